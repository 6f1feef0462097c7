/*
 * Checked exception carrying a message and, optionally, the failure that caused it.
 */
package ru.galrania.smsc.utils.admin;

public class AdminException extends Exception {

    public AdminException(String message) {
        super(message);
    }

    public AdminException(String message, Throwable cause) {
        super(message, cause);
    }
}
