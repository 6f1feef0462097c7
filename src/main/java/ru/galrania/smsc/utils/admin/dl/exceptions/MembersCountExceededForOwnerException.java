/*
 * Admin exception whose fixed message reports that a principal has too many members in one of its
 * lists.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class MembersCountExceededForOwnerException extends AdminException {

    public MembersCountExceededForOwnerException() {
        super("Principal have to many members in one of them lists ");
    }
}
