/*
 * Read-only Spring service over areas-and-degree records: a paged search, a full list and a total
 * count, all delegated to JAreasAndDegreeRepository.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbAreasAndDegree;
import com.obroro.main.repository.JAreasAndDegreeRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JAreasAndDegreeService {

    @Autowired
    private JAreasAndDegreeRepository repository;

    /**
     * Counts matches for the search, then loads one page that starts after (pageNumber - 1) *
     * pageSize rows. With pageNumber 1 and size 10 it loads the first 10 rows, so page numbers
     * start at 1.
     */
    public Pagination<JInfoDbAreasAndDegree> getListAreasAndDegree(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
        Integer totalResults = repository.countTotalSearch(searchParameters);
        Integer recordsToSkip = (pageNumber - 1) * pageSize;
        List<JInfoDbAreasAndDegree> list = repository.getSearchCruds(searchParameters, pageSize, recordsToSkip);
        Pagination<JInfoDbAreasAndDegree> pagination = new Pagination<>(totalResults, list, pageNumber, pageSize);
        return pagination;
    }

    public List<JInfoDbAreasAndDegree> getAll() {
        return repository.getAll();
    }

    public int countTotal() {
        return repository.countTotal();
    }
}
