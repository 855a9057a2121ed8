/*
 * Reads processing parameters and the register-alarm flag from the parameter repository, and
 * pushes the processing parameters into JProcessingSetUp.
 */
package com.obroro.main.service;

import com.obroro.main.domain.EParameterGenre;
import com.obroro.main.domain.JParameter;
import com.obroro.main.processing.JProcessingSetUp;
import com.obroro.main.repository.JParameterRepository;

import java.sql.SQLException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JParameterService {

    @Autowired
    private JParameterRepository repository;

    public Map<String, JParameter> getProcessingParameters() {
	return repository.findParametersByGenre(EParameterGenre.PROCESSING);
    }

    /**
     * Reads the PROCESSING group of parameters afresh and hands it to JProcessingSetUp. It is
     * synchronized so that two reloads on this service cannot interleave their loads.
     */
    public synchronized void loadProcessingParameters() {
	JProcessingSetUp.loadParameters(getProcessingParameters());
    }

    /**
     * An SQLException reaches the caller instead of being turned into false.
     */
    public boolean consultRegisterAlarm() throws SQLException {
	return repository.consultRegisterAlarm();
    }

    public boolean updateRegisterAlarm(Boolean registerAlarm) {
	return repository.updateRegisterAlarm(registerAlarm);
    }

}
