package com.obroro.main.utils;

public class JProviderTypeUtils {

	/**
	 * Descobre o tipo de numero por prefixo de ddd
	 * 
	 * @param value ddi + ddd + phone
	 * @return tipo do numero
	 */
	public static String getType(String value) {

		// Prefixes are tested in this order on the raw string. A null value throws
		// NullPointerException.
		if (value.startsWith("551") || value.startsWith("553"))
			return "Móvel";
		else if (value.startsWith("552"))
			return "Fixo";
		else if (value.startsWith("554"))
			return "Satélite";

		return "Não Encontrado";

	}
}
