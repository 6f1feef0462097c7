/*
 * Admin exception whose fixed message reports that the principal for an address is in use.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class PrincipalInUseException extends AdminException {

    public PrincipalInUseException() {
        super("Principal for address is in use");
    }
}
