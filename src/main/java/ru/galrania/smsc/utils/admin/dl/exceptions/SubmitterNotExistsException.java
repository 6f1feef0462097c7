/*
 * Admin exception whose fixed message reports that the submitter is not registered in dl.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class SubmitterNotExistsException extends AdminException {

    public SubmitterNotExistsException() {
        super("Submitter is not registered in dl");
    }
}
