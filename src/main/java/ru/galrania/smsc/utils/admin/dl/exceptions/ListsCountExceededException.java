/*
 * Admin exception whose fixed message reports that the owner's list count was exceeded.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class ListsCountExceededException extends AdminException {

    public ListsCountExceededException() {
        super("Lists count exceeded for owner ");
    }
}
