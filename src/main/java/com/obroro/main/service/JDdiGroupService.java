/*
 * Stores DDI groups, each linked to countries and to a carrier, and loads a carrier's groups
 * together with their countries. saveDDIGroup and editDDIGroup do not stop at a failed link. Each
 * repository result is ANDed into a success flag, so any false makes the whole call false while
 * the remaining links are still attempted.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JCountryRequestDTO;
import com.obroro.main.dto.JDDIGroupDTO;
import com.obroro.main.model.db.JInfoDbDdiGroup;
import com.obroro.main.repository.JCountryRepository;
import com.obroro.main.repository.JDdiGroupRepository;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JDdiGroupService {

    @Autowired
    private JDdiGroupRepository ddiGroupRepository;

    @Autowired
    private JCountryRepository countryRepository;

    /**
     * A new group id of zero or less counts as a failed insert: false is returned and nothing is
     * linked.
     */
    public boolean saveDDIGroup(JInfoDbDdiGroup ddiGroup, Integer idCarrier) throws SQLException {

        boolean success = true;
        Integer newDdiGroupId = ddiGroupRepository.saveDDIGroup(ddiGroup.getGroup());
        if (newDdiGroupId > 0) {
            for (JCountryRequestDTO country : ddiGroup.getCountries()) {
                // The repository call comes before && success, so it always runs; with the
                // operands swapped, short-circuiting would skip the remaining countries after the
                // first failure.
                success = ddiGroupRepository.saveGroupCountry(newDdiGroupId, country.getIdCountry()) && success;
            }
            return ddiGroupRepository.saveGroupCarrier(newDdiGroupId, idCarrier) && success;
        }
        else {
            return false;
        }
    }

    /**
     * Makes one country query per group, so the number of queries grows with the number of groups
     * the carrier has.
     */
    public List<JInfoDbDdiGroup> getDDIGroupsOfCarrier(Integer idCarrier) throws SQLException {

        List<JInfoDbDdiGroup> result = ddiGroupRepository.getDDIGroupsOfCarrier(idCarrier);

        for (JInfoDbDdiGroup group : result) {
            group.setCountries(countryRepository.getCountriesOfDdiGroup(group.getIdGroup()));
        }

        return result;
    }

    /**
     * The group row is updated, its country links are removed, the given countries are linked
     * again and the carrier link is saved. Because the old links are removed first, the stored
     * countries follow the list passed in rather than adding to the old set.
     */
    public boolean editDDIGroup(JInfoDbDdiGroup ddiGroup, Integer idCarrier) throws SQLException {

        boolean success = ddiGroupRepository.updateGroup(ddiGroup);
        success = ddiGroupRepository.removeCountriesFromGroup(ddiGroup.getIdGroup()) && success;

        for (JCountryRequestDTO country : ddiGroup.getCountries()) {
            success = ddiGroupRepository.saveGroupCountry(ddiGroup.getIdGroup(), country.getIdCountry()) && success;
        }

        return ddiGroupRepository.saveGroupCarrier(ddiGroup.getIdGroup(), idCarrier) && success;
    }

    public void removeGroupsFromCarrier(Integer idCarrier) throws SQLException {
        ddiGroupRepository.removeGroupsFromCarrier(idCarrier);
    }

    public List<JDDIGroupDTO> searchByGroup(String group) {

        return ddiGroupRepository.searchByGroup(group);
    }

    public HashMap<Integer, Integer> saveGroupsDDIOfCarrier(List<JDDIGroupDTO> ddiGroups, Integer idCarrier) {

        return ddiGroupRepository.saveGroupsDDIOfCarrier(ddiGroups, idCarrier);

    }
}
