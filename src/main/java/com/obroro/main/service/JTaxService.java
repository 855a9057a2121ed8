/*
 * Exposes tax records from the repository through a paged search, a full listing, a total count
 * and an update.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbTax;
import com.obroro.main.repository.JTaxRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JTaxService {

    @Autowired
    private JTaxRepository repository;

    /**
     * Offset comes from a 1-based page number: page 3 with size 20 gives offset 40. The total uses
     * the same search parameters, so the paging data matches the filtered set, and a null page
     * number or size throws when unboxed.
     */
    public Pagination<JInfoDbTax> getListTaxes(
	    SearchParameters searchParameters,
	    Integer pageSize, Integer pageNumber
    ) throws InvalidQueryException {
	Integer totalResults = this.repository.countTotalSearch(searchParameters);
	Integer offset = (pageNumber - 1) * pageSize;

	List<JInfoDbTax> list = this.repository.getSearchCruds(
	    searchParameters, pageSize, offset
	);

	return new Pagination<JInfoDbTax>(totalResults, list, pageNumber, pageSize);
    }
    
    public List<JInfoDbTax> getAll() {
	return this.repository.getAll();
    }

    public int countTotal(){
	return this.repository.countTotal();
    }
    
    public boolean updateTax(JInfoDbTax modifiedTax){
        return this.repository.updateCrud(modifiedTax);
    }
}
