/*
 * Spring service that passes configuration-input reads and updates straight to
 * JConfigurationInputRepository. Only the lookup by input id handles an SQLException itself, by
 * printing the stack trace and returning null.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.repository.JConfigurationInputRepository;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JConfigurationInputService {

    @Autowired
    private JConfigurationInputRepository configurationInputRepository;

    public JInfoDbConfigurationInput consultConfigInputFromInput (int idInput){
        try {
            return configurationInputRepository.consultConfigInputFromInput(idInput);
        } catch (SQLException e){
            e.printStackTrace();
        }
        // Reached only when the repository throws SQLException, so a null here means the query
        // failed after the trace was printed.
        return null;
    }

    public boolean updateConfigInput(JInfoDbConfigurationInput config){
        return configurationInputRepository.updateCrud(config);
    }

    public JInfoDbConfigurationInput consultIpByCentral(int idCentral) {
         return configurationInputRepository.consultConfigInputByCentral(idCentral);       
    }

}
