/*
 * An empty class with no fields or methods, only the implicit default constructor.
 */
package com.obroro.main.model.db;

public class JInfoDbCarrierGroup {
}
