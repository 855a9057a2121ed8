/*
 * Checked exception whose single constructor passes its message to Exception.
 */
package com.obroro.main.exception;

public class InvalidQueryException extends Exception {

    public InvalidQueryException(String string) {
	super(string);
    }

}
