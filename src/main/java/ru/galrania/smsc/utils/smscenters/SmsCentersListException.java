/*
 * Checked exception for SMS center list failures; its protected constructors limit creation to
 * this package and subclasses.
 */
package ru.galrania.smsc.utils.smscenters;

public class SmsCentersListException extends Exception {

  protected SmsCentersListException(String message, Throwable cause) {
    super(message, cause);
  }

  protected SmsCentersListException(String message) {
    super(message);
  }

  protected SmsCentersListException(Throwable cause) {
    super(cause);
  }
}
