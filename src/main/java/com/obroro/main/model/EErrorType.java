/*
 * Lists the outcomes of a pricing run, each with a Portuguese description.
 */
package com.obroro.main.model;

public enum EErrorType {
	
	/**
	 * This constant marks a run that ended without error.
	 */
	teNenhumErro ("Nenhum Erro"), 
	teExcecaoEstadoCalculo ("Ocorreu Excecão dentro da Máquina de estado de Cálculo"), 
	teNaoEncontrouOperadora ("Código da Operadora não foi encontrado"), 
	teNaoEncontrouRota ("Rota ou Linha não foi Encontrada"), 
	teNaoEncontrouSite (""), 
	teNaoEncontrouOperadoraTransporte (""), 
	teNaoEncontrouPaisDestino ("País de destino não foi encontrado"), 
	teNaoEncontrouLocalidadeDestino ("Localidade de destino não foi encontrada"), 
	teExcecaoEstadoOperadora ("Ocorreu Excecão dentro da Máquina de estado de Operadora"), 
	teNaoEncontrouRegiao("Região de localidades não foi encontrada"),
	teNaoEncontrouTarifa("Tarifas da operadora não foram encontradas"),
	teDegrauNaoEncontrado("Degrau Não Encontrado");
	
	private String descricao;

	private EErrorType(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Because the enum constants are singletons, a change here affects the text seen by every
	 * caller.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
