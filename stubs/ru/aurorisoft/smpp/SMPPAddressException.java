// Stand-in for the maker's ru.aurorisoft.smpp library (not served by any registry): only what smsc-utils calls.
package ru.aurorisoft.smpp;

public class SMPPAddressException extends Exception {

  public SMPPAddressException(String message) {
    super(message);
  }
}
