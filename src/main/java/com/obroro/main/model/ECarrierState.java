/*
 * Names the stages of the per-carrier sub-machine, from initialization through region, tariff,
 * timetable and calculation-method lookup to completion.
 */
package com.obroro.main.model;

public enum ECarrierState {

	eoProcessamentoConcluido, 
	eoInicializandoOperadora, 
	eoEncontrarRegiao, 
	eoConverterDegrauToTarifa, 
	eoEncontrarTarifas, 
	eoEncontrarHorarios,
	eoMontarVetoresTarifasEHorarios,
	eoEncontrarMetodoCalculo;
}
