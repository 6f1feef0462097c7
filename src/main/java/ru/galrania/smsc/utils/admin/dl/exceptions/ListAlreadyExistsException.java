/*
 * Admin exception whose fixed message reports that the list already exists.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class ListAlreadyExistsException extends AdminException {

    public ListAlreadyExistsException() { super("List already exists"); }

}
