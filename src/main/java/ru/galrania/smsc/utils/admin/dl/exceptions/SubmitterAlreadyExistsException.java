/*
 * Admin exception whose fixed message reports that the submitter is already registered in dl.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class SubmitterAlreadyExistsException extends AdminException {

    public SubmitterAlreadyExistsException() {
        super("Submitter already registered in dl");
    }
}
