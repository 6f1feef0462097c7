/*
 * Checked exception that only wraps an underlying cause.
 */
package ru.galrania.smsc.utils;

public class DataSourceException extends Exception {

  public DataSourceException(Throwable cause) {
    super(cause);
  }
}
