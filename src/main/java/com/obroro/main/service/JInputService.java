/*
 * Forwards input records (one per central) between callers and the input repository, covering
 * reads, saves, updates, alarm flags and paged listings. Each method handles errors in its own
 * way. Saves and deletes print the error and return null or false. The scheduler and state updates
 * log at SEVERE level and return false. Updating the alarm e-mail turns an SQLException into a
 * JHandlerException with HTTP 500. The rest let errors reach the caller.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.repository.JInputRepository;

import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JInputService {

    @Autowired
    private JInputRepository inputRepository;

    public JInfoDbInput consultInputFromCentral(int idCentral) {
	return inputRepository.consultInputFromCentral(idCentral);
    }

    public List<JInfoDbInput> consultAllInputs() {
	return inputRepository.getAll();
    }

    /**
     * Any exception gives null, so a null result means the save failed.
     */
    public JInfoDbInput saveInput(JInfoDbInput input) {
	try {
	    return inputRepository.saveCrud(input);
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public Boolean updateInput(JInfoDbInput input) {
	return inputRepository.updateCrud(input);
    }

    /**
     * SQLException is logged through java.util.logging with no message and reported as false.
     */
    public Boolean updateInputOnScheduler(JInfoDbInput input) {
	try {
	    return inputRepository.updateInputOnScheduler(input);
	} catch (SQLException ex) {
	    Logger.getLogger(JInputService.class.getName()).log(Level.SEVERE, null, ex);
	    return false;
	}
    }

    /**
     * Only the input's id and state are sent; other fields of the passed object are ignored.
     */
    public Boolean updateStateInput(JInfoDbInput input) {
	try {
	    return inputRepository.updateInputState(input.getIdInput(), input.getState());
	} catch (SQLException ex) {
	    Logger.getLogger(JInputService.class.getName()).log(Level.SEVERE, null, ex);
	    return false;
	}
    }

    public Boolean deleteInput(Integer idInput) {
	try {
	    return inputRepository.deleteCrud(idInput);
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
    }

    /**
     * Pages count from 1. Example: pageSize 25 with pageNumber 2 gives offset 25. The total counts
     * every input, not just this page.
     */
    public Pagination<JInfoDbInput> consultInputsList(int pageSize, int pageNumber) {
	Integer totalResults = inputRepository.countTotal();
	Integer offset = (pageNumber - 1) * pageSize;
	List<JInfoDbInput> list = inputRepository.consultInputsList(pageSize, offset);
	return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    /**
     * The total is counted with the same search parameters as the fetched page, so the page count
     * matches the filtered results.
     */
    public Pagination<JInfoDbInput> searchInputsList(SearchParameters searchParameters, int pageSize, int pageNumber)
	    throws InvalidQueryException {
	Integer totalResults = inputRepository.countTotalSearch(searchParameters);
	Integer offset = (pageNumber - 1) * pageSize;
	List<JInfoDbInput> list = inputRepository.getSearchCruds(searchParameters, pageSize, offset);
	return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    public boolean updateInputAlarmedState(Integer idInput, Integer alarmStatus) {
	return inputRepository.updateAlarmedState(idInput, alarmStatus);
    }

    /**
     * The SQLException is replaced rather than chained, so its detail does not reach the handler.
     */
    public boolean updateAlarmEmailOfInput(Integer inputId, String email) throws JHandlerException {
	try {
	    return inputRepository.updateEmailOfInput(inputId, email);
	} catch (SQLException e) {
	    throw new JHandlerException("Erro na atualização do email", HttpStatus.INTERNAL_SERVER_ERROR);
	}
    }

    public int consultTotalTicketingCentrals() throws SQLException {
	return inputRepository.consultTotalTicketingCentrals();
    }

    public boolean resetAllAlarms() {
	return inputRepository.resetAllAlarms();
    }
}
