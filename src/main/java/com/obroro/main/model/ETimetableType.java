/*
 * Names the tariff time bands (normal, reduced, super-reduced, differentiated), with a fallback
 * for an unknown band.
 */
package com.obroro.main.model;

public enum ETimetableType {
	
	thNormal, 
	thReduzido, 
	thSuperReduzido, 
	thDiferenciado, 
	thDesconhecido;
}
