/*
 * Exposes REST endpoints for reading and replacing two configurations: SMTP settings and
 * ticket-export settings. Each configuration has one path, and the HTTP method picks read (GET) or
 * replace (PUT). Each handler passes its work to the matching service and wraps the result in a
 * 200 response. Any other outcome comes from a JHandlerException thrown by a service and handled
 * outside these methods.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JExportTicketConfigDTO;
import com.obroro.main.dto.JSMTPConfigDTO;
import com.obroro.main.service.JExportTicketConfigService;
import com.obroro.main.service.JSMTPConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "parametro", description = "Controlador de parâmetro")
@RestController
@RequestMapping("/phone-report-api/parameter")
public class JParameterController {

    /**
     * Spring injects this field, and both SMTP handlers share it.
     */
    @Autowired
    private JSMTPConfigService smtpService;

    @Autowired
    private JExportTicketConfigService exportTicketService;

    @ApiOperation(value = "Retorna uma configuração SMTP", produces = "application/json",
            response = JSMTPConfigDTO.class)
    @RequestMapping(value = "smtp-config", method = RequestMethod.GET)
    public ResponseEntity<JSMTPConfigDTO> getSMTPConfig() throws JHandlerException {

        // The raw ResponseEntity constructor is used, so the compiler does not check the body
        // against JSMTPConfigDTO. Whatever the service returns is serialized as it is.
        return new ResponseEntity(this.smtpService.getSMTPConfig(), HttpStatus.OK);
    }

    @ApiOperation(value = "Atualiza uma configuração SMTP", consumes = "application/json")
    @RequestMapping(value = "smtp-config", method = RequestMethod.PUT)
    public ResponseEntity<JSMTPConfigDTO> updateSMTPConfig(@RequestBody JSMTPConfigDTO smtpConfig) throws JHandlerException {

        // The response body is what the service returns from the update, not the request body
        // echoed back.
        return new ResponseEntity(this.smtpService.updateSMTPConfig(smtpConfig), HttpStatus.OK);
    }

    @ApiOperation(value = "Recuperar a configuração de exportar bilhetes", produces = "application/json",
            response = JExportTicketConfigDTO.class)
    @RequestMapping(value = "export-ticket-config", method = RequestMethod.GET)
    public ResponseEntity<JExportTicketConfigDTO> getExportTicketConfig() throws JHandlerException {

        // This works the same way as the SMTP read: the service result is wrapped unchecked with
        // status 200.
        return new ResponseEntity(exportTicketService.getExportTicketConfig(), HttpStatus.OK);
    }

    @ApiOperation(value = "Atualiza a configuração de exportar bilhetes", consumes = "application/json")
    @RequestMapping(value = "export-ticket-config", method = RequestMethod.PUT)
    public ResponseEntity<JExportTicketConfigDTO> updateExportTicketConfig(@RequestBody JExportTicketConfigDTO config) throws JHandlerException {

        // A successful update always answers 200, with the service's returned configuration as the
        // body.
        return new ResponseEntity(exportTicketService.updateExportTicketConfig(config), HttpStatus.OK);
    }
}
