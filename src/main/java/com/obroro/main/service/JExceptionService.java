/*
 * Service layer over JExceptionRepository for exception tickets. It covers single-record save,
 * update and delete, bulk update and delete driven by DTOs, counts, listings and a processing
 * cycle. Nearly every method passes its arguments straight to the repository and returns the
 * result, so errors and meaning come from there. getListExceptions alone adds logic: it chooses a
 * count query by search field and turns a 1-based page number into a row offset.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JExceptionBulkUpdateDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbException;
import com.obroro.main.model.processing.JProcessingExceptionTicket;
import com.obroro.main.repository.JCentralRepository;
import com.obroro.main.repository.JExceptionRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JExceptionService {

	@Autowired
	private JExceptionRepository repository;
	@Autowired
	private JCentralRepository centralRepository;
	@Autowired
	private JSitesRepository siteRepository;

	public void register(JInfoDbException exception) throws SQLException {
		repository.saveCrud(exception);
	}
	
	public boolean updateException(JInfoDbException modifiedCrud) {
		return repository.updateCrud(modifiedCrud);
	}
	
	public Boolean deleteException(Integer exceptionId) throws SQLException {
		return repository.deleteCrud(exceptionId);
	}
	
	public Integer upadateExceptionInBulk (JExceptionBulkUpdateDTO bulkUpdateData) throws Exception {
		return repository.upadateExceptionInBulk(bulkUpdateData);
	}
	
	public Integer deleteExceptionTicketsInBulk(JTicketsBulkDeleteDTO bulkDeleteData) throws Exception{
		return repository.deleteExceptionTicketsInBulk(bulkDeleteData);
	}

	public int countTotal() {
		return repository.countTotal();
	}
	
	/**
	 * Counts through countTotalToProcess, so the total covers only the given time window and
	 * central.
	 */
	public int countTotalException(Timestamp startDate, Timestamp finishDate, Integer idCentral) {
		return repository.countTotalToProcess(startDate, finishDate, idCentral);
	}

	public List<JInfoDbException> getAll() {
		List<JInfoDbException> list = repository.getAll();
		return list;
	}

	/**
	 * Requires a non-null search field, since equals is called on it. With pageNumber 3 and
	 * pageSize 20 the offset is (3 - 1) * 20 = 40.
	 */
	public Pagination<JInfoDbException> getListExceptions(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
		Integer totalResults;
		List<JInfoDbException> list;
		// The field only picks which count query runs; both branches fetch rows with the same
		// repository call and offset.
		if (searchParameters.getField().equals("date")) {
			totalResults = repository.countTotalSearchByDate(searchParameters);
			Integer offset = (pageNumber - 1) * pageSize;
			list = repository.getExceptionTicketsPaginated(searchParameters, pageSize, offset);
		} else {
			totalResults = repository.countTotalSearch(searchParameters);
			Integer offset = (pageNumber - 1) * pageSize;
			list = repository.getExceptionTicketsPaginated(searchParameters, pageSize, offset);
		}
		return new Pagination<JInfoDbException>(totalResults, list, pageNumber, pageSize);
	}
	
	/**
	 * Unlike the SearchParameters overload, this passes the page number itself rather than an
	 * offset, and the repository builds the Pagination.
	 */
	public Pagination<JInfoDbException> getExceptionTicketsPaginated (JTicketsFilterDTO filter, Integer pageSize, Integer pageNumber) throws Exception{
		return repository.getExceptionTicketsPaginated(filter, pageSize, pageNumber);
	}

	public List<JProcessingExceptionTicket> getExceptionsForProcessing(Integer limit, Timestamp startDate, Timestamp finishDate, Integer idCentral){
		return repository.getExceptionsForProcessing(limit, startDate, finishDate, idCentral);
	}
	
	/**
	 * Takes the same window and central as getExceptionsForProcessing, which also takes a row
	 * limit.
	 */
	public void beforeProcessing(Timestamp startDate, Timestamp finishDate, Integer idCentral) {
		repository.configureExceptionsForProcessing(startDate, finishDate, idCentral);
	}

	public void onStopProcessing() {
		repository.configureTicketOnStopProcessing();		
	}

	
	  public List<String> listLines() { return repository.listLines(); }
	  

	public boolean deleteByCentral(Integer centralId) {
		return repository.deleteByCentral(centralId);
	}


}
