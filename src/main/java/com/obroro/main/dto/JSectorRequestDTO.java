/*
 * Inherits everything from JSectorResponseDTO and declares nothing of its own.
 */
package com.obroro.main.dto;

public class JSectorRequestDTO extends JSectorResponseDTO {
}
