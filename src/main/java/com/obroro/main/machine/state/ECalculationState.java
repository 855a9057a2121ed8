/*
 * Lists the steps of a call-pricing state machine. Each step carries a human-readable description
 * and a log template. The template is a java.util.Formatter pattern whose %s slots are filled with
 * that step's findings, and %n breaks the output into one line per finding.
 */
package com.obroro.main.machine.state;

public enum ECalculationState {
	
	/**
	 * The templates of this state, END_PROCESS, APPLY_PROFIT and ANALYZE_DEGREE have no format
	 * specifiers, so they take no arguments.
	 */
	ANALYZE_LICENSE_NUMBER ("Analisar limite de licenças", ""),
	FIND_SITE ("Encontrar Site", "Site :: %s"), 
	FIND_EXTENSION_DATA ("Encontrar dados do ramal","dados do ramal :: %s"), 
	FIND_ROUTE ("Encontrar Rota","Rota :: %s"), 
	/**
	 * Formatting this template needs three arguments in order (carrier, carrier type, carrier
	 * code); fewer raises a MissingFormatArgumentException.
	 */
	FIND_CARRIER ("Encontrar Operadora","Operadora :: %s %nTipo de Operadora :: %s %nCód. Operadora: %s"), 
	FIND_ORIGIN_LOCALITY ("Encontrar Localidade Origem","Localidade :: %s"),
	INTERNAL_CALL ("Ligação Interna","Tarifa :: %s %nVariável :: %s %nMétodo Cálculo :: %s"),
	SERVICE_NUMBER ("Número de Serviço","Nome do Serviço :: %s %nVariável :: %s %nValor Tel. Fixo :: %s %nValor Tel. Móvel :: %s"),
	/**
	 * The error template passes a single argument through unchanged.
	 */
	ERROR ("Analisar Erro","%s"),
	/**
	 * This is the widest template, with nine %s slots, so callers must supply nine values in the
	 * listed order.
	 */
	APPLY_CUT_OUT ("Aplicar Recorte","Recortado :: %s %nTarifada :: %s %nNúmero Original :: %s %nNúmero Recortado :: %s %nCódigo País :: %s %nOperadora :: %s %nCódigo Área :: %s %nPrefixo :: %s %nSufixo :: %s"),
	FIND_TRANSPORT_CARRIER ("Encontrar Operadora Transporte","Operadora :: %s %nCódigo :: %s"),
	FIND_SUBSCRIBER_LIST ("Encontrar Assinante e tags","Assinante :: %s %nTags :: %s"),
	END_PROCESS ("Finalizar Processo", ""),
	/**
	 * This state and APPLY_EXCEPTION_CALC_METHOD share the same description and template, so the
	 * log text alone cannot tell them apart.
	 */
	APPLY_CALC_METHOD ("Aplicar Método de Cálculo","Valor Calculado :: %s %nValor Calculado com Imposto :: %s %nImposto :: %s %nMétodo Cálculo :: %s"),
	APPLY_PROFIT ("Aplicar Lucro", ""),
	FIND_DESTINATION_COUNTRY ("Encontrar País Destino","País :: %s %nCódigo :: %s"),
	PORTABILITY_CACHE ("Cache Portabilidade", "Operadora Anterior :: %s %nOperadora Atual :: %s %nCódigo Operadora :: %s"),
	FIND_DESTINATION_LOCALITY ("Encontrar Localidade Destino", "Localidade :: %s %nMóvel :: %s"),
	FIND_APPROXIMATE_DESTINATION_LOCALITY ("Encontrar Localidade Destino Aproximado", "Localidade :: %s %nMóvel :: %s"),
	ANALYZE_DEGREE ("Analisar Degrau", ""),
	ANALYZE_DAY_TYPE ("Analisar Tipo Dia", "Tipo Dia :: %s"),
	PROCESS_CARRIER ("Processar Operadora", "Tarifa :: %s %nDegrau :: %s"),
	FIND_TARIFFS ("Encontrar Tarifas", "Nome:: %s %nNormal :: %s %nReduzida :: %s %nSuper-Reduzida :: %s %nDiferenciada :: %s %nConexão :: %s"),
	FIND_REGION ("Encontrar Região", "Região :: %s"),
	APPLY_EXCEPTION_CALC_METHOD ("Aplicar Método de Cálculo", "Valor Calculado :: %s %nValor Calculado com Imposto :: %s %nImposto :: %s %nMétodo Cálculo :: %s"),
	FIND_FLAT_PLAN("Encontrar Plano Flat", "Plano Flat :: %s ");

	
	private String description;
	/**
	 * This is the raw pattern; callers format it themselves, for example with
	 * String.format(getLogMessage(), args).
	 */
	private String logMessage;	
	
	private ECalculationState(String description, String logMessage) {
		this.description = description;
		this.logMessage = logMessage;		
	}
	
	public String getDescription() {
		return description;
	}	
	
	public String getLogMessage() {
		return logMessage;
	}
	
}
