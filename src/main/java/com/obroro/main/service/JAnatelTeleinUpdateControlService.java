/*
 * Spring service that reads per-table update-control records from the repository, with one getter
 * per reference table named by the constants. Each getter passes its fixed table name. On a
 * SQLException it prints the stack trace and returns null, so callers must treat null as a
 * possibly failed read.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbAnatelTeleinUpdateControl;
import com.obroro.main.repository.JAnatelTeleinUpdateControlRepository;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JAnatelTeleinUpdateControlService {

    @Autowired
    private JAnatelTeleinUpdateControlRepository repository;

    /**
     * These names are passed unchanged to the repository as lookup keys; the areas-and-degrees
     * name is lowercase, unlike the rest.
     */
    private final String PORTABILITY_TABLE_NAME = "TELEIN_PORTABILIDADE";
    private final String TELEIN_PREFIX_TABLE_NAME = "TELEIN_PREFIXOS";
    private final String LOCALITY_TABLE_NAME = "LOCALIDADES";
    private final String PREFIX_TABLE_NAME = "PREFIXOS";
    private final String PROVIDER_TABLE_NAME = "TELEIN_PRESTADORAS";
    private final String AREAS_AND_DEGREES_TABLE_NAME = "areasedegraus";

    /**
     * Lookup for the portability table; the five getters below follow the same pattern, each with
     * its own constant.
     */
    public JInfoDbAnatelTeleinUpdateControl getTeleinPortabilityUpdateControl() {
        try {
            return repository.getTableUpdateControl(PORTABILITY_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public JInfoDbAnatelTeleinUpdateControl getTeleinPrefixUpdateControl() {
        try {
            return repository.getTableUpdateControl(TELEIN_PREFIX_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public JInfoDbAnatelTeleinUpdateControl getLocalityUpdateControl() {
        try {
            return repository.getTableUpdateControl(LOCALITY_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public JInfoDbAnatelTeleinUpdateControl getPrefixUpdateControl() {
        try {
            return repository.getTableUpdateControl(PREFIX_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public JInfoDbAnatelTeleinUpdateControl getProviderUpdateControl() {
        try {
            return repository.getTableUpdateControl(PROVIDER_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public JInfoDbAnatelTeleinUpdateControl getAreasAndDegreesUpdateControl() {
        try {
            return repository.getTableUpdateControl(AREAS_AND_DEGREES_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Delegates straight to the repository and, unlike the getters, catches nothing.
     */
    public boolean coreDataSetHasEmptyTable() {
        return repository.coreDataSetHasEmptyTable();
    }
    
    /**
     * Asks for the oldest update control among only the locality, prefix and provider tables. A
     * SQLException is handled the same way: it is printed and null is returned.
     */
    public JInfoDbAnatelTeleinUpdateControl getLocPrefixProviderOldestUpdateControl() {
        try {
            String[] tableNames = {LOCALITY_TABLE_NAME, PREFIX_TABLE_NAME, PROVIDER_TABLE_NAME};
            return repository.getOldestUpdateControl(tableNames);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
