/*
 * Handles locality data through its repository. It caches locality lookups used in processing,
 * wraps full state listings as one page, and deletes a locality's prefixes along with it. Paged
 * searches count matches first and then fetch one page at offset (pageNumber - 1) * pageSize.
 * Lookups that can throw SQLException either pass it on or print it and return null, as each
 * method shows.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.model.db.JInfoDbPrefix;
import com.obroro.main.repository.JLocalityRepository;
import com.obroro.main.repository.JPrefixRepository;
import com.obroro.main.utils.JCacheUtils;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JLocalityService {

    @Autowired
    private JLocalityRepository localityRepository;

    @Autowired
    private JPrefixRepository prefixRepository;

    public JInfoDbLocality consultLocations(String localidade, String uf) {
	try {
	    return localityRepository.consultLocations(localidade, uf);
	} catch (SQLException e) {
	    e.printStackTrace();
	    return null;
	}
    }

    /**
     * Wraps the whole list as one page: 27 rows give a total of 27, page 1, page size 27. Any
     * exception, including a null list, gives null.
     */
    public Pagination<JInfoDbLocality> getLocalitiesByState(String state) {
	try {
	    List<JInfoDbLocality> list = localityRepository.getLocalitiesByState(state);
	    return new Pagination<>(list.size(), list, 1, list.size());
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    /**
     * Runs the same repository query as getLocalitiesByState and wraps its result the same way.
     */
    public Pagination<JInfoDbLocality> getNonMobileLocalitiesByState(String state) {
	try {
	    List<JInfoDbLocality> list = localityRepository.getLocalitiesByState(state);
	    return new Pagination<>(list.size(), list, 1, list.size());
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public List<JInfoDbLocality> getLocalitiesByIdRegion(Integer idRegion) throws SQLException {
	return localityRepository.getLocalitiesByIdRegion(idRegion);
    }

    /**
     * Cache keys join locality and state with an underscore. Example: "CAMPINAS" and "SP" give
     * "CAMPINAS_SP".
     */
    public JInfoDbLocality getLocalityForProcessing(String localityForProcessing, String uf) {
	String localityKey = String.format("%s_%s", localityForProcessing, uf);
	JInfoDbLocality locality = JCacheUtils.fromCache(JCacheUtils.CacheKey.LOCALITY, localityKey);
	// A null read from the cache counts as a miss. A locality that does not exist in the database
	// is therefore queried again on every call.
	if (locality == null) {
	    locality = localityRepository.getLocalityForProcessing(localityForProcessing, uf);
	    JCacheUtils.toCache(JCacheUtils.CacheKey.LOCALITY, localityKey, locality);
	}
	return locality;
    }

    public Pagination<JInfoDbLocality> getListLocalities(SearchParameters searchParameters, Integer pageSize,
	    Integer pageNumber) throws InvalidQueryException {
	Integer totalResults = localityRepository.countTotalSearch(searchParameters);
	// Pages count from 1. Example: pageNumber 2 with pageSize 50 gives offset 50.
	Integer offset = (pageNumber - 1) * pageSize;
	List<JInfoDbLocality> list = localityRepository.getSearchCruds(searchParameters, pageSize, offset);
	return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    public List<JInfoDbLocality> getAllLocalities() {
	return localityRepository.getAllLocalities();
    }

    public List<JInfoDbLocality> searchLocalities(String uf, String value, String field, Integer filter,
	    boolean startsWith) throws SQLException {
	return localityRepository.consultLocalitiesSearch(uf, value, field, filter, startsWith);
    }

    public JInfoDbLocality saveLocality(JInfoDbLocality newLocality) throws SQLException {
	return localityRepository.saveCrud(newLocality);
    }

    public boolean updateLocality(JInfoDbLocality modifiedLocality) {
	return localityRepository.updateCrud(modifiedLocality);
    }

    public Boolean deleteLocality(String localityId) throws SQLException {
	// The locality's prefixes go with it.
	Boolean deleted = localityRepository.deleteCrud(localityId);
	// Prefixes are removed only after the locality row was deleted. They are deleted one by one,
	// so an exception partway through leaves the rest of the prefixes in place. The result reports
	// the locality delete alone.
	if (deleted) {
	    for (JInfoDbPrefix prefix : prefixRepository.getAllByLocalityId(localityId, "%")) {
		prefixRepository.deleteCrud(prefix.getPrefix());
	    }
	}
	return deleted;
    }

    public List<JInfoDbLocality> getNonMobileLocalities() {
	return localityRepository.getNonMobileLocalities();
    }

    public int countTotal() {
	return localityRepository.countTotal();
    }

}
