package com.obroro.main.service;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.model.JPortabilityModel;
import com.obroro.main.model.JPortabilityResultModel;
import com.obroro.main.processing.JProcessingSetUp;
import com.obroro.main.repository.JCarrierGroupRepository;
import com.obroro.main.repository.JPortabilityRepository;
import com.obroro.main.repository.JTeleinPrefixRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Serviço para processar a portabilidade, fazendo acesso ao repositório, validando os parâmetros e montando o retorno.
 */
@Service
public class JPortabilityService {
			
    @Autowired
    private JPortabilityServerService portabilityServerService;
    
    @Autowired
    private JCarrierGroupRepository carrierGroupRepository;
    
    @Autowired
    private JParameterService parameterService;
    
    @Autowired
    private JPortabilityRepository portabilityRepository;
    
    @Autowired
    private JTeleinPrefixRepository prefixRepository;
    
    /**
     * Consulta a portabilidade no banco de dados
     * 
     * @param number
     * 			  número a ser consultado
     * 			  
     * @return JPortabilityResultModel construído com os dados encontrados da consulta
     */  
    public JPortabilityResultModel consult(String number) {
    	// Loads the processing parameters on first use.
    	checkParamsLoaded();	    	
    	String prefix = "";
    	String providerType = "";
		JPortabilityResultModel portResult = new JPortabilityResultModel();
		JPortabilityModel portedNumber = portabilityRepository.findByNumber(number);
		
		//busca prefixo de provedor original
		if (number.length() > 4)
			prefix = number.substring(0, number.length() - 4);
		JPortabilityModel originalNumber = prefixRepository.findByNumber(prefix);
		
		// Without a matching prefix, even a ported record is ignored and the type is -1.
		if (originalNumber != null && originalNumber.getIdTeleinProvider() != null) {
			
			// A ported record only changes the current provider; the original provider always
			// comes from the prefix table.
			if( portedNumber != null && portedNumber.getIdTeleinProvider() != null) {
				portResult.setCurrentProviderName(portedNumber.getProvider());
				portResult.setCurrentProviderCode(portedNumber.getIdTeleinProvider());
				providerType = portedNumber.getIdTeleinProvider().substring(0, 3);
			} else {
				portResult.setCurrentProviderName(originalNumber.getProvider());
				portResult.setCurrentProviderCode(originalNumber.getIdTeleinProvider());
				providerType = originalNumber.getIdTeleinProvider().substring(0, 3);
			}
			
			portResult.setProviderName(originalNumber.getProvider());
			portResult.setProviderCode(originalNumber.getIdTeleinProvider());
			
			// Type comes from the first three characters of the provider code, e.g. "5531..."
			// gives 1. The code must have at least three characters or substring throws.
			if(providerType.equals("551") || providerType.equals("553")) //Mobile
				portResult.setType(1);
			else if(providerType.equals("552")) //Geographic
				portResult.setType(0);
			else
				portResult.setType(-1); //Interconnected or Invalid
		} else {
			// Provider name and code stay unset in this branch.
			portResult.setCurrentProviderCode(null);
			portResult.setType(-1);
		}
		
		return portResult;
    }
    
    /**
     * Consultar estado ativo/inativo do cache de numeros portados
     * 
     * @return true se o cache está ativo, false se não está
     */
    public synchronized boolean getStatus() {
    	// The parameter value must be a Boolean for the cast to unbox.
    	checkParamsLoaded();
    	return (boolean) JProcessingSetUp.getParameter(EProcessingParameter.PORTABILITY_CACHE).getValue();
    }
        
    /**
     * Ativa o cache de números portados e atualiza no JProcessingSetUp
     * 
     * @return Status de ativação.
     */
    public boolean enable() {
    	return changePortabilityStatus(true);
    }
    
    /**
     * Desativa o cache de números portados e atualiza no JProcessingSetUp
     * 
     * @return Status de desativação.
     */
    public boolean disable() {
    	return changePortabilityStatus(false);
    }

    /**
     * Atualiza o status do cache de números portados e atualiza no JProcessingSetUp
     * 
     * @param enabled Status a ser modificado no banco de dados.
     * @return Status de alteração.
     */
    protected boolean changePortabilityStatus(boolean enabled) {
		boolean updated = portabilityRepository.changePortabilityStatus(enabled);
		// The parameters are reloaded only after a successful update, so JProcessingSetUp keeps
		// the old status when the update fails.
		if(updated) {
			parameterService.loadProcessingParameters();
		}
    	return updated; 
    }

	/**
	 * Método utilitário que carrega os parâmetros do banco de dados caso ainda não tenham sido carregados
	 */
	private void checkParamsLoaded() {
    	if(!JProcessingSetUp.isLoaded()) {
    		parameterService.loadProcessingParameters();
    	}
	}

	/**
	 * 
	 * Método com a mesma finalidade do método acima, consulta a portabilidade nas tabelas de prefixo no bco de dados.
	 * 
	 * @param prefix prefixo a ser consultado
	 * @return JPortabilityResultModel construído com os dados encontrados da consulta
	 */
    public JPortabilityResultModel findProviderWithoutPortability(String prefix) {
    	JPortabilityResultModel portResult = new JPortabilityResultModel();
		String providerType = "";
		
		//busca prefixo de provedor original
		JPortabilityModel originalNumber = prefixRepository.findByNumber(prefix);
		
		if (originalNumber != null && originalNumber.getIdTeleinProvider() != null) {
			portResult.setCurrentProviderName(originalNumber.getProvider());
			portResult.setCurrentProviderCode(originalNumber.getIdTeleinProvider());
			providerType = originalNumber.getIdTeleinProvider().substring(0, 3);
			
			portResult.setProviderName(originalNumber.getProvider());
			portResult.setProviderCode(originalNumber.getIdTeleinProvider());
			
			if(providerType.equals("551") || providerType.equals("553")) //Mobile
				portResult.setType(1);
			else if(providerType.equals("552")) //Geographic
				portResult.setType(0);
			else
				portResult.setType(-1); //Interconnected or Invalid
		} else {
			portResult.setCurrentProviderCode(null);
			portResult.setType(-1);
		}
		
		return portResult;
    }
}
