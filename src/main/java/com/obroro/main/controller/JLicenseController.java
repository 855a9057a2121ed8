/*
 * Exposes license endpoints under /phone-report-api/license backed by two license managers, a
 * sites service and an update control service. Status endpoints either read the manager's stored
 * status or first trigger a verification and then read it. The extension-range endpoints subtract
 * the extension total reported by the sites service from the licensed quantity, clamping at zero,
 * to give the range a site may use. A last endpoint reports whether the core telephony data set
 * has no empty table.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JLicenseStatusDTO;
import com.obroro.main.dto.JSitesExtensionsRangeDTO;
import com.obroro.main.license.JDegreesAndPortabilityLicenseManager;
import com.obroro.main.license.JLicenseManagerComponent;
import com.obroro.main.service.JAnatelTeleinUpdateControlService;
import com.obroro.main.service.JSitesService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "licença", description = "Controlador da leitura de informações da licença do software")
@RestController
@RequestMapping("/phone-report-api/license")
public class JLicenseController {

    /**
     * license backs the main status, used-extensions and range endpoints; updateLicense backs only
     * the two updatelicense endpoints.
     */
    @Autowired
    private JLicenseManagerComponent license;

    @Autowired
    private JDegreesAndPortabilityLicenseManager updateLicense;

    @Autowired
    private JSitesService sitesService;

    @Autowired
    private JAnatelTeleinUpdateControlService updateControlService;

    @ApiOperation(value = "Retorna status da licença da última verificação feita no servidor de licenças",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = JLicenseStatusDTO.class)
    @RequestMapping(value = "/last-updated-status", method = RequestMethod.GET)
    public JLicenseStatusDTO getLastUpdatedStatus() {
        return new JLicenseStatusDTO(license.getLicenseStatus());
    }

    @ApiOperation(value = "Verifica como está a licença neste momento no servidor de licenças e retorna o status encontrado",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = JLicenseStatusDTO.class)
    @RequestMapping(value = "/status-now", method = RequestMethod.GET)
    public JLicenseStatusDTO getStatusNow() {
        // Verification is triggered before the status is read; last-updated-status skips this step
        // and only reads.
        license.verifyLicenseNow();
        return new JLicenseStatusDTO(license.getLicenseStatus());
    }

    @ApiOperation(value = "Checa quantas licenças foram utilizadas por um ponto de coleta",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = Integer.class)
    @RequestMapping(value = "/used-licenses/{idSite}", method = RequestMethod.GET)
    public Integer getUsedExtensionsFromSite(@PathVariable("idSite") int idSite) {
        return license.getUsedExtensionsOfSite(idSite);
    }

    @ApiOperation(value = "Checa quantas licenças foram utilizadas no total")
    @RequestMapping(value = "/used-licenses", method = RequestMethod.GET)
    public Integer getUsedExtensionsFromSite() {
        return license.getTotalUsedExtensions();
    }

    @RequestMapping(value = "/extensions-range-allowed/{idSite}", method = RequestMethod.GET)
    public JSitesExtensionsRangeDTO getExtensionsRangeAllowedForSite(@PathVariable("idSite") int idSite) throws JHandlerException {
        // The extension total returned for idSite is subtracted from the license quantity to give
        // the upper bound; the lower bound is always 0.
        Integer otherSitesExtensionsQuantity = sitesService.getExtensionsTotalExceptForSite(idSite);
        Integer maxValue = calculateMaxExtensionAllowed(otherSitesExtensionsQuantity);

        return new JSitesExtensionsRangeDTO(0, maxValue);
    }

    @RequestMapping(value = "/extensions-range-allowed", method = RequestMethod.GET)
    public JSitesExtensionsRangeDTO getExtensionsRangeAllowedForNewSite() throws JHandlerException {
        // A site not yet created has no id, so null is passed in its place; the range is then
        // built the same way, from 0 to the clamped remainder.
        Integer otherSitesExtensionsQuantity = sitesService.getExtensionsTotalExceptForSite(null);
        Integer maxValue = calculateMaxExtensionAllowed(otherSitesExtensionsQuantity);

        Integer minValue = 0;
        return new JSitesExtensionsRangeDTO(minValue, maxValue);
    }

    /**
     * Subtracts the given extension count from the license quantity and clamps at zero: quantity
     * 100 with 30 gives 70, while quantity 100 with 120 gives -20 and returns 0. Both Integers are
     * unboxed, so a null quantity or count throws NullPointerException.
     */
    private Integer calculateMaxExtensionAllowed(Integer otherSitesQuantity) {
        Integer licenseQuantity = license.getLicenseStatus().getQuantity();
        Integer maxValue = licenseQuantity - otherSitesQuantity;

        if (maxValue >= 0) {
            return maxValue;
        }

        return 0;
    }

    @ApiOperation(value = "Verifica como está a licença de atualização de degraus neste momento no servidor de licenças e retorna o status encontrado",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = JLicenseStatusDTO.class)
    @RequestMapping(value = "/updatelicense-status-now", method = RequestMethod.GET)
    public JLicenseStatusDTO getUpdateLicenseStatusNow() {
        // Same order as status-now, applied to the update license: verification first, then the
        // status read.
        updateLicense.verifyLicenseNow();
        return new JLicenseStatusDTO(updateLicense.getLicenseStatus());
    }

    @ApiOperation(value = "Retorna status da licença de atualização de degraus da última verificação feita no servidor de licenças",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = JLicenseStatusDTO.class)
    @RequestMapping(value = "/last-updatelicense-status", method = RequestMethod.GET)
    public JLicenseStatusDTO getLastUpdatedLicenseStatus() {
        return new JLicenseStatusDTO(updateLicense.getLicenseStatus());
    }

    @ApiOperation(value = "Verifica se todas as tabelas de dados de telefonia, essenciais para o funcionamento do sistema, foram carregadas")
    @RequestMapping(value = "/core-data-loaded", method = RequestMethod.GET)
    public boolean coreDataSetLoaded() {
        // True only when the update control service reports that no table of the core data set is
        // empty.
        return updateControlService.coreDataSetHasEmptyTable() == false;
    }
}
