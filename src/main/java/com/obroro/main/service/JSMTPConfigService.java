/*
 * Reads and writes the mail server settings through the parameter repository, turning any
 * SQLException into a JHandlerException with HTTP 500 so callers get one uniform error response.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JSMTPConfigDTO;
import com.obroro.main.repository.JParameterRepository;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JSMTPConfigService {

  @Autowired
  private JParameterRepository parameterRepository;

    /**
     * The repository result is returned as it is; on failure the SQLException is replaced by a
     * fixed message.
     */
    public JSMTPConfigDTO getSMTPConfig() throws JHandlerException {
        try {
          return parameterRepository.getSMTPConfig();
        } catch (SQLException e) {
            throw new JHandlerException("Erro ao recuperar a configuração do servidor email", HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Returns whatever DTO the repository hands back after the update, and fails the same way as
     * the read.
     */
    public JSMTPConfigDTO updateSMTPConfig(JSMTPConfigDTO smtp) throws JHandlerException {
      try {
        return parameterRepository.updateSMTPConfig(smtp);
      } catch (SQLException e) {
        throw new JHandlerException("Erro ao recuperar a configuração do servidor email", HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }
}
