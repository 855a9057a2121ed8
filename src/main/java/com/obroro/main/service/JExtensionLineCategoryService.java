/*
 * Serves extension line categories, adding display fields taken from related records. Both the
 * paged and the full listing load categories from JExtensionLineCategoryRepository.
 * setRelationshipsAliases then looks up each category's extension line and site and copies the
 * extension line text and the site name onto it before the list is returned.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbExtensionLine;
import com.obroro.main.model.db.JInfoDbExtensionLineCategory;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JExtensionLineCategoryRepository;
import com.obroro.main.repository.JExtensionLineRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JExtensionLineCategoryService {

	@Autowired
	private JExtensionLineCategoryRepository repository;
	@Autowired
	private JExtensionLineRepository extensionLineRepository;
	@Autowired
	private JSitesRepository siteRepository;
	
	public Pagination<JInfoDbExtensionLineCategory> getListExtensionLineCategories(SearchParameters searchParameters, Integer pageSize, Integer pageNumber)
			throws InvalidQueryException {
		Integer totalResults = repository.countTotalSearch(searchParameters);
		// Page numbers are 1-based: page 2 with size 10 skips (2 - 1) * 10 = 10 rows.
		Integer offset = (pageNumber - 1) * pageSize;
		List<JInfoDbExtensionLineCategory> list = repository.getSearchCruds(searchParameters, pageSize, offset);
		setRelationshipsAliases(list);
		return new Pagination<JInfoDbExtensionLineCategory>(totalResults, list, pageNumber, pageSize);
	}

	public List<JInfoDbExtensionLineCategory> getAll() {
		List<JInfoDbExtensionLineCategory> list = repository.getAll();
		setRelationshipsAliases(list);
		return list;
	}

	public int countTotal() {
		return repository.countTotal();
	}
	
	public boolean updateExtensionLineCategory(JInfoDbExtensionLineCategory modifiedExtLineCat){
		return repository.updateCrud(modifiedExtLineCat);
	}

	/**
	 * Changes the listed objects in place and makes up to two repository lookups per category, so
	 * n categories cost up to 2n extra calls.
	 */
	private void setRelationshipsAliases(List<JInfoDbExtensionLineCategory> list) {
		for (int i = 0; i < list.size(); i++) {
			try {
				JInfoDbExtensionLineCategory extensionLineCategory = list.get(i);
				// An extension line id of 0 skips both lookups, so the category gets neither
				// extension line text nor site name.
				if (extensionLineCategory.getIdExtensionLine() != 0) {
					JInfoDbExtensionLine extensionLine = extensionLineRepository.getOne(extensionLineCategory.getIdExtensionLine());
				    extensionLineCategory.setExtensionLine(extensionLine.getExtensionLine());
					JInfoDbSites site = siteRepository.getOne(extensionLineCategory.getIdSite());
				    extensionLineCategory.setSiteName(site.getSite());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
