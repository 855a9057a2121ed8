/*
 * Maps numeric codes to Portuguese display names for report types, periodicities and statuses. It
 * uses three static tables filled once when the class loads and read only through getName.
 */
package com.obroro.main.model;

import java.util.HashMap;
import java.util.Map;

public class ReportShedulingNames {

	private static Map<Integer, String> types = new HashMap<Integer, String>();

	private static Map<Integer, String> periodicity = new HashMap<Integer, String>();
	
	private static Map<Integer, String> status = new HashMap<Integer, String>();
	
	static {
		// Type codes run from 0 to 27 but skip 13 and 14, so those two codes return the empty
		// string.
		types.put(0, "Relatorio por Linha");
		types.put(1, "Relatorio por Ramal");
		types.put(2, "Relatorio por Numero");
		types.put(3, "Relatorio por Localidade");
		types.put(4, "Relatorio por Departamento");
		types.put(5, "Relatorio por Conta Telefonica");
		types.put(6, "Relatorio por Codigo de Conta (Password Call)");
		types.put(7, "Relatorio por Centro de Custo");
		types.put(8, "Relatorio por Setor");
		types.put(9, "Grafico de Numero de Ligacoes");
		types.put(10, "Grafico de Ocupacao de Linhas");
		types.put(11, "Grafico de Estatisticas");
		types.put(12, "Grafico de Evolucao de Custos");
		types.put(15, "Relatorio Global Detalhado");
		types.put(16, "Relatorio Global Valor Diario");
		types.put(17, "Relatorio por Operadora");
		types.put(18, "Relatorio por area");
		types.put(19, "Relatorio por Ponto de Coleta");
		types.put(20, "Relatorio por Assinante");
		types.put(21, "Relatorio por Regiao");
		types.put(22, "Relatorio por Fluxo de Ligacoes");
		types.put(23, "Relatorio por Rota");
		types.put(24, "Relatorio por Excecao");
		types.put(25, "Relatorio por Senha de Acesso");
		types.put(26, "Relatorio Hotelaria (Balanco)");
		types.put(27, "Relatorio Hotelaria (Contas)");

		
		periodicity.put(0, "Diariamente");
		periodicity.put(1, "Semanalmente");
		periodicity.put(2, "Mensalmente");
		
		status.put(0, "Ok");
		status.put(708, "Sem registros, email enviado");
	}

	/**
	 * Chooses the table by type: "status" and "periodicity" match exactly and case-sensitively,
	 * and any other string falls through to the report types table. Unknown or null ids return the
	 * empty string, and a null type throws NullPointerException from the String switch. For
	 * example, getName("periodicity", 1) returns Semanalmente, and getName("Status", 0) uses the
	 * types table and returns Relatorio por Linha.
	 */
	public static String getName(String type, Integer id) {

		switch(type) {
		
		case "status":
			return status.containsKey(id) ? status.get(id) : "";
		
		case "periodicity":
			return periodicity.containsKey(id) ? periodicity.get(id) : "";
			
			default:
			return types.containsKey(id) ? types.get(id) : "";
		}
	}


}
