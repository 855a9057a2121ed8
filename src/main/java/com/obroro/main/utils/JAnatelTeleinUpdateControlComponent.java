/*
 * Keeps the telephony reference data loaded by running bash update scripts. With an unlocked
 * license, each data set is reloaded when its update-control row is missing, has no timestamp, or
 * is older than its age limit. With a locked license, only the bundled start scripts run, and only
 * when some core table is empty. Every script goes through executeStcript, which reports the
 * outcome on the console and never throws on a failed script.
 */
package com.obroro.main.utils;

import com.obroro.main.config.JDatabaseProperties;
import com.obroro.main.license.JDegreesAndPortabilityLicenseManager;
import com.obroro.main.model.db.JInfoDbAnatelTeleinUpdateControl;
import com.obroro.main.service.JAnatelTeleinUpdateControlService;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JAnatelTeleinUpdateControlComponent {

    @Autowired
    private JAnatelTeleinUpdateControlService updateControlService;

    @Autowired
    private JDegreesAndPortabilityLicenseManager updateLicenseManager;

    @Autowired
    private JDatabaseProperties databaseProperties;

    /**
     * 23 h in milliseconds: 23 * 3,600,000 = 82,800,000. Used for the data sets whose control rows
     * come from the portability and prefix services.
     */
    private final long timeLimitTelein = 23 * 60 * 60 * 1000; //23 horas
    /**
     * 167 h = 601,200,000 ms. The product is computed in int arithmetic before widening, and it
     * still fits below Integer.MAX_VALUE.
     */
    private final long timeLimitAnatel = 167 * 60 * 60 * 1000; //167 horas
    private final String logPath = "/opt/obroro/phone-report/log/";

    public void loadPortabilityData(){
        // Portability data is only refreshed under an unlocked license. With a locked license the
        // method does nothing at all, not even the empty-table check that loadCoreDataSet makes.
        if(!updateLicenseManager.getLicenseStatus().isLicenseUnlocked()) return;

        JInfoDbAnatelTeleinUpdateControl teleinPortabilityControl = updateControlService.getTeleinPortabilityUpdateControl();
        // The never-loaded test must come first: its short-circuit guarantees that getLastUpdate()
        // is non-null when dataIsOutdated dereferences it.
        if (dataWasNeverLoaded(teleinPortabilityControl) || dataIsOutdated(teleinPortabilityControl.getLastUpdate(), timeLimitTelein)) {
            executeStcript("update/portability-update.sh", "portabilidade", true, true);
        }
    }

    public void loadCoreDataSet() {
        if(updateLicenseManager.getLicenseStatus().isLicenseUnlocked()) {
            // The locality/prefix/provider set is judged by its oldest control row, so one stale
            // table is enough to rerun the whole script.
            JInfoDbAnatelTeleinUpdateControl locPrefixProviderOldestControl = updateControlService.getLocPrefixProviderOldestUpdateControl();
            if (dataWasNeverLoaded(locPrefixProviderOldestControl) || dataIsOutdated(locPrefixProviderOldestControl.getLastUpdate(), timeLimitAnatel)) {
                executeStcript("update/anatel-cnl-update.sh", "localidades, prefixos e prestadoras", true, true);
            }

            JInfoDbAnatelTeleinUpdateControl areasAndDegreesControl = updateControlService.getAreasAndDegreesUpdateControl();
            if (dataWasNeverLoaded(areasAndDegreesControl) || dataIsOutdated(areasAndDegreesControl.getLastUpdate(), timeLimitAnatel)) {
                executeStcript("update/anatel-mtx-update.sh", "áreas e degraus", true, false);
            }

            JInfoDbAnatelTeleinUpdateControl teleinPrefixControl = updateControlService.getTeleinPrefixUpdateControl();
            if (dataWasNeverLoaded(teleinPrefixControl) || dataIsOutdated(teleinPrefixControl.getLastUpdate(), timeLimitTelein)) {
                executeStcript("update/prefix-update.sh", "prefixos com prestadoras", true, false);
            }
        } else {
            // Runs the five start scripts in this fixed order. A failing script only prints an
            // error, so the later scripts still run.
            if (updateControlService.coreDataSetHasEmptyTable()) {
                System.out.println("Carregando dados de telefonia...");
                executeStcript("update/start_locality.sh", "localidades", false, false);
                executeStcript("update/start_prefix.sh", "prefixos", false, false);
                executeStcript("update/start_areas_degrees.sh", "áreas e degraus", false, false);
                executeStcript("update/start_provider.sh", "prestadoras", false, false);
                executeStcript("update/start_prefix_with_provider.sh", "prefixos com prestadoras", false, false);
            }
        }
    }


    /**
     * Executa o script informado e mostra o resultado no console.
     */
    private void executeStcript(String scriptFile, String dataName, boolean showLoadMsg, boolean showWaitMsg) {
        if (showLoadMsg)
            System.out.println("Carregando dados de " + dataName + "... " + (showWaitMsg ? "Aguarde, isso pode demorar alguns minutos..." : ""));

        // The -e flag makes bash stop at the first failing command in the script, so a partial
        // load shows up as a nonzero exit code.
        int exitCode = JShellUtils.sh(List.of("bash", "-e", scriptFile), databaseProperties.getScriptEnvironment());
        // Only exit code 0 counts as success. Any other code points the operator to the shell
        // execution log under logPath.
        if (exitCode == 0)
            System.out.println("Dados de " + dataName + " carregados com sucesso");
        else
            System.out.println("===> Erro ao carregar dados de " + dataName + ", ver " + logPath + "shell-execution.log");
    }

    private boolean dataWasNeverLoaded(JInfoDbAnatelTeleinUpdateControl updateControl){
        return updateControl == null || updateControl.getLastUpdate() == null;
    }

    /**
     * Uses >=, so data exactly timeLimit old counts as outdated. For example, a last update
     * 82,800,000 ms ago with the Telein limit triggers a reload.
     */
    private boolean dataIsOutdated(Timestamp lastUpdated, Long timeLimit){
        Timestamp now = new Timestamp(System.currentTimeMillis());
        return (now.getTime() - lastUpdated.getTime() >= timeLimit);
    }
}
