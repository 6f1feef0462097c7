/*
 * Admin exception whose fixed message reports that the member is already registered in dl.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class MemberAlreadyExistsException extends AdminException {

    public MemberAlreadyExistsException() {
        super("Member already registered in dl");
    }
}
