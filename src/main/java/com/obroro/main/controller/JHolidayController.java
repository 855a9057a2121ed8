/*
 * Exposes holiday create, update, delete, listing and paged search under
 * /phone-report-api/feriados, handing off to JHolidayService. Search follows the same
 * normalization as the other search endpoints, defaulting to the holiday column, and maps
 * InvalidQueryException to 400. Create and update both resolve the holiday type from its text
 * description through EHolidayType. Both also convert the request's date string to a SQL date with
 * the service before building a JInfoDbHoliday.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JHolidayRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.EHolidayType;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbHoliday;
import com.obroro.main.service.JHolidayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador de feriados
 * 
 */
@Api(tags = "feriados", description = "Controlador de feriados")
@RestController
@RequestMapping("/phone-report-api/feriados")
public class JHolidayController {

	@Autowired
	private JHolidayService holidayService;

	@ApiOperation(value = "Busca feriados", notes = "Retorna uma lista de feriados baseados nos parâmetros de busca", produces = "application/json", response = JInfoDbHoliday.class, responseContainer = "List")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ResponseEntity getHolidayList(@RequestParam("pageNumber") int pageNumber,
			@RequestParam("pageSize") int pageSize, @RequestParam("startsWith") boolean startsWith,
			@RequestParam("field") String field, @RequestParam("value") String value) throws SQLException {

		boolean orderById = false;

		// With no column named, the search lists by id on the holiday column with an empty value,
		// and any value that was sent is dropped.
		if ((field == null) || field.equals("")) {
			field = "holiday";
			value = "";
			orderById = true;
		}

		// Keeps a null value out of SearchParameters.
		value = (value == null) ? "" : value;

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

		try {
			// A SQLException is not caught here and leaves through the throws clause; only query
			// errors become 400.
			return ResponseEntity.ok(holidayService.getListHolidays(searchParameters, pageSize, pageNumber));
		} catch (InvalidQueryException e) {
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Retorna uma lista de todos os feriados", produces = "application/json", response = JInfoDbHoliday.class, responseContainer = "List")
	@RequestMapping(value = "", method = RequestMethod.GET)
	public List<JInfoDbHoliday> getHolidayListAll() {
		return holidayService.getAll();
	}

	@ApiOperation(value = "Remove os feriados passando o id")
	@RequestMapping(method = RequestMethod.DELETE)
	public Boolean deleteHoliday(@RequestParam("idHoliday") int idHoliday) throws Exception {
		// Deletes by id and returns the service's Boolean; errors propagate.
		return holidayService.deleteHoliday(idHoliday);
	}

	@ApiOperation(value = "Insere um novo feriado", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.POST)
	public JInfoDbHoliday saveHoliday(@RequestBody JHolidayRequestDTO request) throws Exception {
		// The type description is turned into its integer code before the entity is built. This
		// and the date conversion both run before the save, so a failure in either stops the
		// insert.
		Integer type = EHolidayType.getByDescription(request.getTypeString()).getType();
		// The id is null so the service assigns it.
		JInfoDbHoliday result = holidayService.saveHoliday(new JInfoDbHoliday(null, request.getHoliday(),
				holidayService.convertStringToSqlDate(request.getDate()), type));
		return result;
	}

	@ApiOperation(value = "Atualiza um feriado", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.PUT)
	public boolean updateHoliday(@RequestBody JHolidayRequestDTO request) throws Exception {
		// Same type resolution as insert, but the id comes from the request, so the service
		// updates that existing holiday.
		Integer type = EHolidayType.getByDescription(request.getTypeString()).getType();
		return holidayService.updateHoliday(new JInfoDbHoliday(request.getIdHoliday(), request.getHoliday(),
				holidayService.convertStringToSqlDate(request.getDate()), type));
	}

}
