/*
 * Admin exception whose fixed message reports that the list does not exist.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class ListNotExistsException extends AdminException {

    public ListNotExistsException() {
        super("List not exists");
    }
}
