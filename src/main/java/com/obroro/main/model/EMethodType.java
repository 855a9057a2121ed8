/*
 * Gives one-letter codes to call method categories: VoIP, local, long-distance, mobile,
 * international, service, free and other.
 */
package com.obroro.main.model;

public enum EMethodType {
	tmVoip ("P"),
	tmLocal ("L"),
	tmDDD ("B"),
	tmCelular ("V"),
	tmInternacional ("I"),
	tmNumeroSevico ("S"),
	tmGratuita ("G"),
	tmOutras	("O");
	
	private String code;		
	
	EMethodType(String code) {
		this.code = code;		
	}

	public String getCode() {
		return code;
	}

	/**
	 * This method takes the raw code, not a constant. For example,
	 * getMethodName(tmInternacional.getCode()) switches on "I" and returns "DDI". An unknown code
	 * returns null, while a null argument throws NullPointerException, because switch on a null
	 * String does.
	 */
	public static String getMethodName(String value) {
		switch (value) {
	    case "G":
	        return "Gratuitas";
	        
	    case "S":
	    	return "Serviço";
	    	
	    case "V":
	        return "Celular";

	    case "L":
	        return "Local";

	    case "P":
	        return "VoIP";

	    case "B":
	        return "DDD";

	    case "I":
	        return "DDI";

	    case "O":
	        return "Outros";

	    default:
	        return null;
		}
		
	}
}
