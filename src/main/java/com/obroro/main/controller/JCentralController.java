/*
 * REST endpoints under /phone-report-api/central list, fetch, create, update and delete centrals.
 * Storage goes through JCentralService, and the input configuration is read through JInputService
 * and JConfigurationInputService. Create and update flatten the request's schedule hours into one
 * semicolon-joined string and turn the specific-day text into a Calendar. Both values then go into
 * a JInfoDbConfigurationInput that is stored next to the JInfoDbCentral. JSchedulerComponent is
 * the shared state: save starts ticketing for the new central when asked, and update stops any
 * running scheduler before writing and then decides whether to restart it. Service exceptions
 * become HTTP statuses here, either through JHandlerException or as an empty ResponseEntity.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JCentralRequestDTO;
import com.obroro.main.dto.JConfigurationInputResponseDTO;
import com.obroro.main.exception.CentralScheluledException;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.repository.JInputRepository;
import com.obroro.main.scheduler.JSchedulerComponent;
import com.obroro.main.service.JCentralService;
import com.obroro.main.service.JConfigurationInputService;
import com.obroro.main.service.JInputService;
import com.obroro.main.utils.JDateTimeUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = { "central" }, description = "Controlador da central")
@RestController
@RequestMapping(path = "/phone-report-api/central")
public class JCentralController {

	@Autowired
	private JCentralService centralService;
	@Autowired
	private JInputService inputService;
	@Autowired
	private JConfigurationInputService configInputService;
	@Autowired
	private JSchedulerComponent schedulerComponent;
	@Autowired
	private JInputRepository inputRepository;

	@ApiOperation(value = "Bsuca a lista de centrais", notes = "Retorna a lista de centrais baseado nos parâmetros de busca", produces = "application/json", response = JInfoDbCentral.class, responseContainer = "List")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ResponseEntity<Pagination<JInfoDbCentral>> getCentralList(@ApiParam(value = "Número de páginas") @RequestParam("pageNumber") int pageNumber,
			@ApiParam(value = "Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
			@ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
			@ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
			@ApiParam(value = "Valor a ser pesquisado") @RequestParam("value") String value)  {
		
		// With no search column the query falls back to the "central" column with an empty value
		// and ordering by id, so field "" with value "abc" searches "central" for "" and drops
		// "abc".
		boolean orderById = false;
		if (field == null || field.equals("")) {
			field = "central";
			value = "";
			orderById = true;
		}
		
		// A null value with a real column becomes an empty pattern, so SearchParameters is never
		// built with a null value here.
		if (value == null) {
			value = "";
		}

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

		// Only InvalidQueryException is mapped, and it becomes a bare 400 with no body; any other
		// exception leaves the method unchanged.
		try {
			return ResponseEntity.ok(this.centralService.getListCentrals(searchParameters, pageSize, pageNumber));
		} catch (InvalidQueryException e) {
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Retorna toda a lista de centrais", produces = "application/json", response = JInfoDbCentral.class, responseContainer = "List")
	@RequestMapping(value = "", method = RequestMethod.GET)
	public List<JInfoDbCentral> getCentralListAll() {
		return this.centralService.getAll();
	}

	@ApiOperation(value = "Retorna a central pelo ID", produces = "application/json", response = JInfoDbCentral.class, responseContainer = "List")
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public JInfoDbCentral getCentral(@ApiParam(value = "Id da central") @PathVariable("id") int id) throws JHandlerException {
		return this.centralService.getCentralById(id);
	}

	@ApiOperation(value = "Retorna a central pelo ID do site", produces = "application/json", response = JInfoDbCentral.class, responseContainer = "List")
	@RequestMapping(value = "/search-id", method = RequestMethod.GET)
	public ResponseEntity<Integer> getCentralBySite(@ApiParam(value = "Id do site") @RequestParam("id") int id) throws JHandlerException {
		Integer idCentral = this.centralService.getCentralBySite(id);

		// Both null and 0 count as no central for the site, so either one ends in a 404
		// JHandlerException instead of a body.
		if (idCentral != null && idCentral != 0)
			return ResponseEntity.ok().body(idCentral);

		throw new JHandlerException("Central não encontrada", HttpStatus.NOT_FOUND);
	}


	@ApiOperation(value = "Retorna a configuração de entrada", produces = "application/json", response = JConfigurationInputResponseDTO.class)
	@RequestMapping(value = "/config-input",method = RequestMethod.GET)
	public JConfigurationInputResponseDTO getConfigurationInput(@ApiParam(value = "Id da central") @RequestParam("idCentral") int id){
		JInfoDbInput input = this.inputService.consultInputFromCentral(id);
  
		JInfoDbConfigurationInput config;
		// A central with no input record still gets a response: an empty input and a configuration
		// set to type 3 with file deletion off, every other field left at its default.
		if(input != null){
			config =  this.configInputService.consultConfigInputFromInput(input.getIdInput());
		}else{
			input = new JInfoDbInput();
			config = new JInfoDbConfigurationInput();
			config.setCentralType(3);
			config.setDeleteFile(false);
		}

		String centralType;
		// Only 3 and 1 are mapped by name; any other value is reported as "FLUX".
		if(config.getCentralType()==3)
			centralType ="ISION";
		else if(config.getCentralType()==1)
			centralType = "IPHOST";
		else
			centralType = "FLUX";

				
		// The arguments follow the JConfigurationInputResponseDTO constructor order, and the
		// numeric central type is replaced by its name string.
		JConfigurationInputResponseDTO resp= new JConfigurationInputResponseDTO(
				config.getIp(),config.getPort(),config.getLogin(),config.getPassword(),config.getFile(),config.getScheduleType(),
				config.getWeekDaySchedule(),config.getSpecificDaySchedule(),config.getScheduleHour(),config.isDeleteFile(),
				config.getCutDigits(),centralType,config.getIdTimezone(),config.getInterval(),
				config.getConnectionType(),config.getRemoteVerification(),config.getCutReceived());
		return resp;
	}

	@ApiOperation(value = "Insere uma nova central", consumes = "application/json")
	@RequestMapping(method = RequestMethod.POST)
	public JInfoDbCentral saveCentral(@ApiParam(value = "Dados da central para inserção") @RequestBody JCentralRequestDTO request) throws Exception {

		// hours stays null when the request has no schedule list, and that null is stored in the
		// configuration.
		String hours = null;
		
		if(request.getScheduleHour()!=null)
		{
			ListIterator<String> hourIterator = request.getScheduleHour().listIterator(0);
			String schedHour;
			
			// Entries are padded in place through the iterator, so the request's own list is
			// changed: a four-character entry such as "9:30" becomes "09:30", other lengths are
			// kept, and a null entry would throw NullPointerException.
			while (hourIterator.hasNext()) {
				schedHour = hourIterator.next();
				if(schedHour.length()==4)
				{
					schedHour = "0"+schedHour;
					hourIterator.set(schedHour);
				}	
			}
			// The hours are joined in request order without sorting, so ["14:00","9:30"] is stored
			// as "14:00;09:30", unlike updateCentral, which sorts first.
			hours = String.join(";", request.getScheduleHour());
		}
		
		Calendar specificDate = null;
		
		if(request.getSpecificDaySchedule()!=null)
		{
			// The day text gets a midnight time appended and is parsed with the fixed dd/MM/yyyy
			// pattern before being copied into the Calendar as milliseconds.
			specificDate = Calendar.getInstance();
			specificDate.setTimeInMillis(JDateTimeUtils.convertStringToTimestamp(request.getSpecificDaySchedule()+" 00:00:00", "dd/MM/yyyy hh:mm:ss").getTime());
			// Setting the zone after setTimeInMillis keeps the parsed instant and only changes how
			// the Calendar reports its fields.
			specificDate.setTimeZone(TimeZone.getTimeZone(request.getIdTimezone()));
		}
		
		JInfoDbConfigurationInput configurationFtp = new JInfoDbConfigurationInput(
				request.getIp(), 
				request.getPort(),
				request.getLogin(), 
				request.getPassword(),
				request.getFile(),
				request.getScheduleType(),
				request.getWeekDaySchedule(),
				specificDate,
				hours, 
				request.isDeleteFile(), 
				request.getCutDigits(), 
				request.getIdTimezone(), 
				request.getInterval(), 
				request.getConnectionType(),
				request.getRemoteVerification(),
				request.getCutReceived());
		
		// The id is left null for a new record, and onStart is passed to the service as 1 or 0
		// rather than as a boolean.
		JInfoDbCentral result = this.centralService.saveCentral(new JInfoDbCentral(
							null,
							request.getCentral(), 
							request.getHasLicense(),
							request.getIdSite(),
							request.getTicketType(),
							request.getSerialNumber()), 
							request.getCentralType(),
							configurationFtp,
							request.getOnStart() ? 1 : 0);
		
		// Ticketing starts only after the save returned a central, so the scheduler always gets
		// the stored id; with onStart false nothing is scheduled.
		if(null != result && (request.getOnStart() == true))
		{
			schedulerComponent.startSchedulerToCentral(result.getIdCentral());
		}

		return result;
	}

	@ApiOperation(value = "Remove uma central cadastrada")
	@RequestMapping(method =  RequestMethod.DELETE)
	public Boolean deleteCentral(@ApiParam(value = "Id da Central") @RequestParam("idCentral") int idCentral) throws Exception {
	
		try {
			// CentralScheluledException is rethrown as a 500 JHandlerException whose message asks
			// the user to stop ticketing first; other exceptions pass through unchanged.
			return this.centralService.deleteCentral(idCentral);
		}catch(CentralScheluledException e) {
			throw new JHandlerException("É necessário \"Parar Bilhetagem\" da central selecionada para efetuar sua exclusão!", HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	@ApiOperation(value = "Atualiza os dados da central", consumes = "application/json")
	@RequestMapping(method =  RequestMethod.PUT)
	public Boolean updateCentral(@RequestBody JCentralRequestDTO request) throws JHandlerException {
		// Whether the central was scheduled is captured before the stop below, because after
		// stopping, the check could no longer tell.
		boolean centralWasTicketing = false;

		if(schedulerComponent.isCentralScheduled(request.getIdCentral()))
		{
			centralWasTicketing = true;
		}

		// The scheduler is stopped on every path, including the early return that follows.
		schedulerComponent.stopSchedulerToCentral(request.getIdCentral());



		List<String> schedulehourslist = request.getScheduleHour();

		// A request with no hour list and no interval (null or 0) is rejected without writing: the
		// scheduler is restarted only if it had been running, and false is returned.
		if((schedulehourslist == null) && (request.getInterval() == null || request.getInterval() == 0)){
			if(centralWasTicketing == true){
				schedulerComponent.startSchedulerToCentral(request.getIdCentral());
			}
			return false;
		}else {
			String hours = null;
		
		if(schedulehourslist!=null)
		{
			ListIterator<String> hourIterator = schedulehourslist.listIterator(0);
			String schedHour;
			
			while (hourIterator.hasNext()) {
				schedHour = hourIterator.next();
				if(schedHour.length()==4)
				{
					schedHour = "0"+schedHour;
					hourIterator.set(schedHour);
				}	
			}
			// Sorting is done as text after padding, which is why padding must come first: "9:30"
			// would sort after "14:00", but "09:30" sorts before it.
			Collections.sort(schedulehourslist, String.CASE_INSENSITIVE_ORDER);
			hours = String.join(";", schedulehourslist);
		}

		Calendar specificDate = null;
		if(request.getSpecificDaySchedule() != null)
		{
			specificDate = Calendar.getInstance();
			specificDate.setTimeInMillis(JDateTimeUtils.convertStringToTimestamp(request.getSpecificDaySchedule()+" 00:00:00", "dd/MM/yyyy hh:mm:ss").getTime());
			specificDate.setTimeZone(TimeZone.getTimeZone(request.getIdTimezone()));
		}

		JInfoDbConfigurationInput configurationFtp = new JInfoDbConfigurationInput(
				request.getIp(),
				request.getPort(),
				request.getLogin(),
				request.getPassword(),
				request.getFile(),
				request.getScheduleType(),
				request.getWeekDaySchedule(),
				specificDate,
				hours,
				request.isDeleteFile(),
				request.getCutDigits(), 
				request.getIdTimezone(), 
				request.getInterval(), 
				request.getConnectionType(),
				request.getRemoteVerification(),
				request.getCutReceived());

		// Here the request's idCentral picks the row to update, and onStart is again passed as 1
		// or 0.
		boolean updateCentral = this.centralService.updateCentral(new JInfoDbCentral(
				request.getIdCentral(),
				request.getCentral(), 
				request.getHasLicense(),
				request.getIdSite(),
				request.getTicketType(),
				request.getSerialNumber()), 
				request.getCentralType(),
				configurationFtp, 
				request.getOnStart() ? 1 : 0);

		Integer idCentral = request.getIdCentral();
		// The scheduler restarts if it was running before or if onStart asks for it; when the
		// update returns false it stays stopped even if it had been running.
		if(updateCentral == true){
			if(centralWasTicketing == true){
				schedulerComponent.startSchedulerToCentral(idCentral);
				}else{
					if(request.getOnStart() == true){
						schedulerComponent.startSchedulerToCentral(idCentral);
					}
				}
		}

		return updateCentral;
	  }	
	}
}
