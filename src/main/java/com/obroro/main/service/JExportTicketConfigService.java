/*
 * Reads and saves the ticket export settings through JParameterRepository and turns SQLException
 * into JHandlerException with HTTP 500. Saving a new configuration stops the export component
 * first and starts it again only when the saved settings pass checkExportConf.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JExportTicketConfigDTO;
import com.obroro.main.repository.JParameterRepository;
import com.obroro.main.scheduler.JExportCalculatedTicketComponent;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JExportTicketConfigService {

	@Autowired
	private JParameterRepository parameterRepository;
	@Autowired JExportCalculatedTicketComponent exportEngine;

	public JExportTicketConfigDTO getExportTicketConfig () throws JHandlerException {
		try {
			return parameterRepository.getExportTicketConfig();
		} catch (SQLException e) {
			throw new JHandlerException("Erro ao recuperar as configurações de exportação de bilhetes",
					HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * If the update throws, the component stays stopped; a null result also leaves it stopped and
	 * is returned as is.
	 */
	public JExportTicketConfigDTO updateExportTicketConfig (JExportTicketConfigDTO config) throws JHandlerException {
		try {
			exportEngine.stop();
			JExportTicketConfigDTO success = parameterRepository.updateExportTicketConfig(config);
			
			if (success != null && success.checkExportConf())
				exportEngine.start();
			
			return success;
		} catch (SQLException e) {
			throw new JHandlerException("Erro ao atualizar as configurações de exportação de bilhetes",
					HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
        
        /**
         * Stores the export high-water marks; the export engine calls this after a run that
         * advanced the ticket id, and passes null for the exception id when that mark is not being
         * saved.
         */
        public Integer updateExportIdTicketAndException(Integer idTicket, Integer idException) throws JHandlerException {
		Integer response;
		try {
			response = parameterRepository.updateIdTicketAndException(idTicket, idException);
			
			return response;
		} catch (SQLException e) {
			throw new JHandlerException("Erro ao atualizar as configurações de exportação de bilhetes",
					HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
		
	/**
	 * Unlike the other methods, this lets SQLException through unchanged, and it reads a fresh
	 * configuration on each call.
	 */
	public boolean isExportActive() throws SQLException{
		return parameterRepository.getExportTicketConfig().checkExportConf();
	}

}
