/*
 * Spring service that keeps the advanced ticket settings as a single record with id 1 in the
 * repository. getSetting reads that record and falls back to a new default object when none
 * exists, and updateSetting inserts or updates it. A SQLException on either path becomes a
 * JHandlerException carrying HTTP 500.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.model.db.JInfoDbAdvancedSetting;
import com.obroro.main.repository.JAdvancedSettingRepository;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JAdvancedSettingService {

    @Autowired
    private JAdvancedSettingRepository repository;
    
    private final Integer DEFAULT_SETTING_ID = 1;
 
    public JInfoDbAdvancedSetting getSetting() throws JHandlerException{
        try {
            JInfoDbAdvancedSetting setting = repository.getOne(DEFAULT_SETTING_ID);
            if (setting == null) {
                setting = new JInfoDbAdvancedSetting();
            }
            return setting;
        } catch (SQLException e) {
            throw new JHandlerException("Erro ao recuperar as configurações avançadas de bilhetes", HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }
    
    public JInfoDbAdvancedSetting updateSetting(JInfoDbAdvancedSetting setting) throws JHandlerException{
        try {
            // An absent record means this is the first save, so the id is forced to 1 and later
            // reads find it; otherwise the caller's object goes to updateCrud unchanged.
            if (repository.getOne(DEFAULT_SETTING_ID) == null) {
                setting.setIdSetting(DEFAULT_SETTING_ID);
                repository.saveCrud(setting);
            } else {
                repository.updateCrud(setting);
            }
            return setting;
        } catch (SQLException e) {
            throw new JHandlerException("Erro ao atualizar as configurações avançadas de bilhetes", HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }
}
