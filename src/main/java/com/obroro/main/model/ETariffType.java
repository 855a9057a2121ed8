/*
 * Classifies tariffs by scope (local, long-distance, international or VoIP) and network, with a
 * fallback for an unknown tariff.
 */
package com.obroro.main.model;

public enum ETariffType {
	ttLocalFixo, 
	ttLocalMovel, 
	ttInterurbanoFixo, 
	ttInterurbanoMovel, 
	ttInternacionalFixo, 
	ttInternacionalMovel, 
	ttVoipNacional, 
	ttVoipInternacional, 
	ttTarifaDesconhecida;
}
