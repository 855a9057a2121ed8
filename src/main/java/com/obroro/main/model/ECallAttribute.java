package com.obroro.main.model;

/**
 * Maps one-letter call attribute codes to constants with a short description, tolerating unknown
 * codes.
 */
public enum ECallAttribute {
	
	aLGratuita("G", "gratuita"), 
	alNormal("N", "normal"), 
	aLX("X", "X"), 
	aLP("P", "P"),
	aLU("U", "U"),
	aLT("T", "T");
	
	private String code;
	private String desc;
	
	ECallAttribute(String code, String desc) {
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
	 * Any code without a match, including null, falls back to alNormal rather than null. For
	 * example, getByCode("Z") and getByCode(null) both give alNormal, because "N".equals(null) is
	 * false for every constant.
	 */
	public static ECallAttribute getByCode(String code) {		
		for (ECallAttribute a : ECallAttribute.values()) {
			if (a.getCode().equals(code))
				return a;
		}
		
		return alNormal;
	}
}
