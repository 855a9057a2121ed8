/*
 * Spring service over JCountryRepository for paged search, listing and create, update and delete
 * of countries. It also offers two lookups that go through JCacheUtils first.
 * getCountryForProcessing and getCodeByCutOut each read the cache under their own key, COUNTRY or
 * COUNTRY_CODE. On a miss they query the repository and store the result for later calls.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCountry;
import com.obroro.main.repository.JCountryRepository;
import com.obroro.main.utils.JCacheUtils;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCountryService {

    @Autowired
    private JCountryRepository repository;

    public Pagination<JInfoDbCountry> getListCountries(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
        Integer totalResults = repository.countTotalSearch(searchParameters);
        // Page numbers are 1-based: page 2 of size 50 starts at offset 50.
        Integer offset = (pageNumber - 1) * pageSize;
        List<JInfoDbCountry> list = repository.getSearchCruds(searchParameters, pageSize, offset);
        return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    public List<JInfoDbCountry> getAll() {
        return repository.getAll();
    }

    public JInfoDbCountry getOne(Integer id) throws Exception {
        return repository.getOne(id);
    }

    public int countTotal() {
        return repository.countTotal();
    }

    public Boolean deleteCountry(Integer countryId) throws SQLException {
        return repository.deleteCrud(countryId);
    }

    public JInfoDbCountry saveCountry(JInfoDbCountry newCountry) throws SQLException {
        return repository.saveCrud(newCountry);
    }

    public boolean updateCountry(JInfoDbCountry modifiedCountry) {
        return repository.updateCrud(modifiedCountry);
    }

    /**
     * Makes the same repository call as getAll.
     */
    public List<JInfoDbCountry> getAllCountries() {
        return repository.getAll();
    }

    public JInfoDbCountry getCountryForProcessing(String countryCode){
        // Any null read from the cache counts as a miss. The repository result, null or not, is
        // then passed to toCache under the country code.
        JInfoDbCountry country = JCacheUtils.fromCache(JCacheUtils.CacheKey.COUNTRY, countryCode);
        if(country == null){
            country = repository.getCountryByCode(countryCode);
            JCacheUtils.toCache(JCacheUtils.CacheKey.COUNTRY, countryCode, country);
        }
        return country;
    }

    public String getCodeByCutOut(String cutOutCode){
        // Same read-through pattern as getCountryForProcessing, keyed by the cut-out code under
        // COUNTRY_CODE.
        String countryCode = JCacheUtils.fromCache(JCacheUtils.CacheKey.COUNTRY_CODE, cutOutCode);
        if(countryCode == null){
            countryCode = repository.getCodeByCutOut(cutOutCode);
            JCacheUtils.toCache(JCacheUtils.CacheKey.COUNTRY_CODE, cutOutCode, countryCode);
        }
        return countryCode;
    }
}
