/*
 * Admin exception whose fixed message reports that the member is not registered in dl.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class MemberNotExistsException extends AdminException {

    public MemberNotExistsException() {
        super("Member is not registered in dl");
    }
}
