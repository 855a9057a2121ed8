/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.obroro.main.dto;

public class JFluxExtensionDTO {
}
