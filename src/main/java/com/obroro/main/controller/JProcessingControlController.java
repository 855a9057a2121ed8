/*
 * Gives REST control over the shared JTicketProcessingEngine: start it, stop it, or read its
 * state. All three endpoints answer with the same snapshot built by success(). The snapshot
 * combines the engine's processing flag, the counters of the ticketS4 pool, the startCalculation
 * flag and the license status. Start sets startCalculation to true and stop sets it to false
 * before calling the engine.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JProcessingControlResponseDTO;
import com.obroro.main.dto.JProcessingStatusDTO;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.processing.JPoolStatus;
import com.obroro.main.processing.JTicketProcessingEngine;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "controle-de-processamento", description = "Controlador de processamento")
@RestController
@RequestMapping("/phone-report-api/control")
public class JProcessingControlController {

    @Autowired
    private JTicketProcessingEngine engine;

    @ApiOperation(value = "Solicita o inicio do processamento", consumes = "application/json")
    @RequestMapping(value = "/start", method = RequestMethod.POST)
    public JProcessingControlResponseDTO start() {
        // A start request while processing is already running does nothing more than report the
        // current status.
        if (!engine.isProcessing()) {
            engine.setStartCalculation(true);
            // All four arguments are null. Their meaning is decided by the engine.
            engine.start(null, null, null, null);
        }
        return success();
    }

    @ApiOperation(value = "Solicita interrupção do processamento", consumes = "application/json")
    @RequestMapping(value = "/stop", method = RequestMethod.POST)
    public JProcessingControlResponseDTO stop() {
        // Stop runs on every request, even when nothing is processing, and always clears the
        // startCalculation flag.
        engine.setStartCalculation(false);
        engine.stop();
        return success();
    }

    @ApiOperation(value = "Solicita o início do processamento pelo DTO", consumes = "application/json")
    @RequestMapping(value = "/status", method = RequestMethod.POST)
    public JProcessingControlResponseDTO status() {
        // Although mapped as POST, this endpoint changes nothing. It only returns the current
        // snapshot.
        return success();
    }

    private JProcessingControlResponseDTO success() {
        // Only the ticketS4 pool is reported. Its running, waiting, done and error counts and its
        // error messages fill the DTO.
        JPoolStatus status = engine.getStatus(ECentralTicketType.ticketS4);
        return JProcessingControlResponseDTO.success(
                new JProcessingStatusDTO(
                        engine.isProcessing(),
                        status.getRunning(),
                        status.getWaiting(),
                        status.getDone(),
                        status.getError(),
                        engine.isStartCalculation()
                ).withErrorMessages(status.getErrorMessages()),
                engine.getLicenseStatus());
    }

}
