/*
 * Admin exception whose fixed message reports that no owner was found for the list.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class OwnerNotExistsException extends AdminException {

    public OwnerNotExistsException() {
        super("Owner for list not found");
    }
}
