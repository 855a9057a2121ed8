/*
 * Serves holiday data from its repository: holiday checks, paged searches, create, update and
 * delete, and parsing dd/MM/yyyy text into java.sql.Date. A paged search first counts matches and
 * then fetches one page at offset (pageNumber - 1) * pageSize. A search on the "type" field first
 * maps the search text to a holiday type code through the EHolidayType descriptions. Every
 * returned row gets its readable type description filled in before the page is built.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.EHolidayType;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbHoliday;
import com.obroro.main.repository.JHolidayRepository;

import java.sql.Date;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JHolidayService {

    @Autowired
    private JHolidayRepository holidayRepository;

    /**
     * Returns false on an SQLException, so a database error reads the same as "not a holiday".
     */
    public boolean findHoliday(Calendar date) {
	try {
	    return holidayRepository.findHoliday(date);
	} catch (SQLException e) {
	    e.printStackTrace();
	    return false;
	}
    }

    /**
     * Pages count from 1. Example: pageNumber 3 with pageSize 10 gives offset 20.
     * searchParameters.getField() must not be null, because equals is called on it.
     */
    public Pagination<JInfoDbHoliday> getListHolidays(SearchParameters searchParameters, Integer pageSize,
	    Integer pageNumber) throws InvalidQueryException, SQLException {

	Integer offset = (pageNumber - 1) * pageSize;
	List<JInfoDbHoliday> list = null;
	Integer totalResults = null;

	if (searchParameters.getField().equals("type")) {
	    // String.valueOf receives an Integer. A null (no type matched) becomes the text "null",
	    // and an ambiguous match becomes "-1". Both are passed to the repository as they are.
	    String type = String.valueOf(parseHollidayType(searchParameters.getValue(), searchParameters.isStartsWith()));

	    totalResults = holidayRepository.countTotalOfType(type);
	    list = holidayRepository.searchHolidayOfType(type, pageSize, offset);
	} else {
	    totalResults = holidayRepository.countTotalSearch(searchParameters);
	    list = holidayRepository.getSearchCruds(searchParameters, pageSize, offset);
	}

	// Rows store only the numeric type. This fills the display text for each row, and it relies on
	// getByType returning a value for every stored type.
	for (JInfoDbHoliday holiday : list) {
	    holiday.setTypeString(EHolidayType.getByType(holiday.getType()).getDescription());
	}
	return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    /**
     * Compares in lower case on both sides, so matching ignores case. It returns -1 when the text
     * fits both descriptions, the type code when it fits just one, and null when it fits neither.
     * startsWith chooses prefix matching over substring matching.
     */
    private Integer parseHollidayType(String type, boolean startsWith) {
	type = type.toLowerCase();
	String feriadoFixo = EHolidayType.htFeriadoFixo.getDescription().toLowerCase();
	String feriadoVariavel = EHolidayType.htFeriadoVariavel.getDescription().toLowerCase();

	if (startsWith) {
	    if (feriadoFixo.startsWith(type) && feriadoVariavel.startsWith(type)) {
		return -1;
	    } else if (feriadoFixo.startsWith(type)) {
		return EHolidayType.htFeriadoFixo.getType();
	    } else if (feriadoVariavel.startsWith(type)) {
		return EHolidayType.htFeriadoVariavel.getType();
	    }
	} else {
	    if (feriadoFixo.contains(type) && feriadoVariavel.contains(type)) {
		return -1;
	    } else if (feriadoFixo.contains(type)) {
		return EHolidayType.htFeriadoFixo.getType();
	    } else if (feriadoVariavel.contains(type)) {
		return EHolidayType.htFeriadoVariavel.getType();
	    }
	}
	return null;
    }

    public List<JInfoDbHoliday> getAll() {
	return holidayRepository.getAll();
    }

    public int countTotal() {
	return holidayRepository.countTotal();
    }

    public Boolean deleteHoliday(Integer holidayId) throws SQLException {
	return holidayRepository.deleteCrud(holidayId);
    }

    public JInfoDbHoliday saveHoliday(JInfoDbHoliday newHoliday) throws SQLException {
	return holidayRepository.saveCrud(newHoliday);
    }

    public boolean updateHoliday(JInfoDbHoliday modifiedHoliday) {
	return holidayRepository.updateCrud(modifiedHoliday);
    }

    public Date convertStringToSqlDate(String stringDate) {
	// A new formatter is made on each call so that concurrent callers never share one
	// SimpleDateFormat. It is lenient by default, so out-of-range day or month values roll over
	// instead of failing.
	SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
	java.util.Date parsed = null;
	try {
	    parsed = format.parse(stringDate);
	} catch (ParseException e) {
	    // Parse failures become an unchecked IllegalArgumentException that keeps the original
	    // ParseException as its cause.
	    throw new IllegalArgumentException("Invalid date: " + stringDate, e);
	}
	java.sql.Date date = new java.sql.Date(parsed.getTime());
	return date;
    }
}
