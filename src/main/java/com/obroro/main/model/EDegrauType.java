package com.obroro.main.model;

/**
 * Names tariff steps (degraus) for call distance or category, each with an uppercase label used
 * for lookup.
 */
public enum EDegrauType {
	
	tdLocal ("LOCAL"), 
	tdConurbado ("CONURBADO"), 
	tdD1 ("D1"), 
	tdD2 ("D2"), 
	tdD3 ("D3"), 
	tdD4 ("D4"), 
	tdVC1 ("VC1"), 
	tdVC2 ("VC2"), 
	tdVC3 ("VC3"), 
	tdInternacional ("INTERNACIONAL"), 
	tdVoipNacional ("VOIP NACIONAL"), 
	tdVoipInternacional ("VOIP INTERNACIONAL"), 
	tdNumeroServico ("SERVIÇO"), 
	tdDegrauDesconhecido ("NÃO ANALISADO");
	
	private String descricao;

	private EDegrauType(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * The constant is shared across the JVM, so calling this changes the label for every user, and
	 * getByDesc then matches the new text.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * The match is exact and case-sensitive, with the accents included. "VOIP NACIONAL" gives
	 * tdVoipNacional, while "voip nacional" or "SERVICO" without the cedilla gives null.
	 */
	public static EDegrauType getByDesc(String desc) {
		for (EDegrauType degree : EDegrauType.values()) {
			if (degree.getDescricao().equals(desc))
				return degree;
		}
		return null;
	}
	
}
