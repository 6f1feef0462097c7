/*
 * Checked exception for subject list errors; its protected constructors limit creation to this
 * package and subclasses.
 */
package ru.galrania.smsc.utils.subjects;

public class SmscSubjectsListException extends Exception {

  protected SmscSubjectsListException(String message, Throwable cause) {
    super(message, cause);
  }

  protected SmscSubjectsListException(String message) {
    super(message);
  }
}
