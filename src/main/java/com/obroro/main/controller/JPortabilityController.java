/*
 * Serves the portability feature: its on/off status, switching it, and number lookups in the
 * portability cache. Every gate requires both JDegreesAndPortabilityLicenseManager and
 * JLicenseManagerComponent to report an unlocked license. The license status is read again on
 * every request. When either license is locked, the status reads as false, lookups get 403, and
 * enabling gets 403, while disabling still goes through to JPortabilityService.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JPortabilityCacheDTO;
import com.obroro.main.license.JDegreesAndPortabilityLicenseManager;
import com.obroro.main.license.JLicenseManagerComponent;
import com.obroro.main.model.JPortabilityResultModel;
import com.obroro.main.model.db.JInfoDbPortabilityCache;
import com.obroro.main.service.JPortabilityService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "portabilidade", description = "Controlador do cache de portabilidade")
@RestController
@RequestMapping("/phone-report-api/portability")
public class JPortabilityController {

    /**
     * These path fragments are shared by the GET and PUT status handlers. The cache lookup path is
     * built as /cache/server.
     */
    private static final String URL_STATUS = "/status";

    private static final String URL_CACHE = "/cache";

    @Autowired
    private JPortabilityService service;

    @Autowired
    private JDegreesAndPortabilityLicenseManager updateLicenseMan;

    @Autowired
    private JLicenseManagerComponent licenseMan;

    @ApiOperation(value = "Retorna o status da portabilidade", produces = "application/json")
    @RequestMapping(value = URL_STATUS, method = RequestMethod.GET)
    public Boolean getStatus() {

        // Both licenses must be unlocked. If either is locked, false is returned even when the
        // service's own flag is on.
        if (updateLicenseMan.getLicenseStatus().isLicenseUnlocked() && licenseMan.getLicenseStatus().isLicenseUnlocked()) {
            return service.getStatus();
        }

        return false;
    }

    @ApiOperation(value = "Atualiza o status da portabilidade", consumes = "application/json")
    @RequestMapping(value = URL_STATUS, method = RequestMethod.PUT)
    public ResponseEntity<Boolean> updateStatus(@ApiParam(
            value = "Dados para atualização da portabilidade") @RequestBody Boolean enabled) {

        // Only enabling is license-gated. A request with false skips the check, so the feature can
        // always be switched off.
        if (enabled && (!updateLicenseMan.getLicenseStatus().isLicenseUnlocked() || !licenseMan.getLicenseStatus().isLicenseUnlocked())) {
            return new ResponseEntity(HttpStatus.FORBIDDEN);
        }

        // The body is whatever enable() or disable() returns. A false from the service still comes
        // back with status 200.
        boolean result = enabled ? service.enable() : service.disable();

        return ResponseEntity.ok(result);
    }

    @ApiOperation(value = "Buscar número de portabilidade", notes = "Consulta a portabilidade do número no cache",
            produces = "application/json", response = JInfoDbPortabilityCache.class, responseContainer = "List")
    @RequestMapping(value = URL_CACHE + "/server", method = RequestMethod.GET)
    public ResponseEntity<JPortabilityCacheDTO> consultPortability(@ApiParam(value = "Numero de portabilidade") @RequestParam(value = "number") String number) {

        // This is the same two-license gate as the status read. Here a failure gives 403 instead
        // of false.
        if (updateLicenseMan.getLicenseStatus().isLicenseUnlocked() && licenseMan.getLicenseStatus().isLicenseUnlocked()) {
            JPortabilityCacheDTO dto = new JPortabilityCacheDTO();

            JPortabilityResultModel result = service.consult(number);

            // When consult returns null, the DTO stays empty, so the caller gets 200 with the
            // dialed number and carrier unset rather than an error.
            if (result != null) {
                dto.setDialedNumber(number);
                dto.setCurrentCarrier(result.getCurrentProviderName());
            }

            return ResponseEntity.ok(dto);
        }

        return new ResponseEntity(HttpStatus.FORBIDDEN);
    }
}
