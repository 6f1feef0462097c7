/*
 * Checked exception for loading and lookup failures. Its constructors are protected, so only this
 * package or subclasses create it.
 */
package ru.galrania.smsc.utils.timezones;

public class SmscTimezonesListException extends Exception {
    protected SmscTimezonesListException(String s, Throwable throwable) {
        super(s, throwable);
    }

    protected SmscTimezonesListException(String s) {
        super(s);
    }

    protected SmscTimezonesListException(Throwable throwable) {
        super(throwable);
    }
}
