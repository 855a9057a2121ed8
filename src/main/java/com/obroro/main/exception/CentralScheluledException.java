/*
 * Checked exception that adds no constructors or fields of its own.
 */
package com.obroro.main.exception;

public class CentralScheluledException extends Exception {

}
