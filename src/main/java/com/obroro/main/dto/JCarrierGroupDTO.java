/*
 * Declares an empty carrier group type with no fields or methods, so it carries no data.
 */
package com.obroro.main.dto;

public class JCarrierGroupDTO
{
}
