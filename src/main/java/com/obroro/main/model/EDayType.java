/*
 * Day types with Portuguese display texts read through getDescricao; new constants belong after
 * tdDiaDesconhecido.
 */
package com.obroro.main.model;

/**
 * The ordinal is stored in column tipodia: keep the order.
 */
public enum EDayType {

	tdDiaUtil ("DIA ÚTIL"),
	tdSabado ("SÁBADO"),
	tdDomingoFeriado ("DOMINGO/FERIADO"),
	tdDiaDesconhecido ("DESCONHECIDO");

	private String descricao;

	private EDayType(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
