/*
 * Admin exception whose fixed message reports that the principal is already defined.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class PrincipalAlreadyExistsException extends AdminException {

    public PrincipalAlreadyExistsException() { super("Principal already defined");  }
}
