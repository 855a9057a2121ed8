/*
 * Declares an empty class in the statemachine package; it has no members.
 */
package com.obroro.main.statemachine;

public class JInfoCalculationProcessing {
}
