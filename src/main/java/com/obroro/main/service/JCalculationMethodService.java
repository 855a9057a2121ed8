/*
 * Spring service for calculation methods assigned per carrier, region and tariff type. Lookups and
 * single saves and updates delegate to JCalculationMethodRepository. saveMethodsOfCarrier turns
 * request DTOs into entities and saves them in one batch call.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JCarrierMethodDataDTO;
import com.obroro.main.dto.JMethodByTariffTypeDTO;
import com.obroro.main.dto.JMethodCalculationDTO;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.db.JInfoDbCalculationMethod;
import com.obroro.main.repository.JCalculationMethodRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCalculationMethodService {

    @Autowired
    private JCalculationMethodRepository calculationMethodRepository;

    /**
     * Prints a SQLException and returns null, so a null result can mean a failed query.
     */
    public JInfoDbCalculationMethod findCalculationMethod(Integer idCarrier, Integer idRegion, ETariffType tariffType) {
        try {
            return calculationMethodRepository.findCalculationMethod(idCarrier, idRegion, tariffType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists every ECalculationMethod constant in declaration order; Arrays.asList gives a
     * fixed-size list backed by the array, so it cannot be resized.
     */
    public List<ECalculationMethod> getAllTypesOfCalculationMethod() {
        ECalculationMethod[] calcEnum = ECalculationMethod.class.getEnumConstants();
        return Arrays.asList(calcEnum);
    }

    public boolean saveMethodCalculation(ETariffType tariffType, JMethodCalculationDTO method, Integer idCarrier, Integer idRegion) throws SQLException {
        return calculationMethodRepository.saveMethodCalculation(tariffType, method, idCarrier, idRegion);
    }

    public List<JInfoDbCalculationMethod> getAllCalculationMethodsByCarrier(Integer idCarrier) throws SQLException {
        return calculationMethodRepository.getAllCalculationMethodsByCarrier(idCarrier);
    }

    public List<JInfoDbCalculationMethod> getAllCalculationMethodsByCarrierAndRegion(int idCarrier, int idRegion) throws SQLException {
        return calculationMethodRepository.getAllCalculationMethodsByCarrierAndRegion(idCarrier, idRegion);
    }

    /**
     * Only the method's enum sequence from the DTO reaches the repository.
     */
    public boolean updateMethod(Integer idMethod, ETariffType type, JMethodCalculationDTO met, Integer idCarrier, Integer idRegion) throws SQLException {
        return calculationMethodRepository.updateMethod(idMethod, type, met.getEnumSequence(), idCarrier, idRegion);
    }

    public void saveMethodsOfCarrier(List<JCarrierMethodDataDTO> methods, Integer idCarrier, Map<String, Integer> mapRegions, Integer methodType) {

        List<JInfoDbCalculationMethod> list = new ArrayList<>();

        for (JCarrierMethodDataDTO reqMethod : methods) {
            for (JMethodByTariffTypeDTO m : reqMethod.getMethods()) {

                // With methodType 0, every entry is kept even when its region is missing from
                // mapRegions, which leaves a null region id. With any other type, entries whose
                // region has no mapped id are dropped.
                if (methodType == 0 || mapRegions.get(reqMethod.getRegion()) != null) {
                    // Enum constants are picked by ordinal, so the method and tariff type indexes
                    // must be in range for ECalculationMethod and ETariffType, or values()[...]
                    // throws ArrayIndexOutOfBoundsException. The raw method index is also stored
                    // alongside.
                    list.add(new JInfoDbCalculationMethod(null, ECalculationMethod.values()[m.getMethod()], m.getMethod(), null, mapRegions.get(reqMethod.getRegion()), idCarrier, null, ETariffType.values()[m.getTariffType()]));
                }
            }
        }
        calculationMethodRepository.saveMethodsOfCarrier(list);

    }
}
