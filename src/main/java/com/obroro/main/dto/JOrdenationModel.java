/*
 * Holds a column string and an Integer sort value as private fields.
 */
package com.obroro.main.dto;

public class JOrdenationModel {

	private String col;
	private Integer sort;

}
