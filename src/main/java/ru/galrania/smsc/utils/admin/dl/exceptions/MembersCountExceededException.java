/*
 * Admin exception whose fixed message reports that a list has too many members.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class MembersCountExceededException extends AdminException {

    public MembersCountExceededException() {
        super("List have too many members");
    }
}
