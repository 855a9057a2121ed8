/*
 * Maps one-letter codes to the three call directions: internal, received and originated.
 */
package com.obroro.main.model;

public enum ECallType {
	
	tLInterna ("I", "interna"), 
	tLRecebida ("R", "recebida"), 
	tLOriginada ("O", "originada");	
	
	private String code;
	private String desc;
	
	private ECallType(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
	
	/**
	 * Unlike ECallAttribute.getByCode, an unknown or null code returns null here, so callers must
	 * check for it.
	 */
	public static ECallType getByCode(String code) {		
		for (ECallType a : ECallType.values()) {
			if (a.getCode().equals(code))
				return a;
		}
		
		return null;
	}		
}
