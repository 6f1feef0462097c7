/*
 * Admin exception whose fixed message reports that no principal is defined for the address.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class PrincipalNotExistsException extends AdminException {

    public PrincipalNotExistsException() { super("Principal for address is not defined"); }

}
