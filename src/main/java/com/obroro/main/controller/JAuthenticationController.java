/*
 * Records a user's logoff through JLoginHistoryService, using the username from the request body
 * and the client address from the servlet request.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JLogoffDto;
import com.obroro.main.service.JLoginHistoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "controlador-de-autenticacao", description = "Controlador de autenticação")
public class JAuthenticationController {

	@Autowired
	private JLoginHistoryService loginHistoryService;

	@ApiOperation(value = "Faz logoff", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/phone-report-api/logoff", method = RequestMethod.POST)
	public Boolean logoff(HttpServletRequest request, @RequestBody JLogoffDto dto) {
		// getRemoteAddr gives the address of the direct peer, which is the proxy's address when a
		// proxy sits in front of the server.
		this.loginHistoryService.saveLogoff(dto.getUsername(), request.getRemoteAddr());
		// Always reports success; whether saveLogoff succeeded is not checked.
		return Boolean.TRUE;
	}
}
