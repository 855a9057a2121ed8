/*
 * Gives callers access to stored tickets through paged searches, single-row updates and deletes,
 * duplicate removal, and bulk update or delete, each delegating straight to
 * JStoredTicketRepository. There are two paging paths: one computes the row offset here from
 * SearchParameters, the other hands a filter DTO and the page number to the repository.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JStoredTicketsBulkUpdateDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbStoredTicket;
import com.obroro.main.repository.JStoredTicketRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JStoredTicketService {

	@Autowired
	private JStoredTicketRepository repository;

	public Pagination<JInfoDbStoredTicket> getListStoredTickets(SearchParameters searchParameters, Integer pageSize,
	    Integer pageNumber) throws InvalidQueryException {
		Integer totalResults = repository.countTotalSearch(searchParameters);
		// pageNumber is 1-based: page 1 gives offset 0, and page 4 of size 25 gives offset 75.
		Integer offset = (pageNumber - 1) * pageSize;
		List<JInfoDbStoredTicket> list = repository.getSearchCruds(searchParameters, pageSize, offset);
		return new Pagination<>(totalResults, list, pageNumber, pageSize);
  }

	/**
	 * Unlike getListStoredTickets, no offset is computed here; the repository's Pagination is
	 * returned as it is.
	 */
	public Pagination<JInfoDbStoredTicket> getStoredTicketsPaginated(JTicketsFilterDTO filter, Integer pageSize,
	    Integer pageNumber) throws Exception {
  	return repository.getStoredTicketsPaginated(filter, pageSize, pageNumber);
  }

	public int countTotal() {
		return repository.countTotal();
	}

	public Boolean deleteStoredTicket(Integer storedTicketId) throws SQLException {
		return repository.deleteCrud(storedTicketId);
	}

	public boolean updateStoredTicket(JInfoDbStoredTicket modifiedStoredTicket) {
		return repository.updateCrud(modifiedStoredTicket);
	}

	private boolean checkEmpty(String field) {
		if (field != null && field.trim().isEmpty()) return true;
		return false;
	}

	/**
	 * Duplicate removal happens entirely in the repository, and its Boolean result is passed back
	 * unchanged.
	 */
	public Boolean deleteDuplicatedStoredTicket() throws SQLException {
		return repository.deleteDuplicated();
	}

	/**
	 * The bulk DTO is handed over whole, and the repository's Integer result is returned
	 * unchanged.
	 */
	public Integer upadateStoredTicketsInBulk(JStoredTicketsBulkUpdateDTO bulkUpdateData) throws Exception {
  	return repository.upadateStoredTicketsInBulk(bulkUpdateData);
  }

	public Integer deleteStoredTicketsInBulk(JTicketsBulkDeleteDTO bulkDeleteData) throws Exception {
  	return repository.deleteStoredTicketsInBulk(bulkDeleteData);
  }
}
