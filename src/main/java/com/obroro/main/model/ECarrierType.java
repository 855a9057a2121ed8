/*
 * Classifies a carrier's network as fixed-line, mobile or VoIP.
 */
package com.obroro.main.model;

public enum ECarrierType {
	
	toFixa, 
	toMovel, 
	toVoip;
}
