package com.obroro.main.utils;

import com.obroro.main.config.JDatabaseProperties;
import com.obroro.main.service.JTeleinUpdateControlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Component para o controle de carga de dados da telein
 */
@Component
public class JTeleinUpdateControlComponent {

    /**
     * Serviço para o controle de carga de dados da telein
     */
    @Autowired
    private JTeleinUpdateControlService l_updateControlService;

    @Autowired
    private JDatabaseProperties databaseProperties;

    /**
     * Carregar os dados da telein, caso estes nunca tenham sido atualizados
     */
    public void loadTeleinData(){

        /**
         * Carregar prefixos telein
         */
        if(l_updateControlService.teleinPrefixWasNeverUpdated()){
            System.out.println("Carregando prefixos");

            // With bash -e the script stops at its first failing command. The relative path is
            // resolved against the process working directory.
            int l_msg = runScript("update/prefix-update.sh");

            // Only exit code 0 counts as success. A failure is only printed, and the portability
            // load below still runs.
            if(l_msg == 0) {
                System.out.println("Prefixos carregados com sucesso");

            } else {
                System.out.println("===> Erro ao carregar prefixos, ver log/shell-execution.log");
            }
        }

        /**
         * Carregar dados de portabilidade
         */
        if(l_updateControlService.portabilityWasNeverUpdated()){
            System.out.println("Carregando dados de portabilidade");

            // Portability is loaded after prefixes, and only when its own control row is still
            // null.
            int l_msg = runScript("update/portability-update.sh");

            if(l_msg == 0) {
                System.out.println("Dados de portabilidade carregados com sucesso");

            } else {
                System.out.println("===> Erro ao carregar dados de portabilidade, ver log/shell-execution.log");
            }
        }
    }

    /**
     * Carregar os dados da anatel, caso estes nunca tenham sido atualizados
     */
    public void loadAnatelData(){
        /**
         * Carregar dados de localidades, prefixos e prestadoras
         */
        if(l_updateControlService.localityWasNeverUpdated() ||
                l_updateControlService.prefixWasNeverUpdated() || l_updateControlService.providerWasNeverUpdated()) {
            System.out.println("Carregando localidades, prefixos e prestadoras");

            // One script loads all three tables, so it runs when any of them was never updated.
            // The checks stop at the first true.
            int l_msg = runScript("update/anatel-cnl-update.sh");

            if (l_msg == 0) {
                System.out.println("Dados de localidades, prefixos e prestadoras carregados com sucesso");

            } else {
                System.out.println("===> Erro ao carregar dados de localidades, prefixos e prestadoras, ver log/shell-execution.log");
            }
        }

        /**
         * Carregar areas e degraus
         */
        if(l_updateControlService.areasAndDegreesWasNeverUpdated()) {
            System.out.println("Carregando áreas e degraus");

            // Runs whatever the result of the load above.
            int l_msg = runScript("update/anatel-mtx-update.sh");

            if (l_msg == 0) {
                System.out.println("Dados de áreas e degraus carregados com sucesso");

            } else {
                System.out.println("===> Erro ao carregar dados de áreas e degraus, ver log/shell-execution.log");
            }
        }
    }

    /**
     * Runs an update script with bash -e against the program's own database.
     */
    private int runScript(String script) {
        return JShellUtils.sh(List.of("bash", "-e", script), databaseProperties.getScriptEnvironment());
    }
}
