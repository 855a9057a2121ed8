/*
 * Manages extension lines per site through the repository and keeps the shared tag catalogue in
 * step with them. Saving registers each comma-separated tag. Deleting or updating drops any tag
 * that no remaining extension line uses. A line must be unique by name within its site: the check
 * runs before every save, and before an update only when the name or site changed. Lines can also
 * be bulk-created from distinct charged tickets. Some lookups turn an SQLException into null or
 * false instead of throwing.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.JDistinctChargedTicketModel;
import com.obroro.main.model.JExtensionLineData;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbExtensionLine;
import com.obroro.main.repository.JChargedTicketRepository;
import com.obroro.main.repository.JExtensionLineRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JExtensionLineService {

	@Autowired
	private JExtensionLineRepository repository;

	@Autowired
	private JSitesRepository sitesRepository;
	
	@Autowired
	private JChargedTicketRepository chargedTicketRepository;
	
	@Autowired
	private JTagsService tagsService;
	
	public Pagination<JInfoDbExtensionLine> getListExtensionLines(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
		Integer totalResults = repository.countTotalSearch(searchParameters);
		// pageNumber is 1-based, so pageNumber 3 with pageSize 20 gives offset 40, which skips the
		// first two pages.
		Integer offset = (pageNumber -1) * pageSize;
		List<JInfoDbExtensionLine> list = repository.getExtensionLinesPaginated(searchParameters, pageSize, offset); 
		return new Pagination<JInfoDbExtensionLine>(totalResults, list, pageNumber, pageSize);
	}
	
	/**
	 * An SQLException is printed and null returned, so callers cannot tell a failed query from a
	 * missing line.
	 */
	public JInfoDbExtensionLine consultExtensionLinesBySite(Integer idSite, String extensionLine) {
		try {
			return repository.consultExtensionLinesBySite(idSite, extensionLine);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;		
	}
	
	public List<JInfoDbExtensionLine> getAll() {
		List<JInfoDbExtensionLine> list = repository.getAllExtensionLines();
		return list;
	}
	
	public Boolean deleteExtensionLine(Integer extensionLineId) throws SQLException {
		// Tags are read before the row is deleted, because the row holds them and is gone
		// afterwards.
		String tags = repository.getOne(extensionLineId).getTags();
		if(repository.deleteCrud(extensionLineId)) {
			if(tags!=null && !tags.equals("")) {				
				// The regex drops spaces around commas, so "a , b,c" splits into a, b and c.
				List<String> taglist = Arrays.asList(tags.split("\\s*,\\s*"));
				for(String tag : taglist) {
					// The count runs after the delete, so the deleted line no longer counts and a
					// tag it alone used reaches 0.
					if(repository.checkIfAnyExtensionsHasTag(tag)==0) {
						tagsService.deleteTag(tag);
					}
				}
			}
			return true;
		}
		return false;
	}
	
	public JInfoDbExtensionLine saveExtensionLine(JInfoDbExtensionLine newExtensionLine) throws SQLException, JHandlerException {
		// A duplicate throws here, before any tag or row is written.
		checkNameAlredyUsed(newExtensionLine.getExtensionLine(), newExtensionLine.getIdSite());
		if(newExtensionLine.getTags()!=null && !newExtensionLine.getTags().equals("")) {
			tagsService.saveUniqueTags(Arrays.asList(newExtensionLine.getTags().split("\\s*,\\s*")));
		}
		return repository.saveCrud(newExtensionLine);
	}

	public boolean updateExtensionLine(JInfoDbExtensionLine modifiedExtensionLine) throws JHandlerException {
		try {
			JInfoDbExtensionLine oldExtensionLine = repository.getOne(modifiedExtensionLine.getIdExtensionLine());
			// When name and site are unchanged the check is skipped, since the line's own row
			// would match and be rejected.
			if (!oldExtensionLine.getExtensionLine().equals(modifiedExtensionLine.getExtensionLine())
					|| !oldExtensionLine.getIdSite().equals(modifiedExtensionLine.getIdSite())) {
				
				checkNameAlredyUsed(modifiedExtensionLine.getExtensionLine(), modifiedExtensionLine.getIdSite());
			}
			if (!repository.updateCrud(modifiedExtensionLine)) {
				return false;
			} else {
				if(modifiedExtensionLine.getTags()!=null && !modifiedExtensionLine.getTags().equals("")) {
					if(oldExtensionLine.getTags()!=null && !oldExtensionLine.getTags().equals("")) {					
						// Mutable LinkedList copies are needed because removeAll cannot change an
						// Arrays.asList view.
						List<String> toRemoveTagList = new LinkedList<String>(Arrays.asList(oldExtensionLine.getTags().split("\\s*,\\s*")));
						List<String> toAddTagList  = new LinkedList<String>(Arrays.asList(modifiedExtensionLine.getTags().split("\\s*,\\s*")));
								
						Collection<String> toRemoveTagCollection = new ArrayList<String>(toRemoveTagList);
						Collection<String> toAddTagCollection = new ArrayList<String>(toAddTagList);
						
						toRemoveTagList.removeAll(toAddTagCollection);
						toAddTagList.removeAll(toRemoveTagCollection);
						
						for(String tag : toRemoveTagList) {
							// This runs after updateCrud, so the count already reflects this
							// line's new tags.
							if(repository.checkIfAnyExtensionsHasTag(tag)==0) {
								tagsService.deleteTag(tag);
							}
						}
						 
						if(toAddTagList.size()>0) {
							tagsService.saveUniqueTags(toAddTagList);
						}
					} else {
						tagsService.saveUniqueTags(Arrays.asList(modifiedExtensionLine.getTags().split("\\s*,\\s*")));
					}
				} else {
					// No new tags means every old tag is a candidate for removal.
					if(oldExtensionLine.getTags()!=null && !oldExtensionLine.getTags().equals("")) {					
						List<String> taglist = Arrays.asList(oldExtensionLine.getTags().split("\\s*,\\s*"));
						for(String tag : taglist) {
							if(repository.checkIfAnyExtensionsHasTag(tag)==0) {
								tagsService.deleteTag(tag);
							}
						}
					} 
				}
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The site lookup only supplies the name for the BAD_REQUEST message.
	 */
	private void checkNameAlredyUsed(String extensionLine, Integer idSite) throws SQLException, JHandlerException {
		String siteName = sitesRepository.getOne(idSite).getSite();
		String extensionLineName = extensionLine;
		if (repository.consultExtensionLineByIdSite(idSite, extensionLineName) != null) {
			throw new JHandlerException("O Ramal " + extensionLineName + " já existe no Ponto de Coleta " + siteName + ".",
					HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Creates one line per distinct site and extension pair from the tickets that has none yet,
	 * described as "RAMAL " plus the number, e.g. "RAMAL 2001". Returns how many were created;
	 * existing pairs are skipped.
	 */
	public Integer addExtensionLinesFromChargedTickets() throws SQLException {
		int linesAdded = 0;
		List<JDistinctChargedTicketModel> chargedTicketList = chargedTicketRepository.consultDistinctTickets();
		for(JDistinctChargedTicketModel ticket : chargedTicketList) {
			if(repository.consultExtensionLineByIdSite(ticket.getIdSite(), ticket.getExtensionLine())==null) {
				JInfoDbExtensionLine newExtensionLine = new JInfoDbExtensionLine(ticket.getExtensionLine(), "RAMAL "+ticket.getExtensionLine(), ticket.getIdSite());
				repository.saveCrud(newExtensionLine);
				linesAdded++;
			}
		}
		return linesAdded;
	}

	public JExtensionLineData extractExtensionLineData(int idSite, String extensionLine) {
		try {
			// An SQLException yields null without logging.
			return repository.extractExtensionLineData(idSite, extensionLine);
		} catch (SQLException e) {
			return null;
		}
	}
}
