/*
 * Serves prefix records by delegating to JPrefixRepository. For list results it also replaces each
 * prefix's locality with the locality name and display text looked up in JLocalityRepository.
 * Paged listing counts the matches first, then fetches one page and wraps both in a Pagination.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.model.db.JInfoDbPrefix;
import com.obroro.main.repository.JCarrierGroupRepository;
import com.obroro.main.repository.JLocalityRepository;
import com.obroro.main.repository.JPrefixRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JPrefixService {
	@Autowired
	private JPrefixRepository repository;
	
	@Autowired
	private JLocalityRepository localityRepository;
	
	@Autowired
	private JCarrierGroupRepository carrierGroupRepository;
	
	public Pagination<JInfoDbPrefix> getListPrefixes(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
		Integer totalResults = repository.countTotalSearch(searchParameters);
		
		// pageNumber is 1-based: page 3 with pageSize 20 gives offset 40, so rows 41 to 60 are
		// returned; both values must be non-null or unboxing throws.
		Integer offset = (pageNumber - 1) * pageSize; 
		List<JInfoDbPrefix> list = repository.getSearchCruds(searchParameters, pageSize, offset);
		
		// The total above counts matching rows in the repository, while this step only rewrites
		// locality fields on the fetched page.
		this.setRelationshipsAliases(list);

		return new Pagination<>(totalResults,list,pageNumber,pageSize);
	}
	
	public List<JInfoDbPrefix> getAll() {
		List<JInfoDbPrefix> list = repository.getAll();
		this.setRelationshipsAliases(list);
		
		return list;
	}

	public int countTotal() {
		return repository.countTotal();
	}
	
	/**
	 * Edits the list items in place. A SQLException on one item is printed and skipped, leaving
	 * that prefix with its stored locality while the loop continues with the rest.
	 */
	private void setRelationshipsAliases(List<JInfoDbPrefix> list) {
		for (int i = 0; i < list.size(); i++) {
			try {
				JInfoDbPrefix prefix = list.get(i);
		        
				if(prefix.getLocality() != null) {
			        // Looks up by the stored locality plus its state; the returned locality value
			        // then overwrites the one used as the key.
			        JInfoDbLocality locality = localityRepository.consultLocations(prefix.getLocality(), prefix.getLocalityUf());
			        list.get(i).setLocality(locality.getLocality());
			        list.get(i).setLocalityDisplay(locality.getLocalityDisplay());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public JInfoDbPrefix consultPrefixes(String prefix) {
		return repository.consultPrefixes(prefix);
	}
	
	public JInfoDbPrefix consultApproximatePrefixes(String prefix) {
		return repository.consultApproximatePrefixes(prefix);
	}

	public List<JInfoDbPrefix> getAllByLocalityId(String locality, String localityUf) {
		return repository.getAllByLocalityId(locality, localityUf);
	}

	public JInfoDbPrefix savePrefix(JInfoDbPrefix newPrefix) throws SQLException {
		return repository.saveCrud(newPrefix);
	}

	public boolean updatePrefix(JInfoDbPrefix modifiedPrefix) {
		return repository.updateCrud(modifiedPrefix);
	}

	public Boolean deletePrefix(Integer PrefixId) throws SQLException {
		return repository.deleteCrud(PrefixId);
	}
}
