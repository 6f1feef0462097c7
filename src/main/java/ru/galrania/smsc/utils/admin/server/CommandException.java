/*
 * Checked exception built from either a message or a cause, not both.
 */
package ru.galrania.smsc.utils.admin.server;

public class CommandException extends Exception {

  public CommandException(String message) {
    super(message);
  }

  public CommandException(Throwable cause) {
    super(cause);
  }
}
