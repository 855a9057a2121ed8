/*
 * Column header captions for report tables. getValue returns the printed caption, which keeps the
 * accents and punctuation such as "R.ORIG." and "Nº." that the constant names cannot hold.
 */
package com.obroro.main.report;

public enum EReportTableHeaderCollumnName{

	RAMAL("RAMAL"),
	DATA("DATA"),
	HORA("HORA"),
	DURACAO("DURAÇÃO"),
	NUMERO("NÚMERO"),
	DESTINO("DESTINO"),
	TIPO_MET("TIPO/MET"),
	CUSTO("CUSTO"),
	LINHA("LINHA"),
	LOCALIDADE("LOCALIDADE"),
	RORIG("R.ORIG."),
	ASSINANTE("ASSINANTE"),
	N_LIGACOES("Nº. LIGAÇÕES"),
	CUSTO_LIG_FIXO("CUSTO LIGS. FIXO"),
	CUSTO_LIG_CELULAR("CUSTO LIGS. CELULAR"),
	CUSTO_TOTAL("CUSTO TOTAL"),
	ROTA("ROTA"),
	EXCECAO("EXCEÇÃO"),
	TIPO("TIPO");
	
	private final String callType;       

	private EReportTableHeaderCollumnName(final String callType) {
		this.callType = callType;
	}

	public String getValue(){ return this.callType; }
}
