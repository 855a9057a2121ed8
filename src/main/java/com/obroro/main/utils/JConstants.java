/*
 * Holds shared string constants. The private constructor keeps the class from being instantiated.
 */
package com.obroro.main.utils;

public final class JConstants {

	/**
	 * SQL LIKE wildcard.
	 */
	public static final String PERCENTAGE = "%";

	private JConstants() {
	}
}
