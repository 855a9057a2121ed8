package com.obroro.main.controller;

import com.obroro.main.dto.JCalculationMethodTypeResponseDTO;
import com.obroro.main.dto.JCarrierDTO;
import com.obroro.main.dto.JCarrierDataDTO;
import com.obroro.main.dto.JCarrierGroupDTO;
import com.obroro.main.dto.JCarrierInitDataDTO;
import com.obroro.main.dto.JCarrierRequestDTO;
import com.obroro.main.dto.JCarrierResponseDTO;
import com.obroro.main.dto.JCarrierTransportCodeResponseDTO;
import com.obroro.main.dto.JCarrierTransportRequestDTO;
import com.obroro.main.dto.JCarrierVigenceDatesDTO;
import com.obroro.main.dto.JDDIGroupDTO;
import com.obroro.main.dto.JMethodCalculationDTO;
import com.obroro.main.dto.JRegionRequestDTO;
import com.obroro.main.dto.JRegionTariffsInfoDTO;
import com.obroro.main.dto.JSetMethodsCalculationDTO;
import com.obroro.main.dto.JSetTariffsTimetableDTO;
import com.obroro.main.dto.JTariffBasicTimetableDTO;
import com.obroro.main.dto.JTariffCommonDTO;
import com.obroro.main.dto.JTariffInternationalDTO;
import com.obroro.main.dto.JTariffLocalFixDTO;
import com.obroro.main.dto.JTeleinProvidersDTO;
import com.obroro.main.dto.JTimetableDTO;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.EDayType;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCalculationMethod;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.db.JInfoDbCarrierGroup;
import com.obroro.main.model.db.JInfoDbDdiGroup;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.model.db.JInfoDbTeleinProviders;
import com.obroro.main.model.db.JInfoDbTimetable;
import com.obroro.main.model.db.JInfoTariffValue;
import com.obroro.main.service.JCalculationMethodService;
import com.obroro.main.service.JCarrierService;
import com.obroro.main.service.JDdiGroupService;
import com.obroro.main.service.JLocalityService;
import com.obroro.main.service.JRegionService;
import com.obroro.main.service.JRouteService;
import com.obroro.main.service.JTariffService;
import com.obroro.main.service.JTeleinProvidersService;
import com.obroro.main.service.JTimeTableService;
import com.obroro.main.utils.JGeneralUtils;
import com.obroro.main.utils.JProviderTypeUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "operadora-de-transporte", description = "Controlador de operadora de transporte")
@RestController
@RequestMapping("/phone-report-api/carrier")
public class JCarrierController {

	@Autowired
	private JCarrierService carrierService;
	@Autowired
	private JCalculationMethodService calculationMethodService;
	@Autowired
	private JTariffService tariffService;
	@Autowired
	private JTimeTableService timeTableService;
	@Autowired
	private JRegionService regionService;
	@Autowired
	private JDdiGroupService ddiGroupService;
	@Autowired
	private JLocalityService localityService;
	@Autowired
	private JRouteService routeService;
	@Autowired
	private JTeleinProvidersService providerService;

	/**
	 * Holds the message of the last failure set by a helper. update and insert clear it, then copy
	 * it into RestResponse.
	 */
	private String errorMessage;

	/**
	 * Retorna uma Operadora de Transporte pelo ID
	 * 
	 * @param idCarrier
	 * @return JInfoDbCarrier
	 * @throws Exception
	 */
	@ApiOperation(value = "Retorna uma operadora de transporte pelo ID", response = JInfoDbCarrier.class, responseContainer = "List", produces = "application/json")
	@RequestMapping(path = "/", method = RequestMethod.GET)
	public JInfoDbCarrier getCarrierById(
			@ApiParam(value = "Id da operadora de transporte") @RequestParam("idCarrier") int idCarrier)
			throws Exception {
		return carrierService.consultCarriers(idCarrier);
	}

	@ApiOperation(value = "Retorna todas as operadoras", response = JInfoDbCarrier.class, responseContainer = "List", produces = "application/json")
	@RequestMapping(path = "/getAll", method = RequestMethod.GET)
	public List<JInfoDbCarrier> getAll() throws Exception {
		return carrierService.getAll();
	}

	/**
	 * Remove uma Operadora de Transporte
	 * 
	 * @param idCarrier Id da Operadora a ser excluida
	 * @return ResponseEntity Body: resultado da exclusão ou mensagem de erro
	 *         Status: 200 - Operação realizada com sucesso; 500 - Operadora não
	 *         encontrada, vinculada a uma rota ou falha na exclusão
	 * @throws Exception
	 */
	@ApiOperation(value = "Remove uma operadora pelo ID")
	@RequestMapping(method = RequestMethod.DELETE)
	public ResponseEntity deleteCarrier(
			@ApiParam(value = "Id da operadora de transporte") @RequestParam("idCarrier") int idCarrier)
			throws Exception {
		try {
			// A carrier that is not found falls through to the "not found" answer below. A carrier
			// used by a route is refused. cleanCarrier runs before deleteCarrier, and the delete
			// result becomes the body.
			if (routeService.confirmIdCarrierExists(idCarrier)) {
				boolean usedCarrier = routeService.getRouteByCarrierId(idCarrier);
				if (usedCarrier == false) {
					carrierService.cleanCarrier(idCarrier);
					return ResponseEntity.ok(carrierService.deleteCarrier(Integer.valueOf(idCarrier)));
				}
				return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
						.body("Não é possível excluir uma operadora vinculada a uma rota");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(e.getMessage());
		}
		// Every failure of this endpoint, including an unknown id, answers 500.
		return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Operadora não encontrada ou já excluída");

	}

	/**
	 * Busca operadoras de transporte através de parâmetros de pesquisa e ordenação
	 * 
	 * @param pageNumber - Número da página
	 * @param pageSize   - Quantidade de elementos para paginação
	 * @param startsWith - Se a pesquisa considera os valores que começam com o
	 *                   padrão
	 * @param field      - Nome do campo desejado
	 * @param value      - Valor a ser pesquisado
	 * @param returnAll  - Retorna todos os dados
	 * @return Pagination<JCarrierResponseDTO> - Retorna uma página de resultados
	 *         com as operadoras de transporte encontradas e outras informações
	 *         para paginação
	 */
	@ApiOperation(value = "Busca operadoras de transporte por parâmetro", notes = "Busca uma operadora baseado em um parâmeto", response = JInfoDbCarrier.class, responseContainer = "List", produces = "application/json")
	@RequestMapping(path = "/search", method = RequestMethod.GET)
	public ResponseEntity getCarrierList(
			@ApiParam(value = "Número de páginas") @RequestParam("pageNumber") int pageNumber,
			@ApiParam(value = "Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
			@ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
			@ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
			@ApiParam(value = "Valor a ser pesquisado") @RequestParam("value") String value,
			@ApiParam(value = "Retorna todos os dados") @RequestParam("returnAll") Boolean returnAll) {

		boolean orderById = false;

		// With no field, the search falls back to the "operadora" column with an empty value and
		// orders by id, so any value sent is discarded.
		if ((field == null) || (field.equals(""))) {
			field = "operadora";
			value = "";
			orderById = true;
		}

		// A null value becomes "" so SearchParameters never holds null.
		if (value == null) {
			value = "";
		}

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

		try {
			Pagination<JInfoDbCarrier> result = carrierService.searchCarriers(searchParameters, pageSize, pageNumber);
			List<JCarrierResponseDTO> list = new ArrayList<>();
			for (JInfoDbCarrier carrier : result.getList()) {
				list.add(new JCarrierResponseDTO(carrier.getCarrier(), carrier.getCode(), carrier.getIdCarrier(),
						carrier.getCarrierType(), carrier.getProviderCode(), null,
						carrier.getIdObroro() == null ? "Operadora Personalizada" : "Operadora Acmefone",
						carrier.getIdObroro(), carrier.getFlatPlan(), carrier.getFlatValue(),
						carrier.getFlatClosingDay()));
			}

			Pagination<JCarrierResponseDTO> finalResult = new Pagination<>(result.getTotalResults(), list,
					result.getPageNumber(), result.getPageSize());

			return ResponseEntity.ok(finalResult);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure answers 400 with no body.
			return new ResponseEntity<Pagination>(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Busca todas as operadoras de transporte pelo código
	 * 
	 * @return List<JCarrierTransportCodeResponseDTO> 200 - Operação realizada com
	 *         sucesso; 400 - Bad Request
	 */
	@ApiOperation(value = "Busca operadoras de transporte por código", notes = "Retorna todas as operadoras de transporte por código ", response = JCarrierTransportCodeResponseDTO.class, responseContainer = "List", produces = "application/json")
	@RequestMapping(path = "/code", method = RequestMethod.GET)
	public ResponseEntity getCarrierByCode() throws Exception {
		try {
			return ResponseEntity.ok(carrierService.consultCarriersByCode());
		} catch (Exception e) {
			e.printStackTrace();
			return new ResponseEntity<Pagination>(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Busca todas as operadoras disponíveis no sistema
	 * 
	 * @return List<JCarrierDTO> - Retorna as operadoras disponíveis
	 */
	@ApiOperation(value = "Retorna todas as operadoras de transporte", notes = "Retorna todas as operadoras de transporte disponíveis", response = JInfoDbCarrier.class, responseContainer = "List", produces = "application/json")
	@RequestMapping(path = "/available", method = RequestMethod.GET)
	public ResponseEntity<List<JCarrierDTO>> getAvailableCarrier() throws SQLException {

		// An SQLException propagates out of the endpoint rather than becoming an error status.
		List<JCarrierDTO> response = JCarrierDTO.listToDTOObject(carrierService.getAvailableCarries());

		return ResponseEntity.ok(response);
	}

	/**
	 * Atualiza a operadora de Transporte com suas regiões, métodos de cálculo,
	 * tarifas e grupos de DDI. Parâmetros: JCarrierRequestDTO
	 * 
	 * @return RestResponse com o resultado da operação; 400 - Bad Request em caso
	 *         de erro
	 */
	@ApiOperation(value = "Atualiza uma operadora de transporte", consumes = "application/json")
	@RequestMapping(method = RequestMethod.PUT)
	public synchronized ResponseEntity<RestResponse> updateCarrier(
			@ApiParam(value = "Dados para atualização da Operadora de Transporte ") @RequestBody JCarrierRequestDTO carrier) {
		// Cleared here because helpers only ever set it. The message of the last failing helper is
		// the one returned.
		errorMessage = "";
		try {
			// The form does not carry the transport carrier, so the stored one is kept.
			JInfoDbCarrier stored = carrierService.consultCarriers(carrier.getIdCarrier());
			if (carrierService.updateCarrier(new JInfoDbCarrier(carrier.getCarrier(), carrier.getCode(),
					carrier.getIdCarrier(), carrier.getCarrierType(), carrier.getProviderCode(), carrier.getIdObroro(),
					stored == null ? null : stored.getTransportCarrier(),
					Calendar.getInstance(), 0, carrier.getFlatPlan(), carrier.getFlatValue(), carrier.getFlatClosingDay()))) {
				// Steps run in this order because regions created first receive ids in the request
				// DTO, which the method and tariff steps use. A failed step stops the chain but
				// earlier steps are not undone, unlike insertCarrier. Failures answer 200 with
				// success false and newCarrierId -1. Only exceptions give 400 with no body.
				if (updateRegionsToCarrier(carrier)) {
					if (insertMethodsCalculation(carrier, carrier.getIdCarrier())) {
						if (updateTariffsAndTimeTables(carrier)) {
							if (editDDIGroups(carrier)) {
								return new ResponseEntity<>(
										new RestResponse(true, errorMessage, carrier.getIdCarrier()), HttpStatus.OK);
							} else {
								return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
							}
						} else {
							return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
						}
					} else {
						return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
					}
				} else {
					return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
				}
			} else {
				errorMessage = "Falha ao Atualizar Operadora";
				return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ResponseEntity<RestResponse>(HttpStatus.BAD_REQUEST);
		}

	}

	/**
	 * Atualiza a Operadora do Transporte de uma lista de operadoras. Parâmetro:
	 * List<JCarrierTransportRequestDTO>
	 * 
	 * @return boolean - false em caso de erro
	 * @throws Exception
	 */
	@ApiOperation(value = "Atualiza todas as operadoras de transporte por lista", notes = "Atualiza as informações das operadoras passando uma lista", consumes = "application/json")
	@RequestMapping(path = "/code", method = RequestMethod.PUT)
	public boolean updateTransportCarriers(
			@ApiParam(value = "Dados para atualização de Operadora de Transporte") @RequestBody List<JCarrierTransportRequestDTO> carriers)
			throws Exception {
		try {
			// All DTOs are mapped before the single service call. Any exception answers false.
			List<JInfoDbCarrier> carrierList = new ArrayList<>();
			for (JCarrierTransportRequestDTO carrier : carriers) {
				carrierList.add(new JInfoDbCarrier(carrier.getCarrier(), carrier.getCode(), carrier.getIdCarrier(),
						carrier.getTransportCarrier()));
			}
			return carrierService.updateTransportCarriers(carrierList);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Insere a Operadora de Transporte com suas regiões, métodos de cálculo,
	 * tarifas e grupos de DDI; em caso de falha a operadora criada é removida.
	 * Parâmetros: JCarrierRequestDTO
	 * 
	 * @return RestResponse com o resultado e o id da nova operadora; 400 - Bad
	 *         Request em caso de erro
	 */
	@ApiOperation(value = "Insere uma nova operadora de transporte", consumes = "application/json")
	@RequestMapping(value = "/insert", method = RequestMethod.POST)
	public synchronized ResponseEntity<RestResponse> insertCarrier(
			@ApiParam(value = "Dados para atualização de Operadora de Transporte") @RequestBody JCarrierRequestDTO newCarrier) {
		errorMessage = "";
		try {
			// getCode() must be non-null: toString on null throws, and the request answers 400.
			// The carrier is created with a null id and the current time.
			JInfoDbCarrier savedCarrier = carrierService
					.insertCarrier(new JInfoDbCarrier(newCarrier.getCarrier(), newCarrier.getCode().toString(), null,
							newCarrier.getCarrierType(), newCarrier.getProviderCode(), null, null,
							Calendar.getInstance(), 0, newCarrier.getFlatPlan(), newCarrier.getFlatValue(), newCarrier.getFlatClosingDay()));
			// A null id means no carrier was created, so there is nothing to roll back.
			if (savedCarrier.getIdCarrier() != null) {
				if (vinculateRegionsToCarrier(savedCarrier.getIdCarrier(), newCarrier)) {
					if (insertMethodsCalculation(newCarrier, savedCarrier.getIdCarrier())) {
						if (insertTariffsAndTimeTables(newCarrier)) {
							if (insertDDIGroups(newCarrier, savedCarrier.getIdCarrier())) {
								return new ResponseEntity<>(
										new RestResponse(true, errorMessage, savedCarrier.getIdCarrier()),
										HttpStatus.OK);
							} else {
								// Removes the carrier through deleteCarrier. Nothing else is
								// removed by this controller.
								rollBackSavedData(savedCarrier.getIdCarrier());
								return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
							}
						} else {
							rollBackSavedData(savedCarrier.getIdCarrier());
							return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
						}
					} else {
						rollBackSavedData(savedCarrier.getIdCarrier());
						return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
					}
				} else {
					rollBackSavedData(savedCarrier.getIdCarrier());
					return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
				}
			} else {
				errorMessage = "Falha ao Criar Operadora";
				return new ResponseEntity<>(new RestResponse(false, errorMessage, -1), HttpStatus.OK);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ResponseEntity<RestResponse>(HttpStatus.BAD_REQUEST);
		}

	}

	/**
	 * Collect carrier's data based on the provided ID.
	 *
	 * @param idCarrier The ID of the carrier.
	 * @return ResponseEntity containing the collected carrier's data.
	 * @throws Exception If an error occurs during the data collection process.
	 */
	@ApiOperation(value = "Retorna uma operadora de transporte", notes = "Retorna uma operadora de transporte pelo banco de dados", response = JInfoDbCarrier.class, produces = "application/json")
	@RequestMapping(path = "/dto-old", method = RequestMethod.GET)
	public ResponseEntity getCarrierDTO(
			@ApiParam(value = "Id da Operadora de Transporte") @RequestParam("idCarrier") int idCarrier)
			throws Exception {
		try {
			JCarrierRequestDTO carrierDTO = new JCarrierRequestDTO();
			JInfoDbCarrier carrier = carrierService.consultCarriers(idCarrier);
			carrierDTO.setIdCarrier(carrier.getIdCarrier());
			carrierDTO.setCarrier(carrier.getCarrier());
			carrierDTO.setCarrierType(carrier.getCarrierType());
			carrierDTO.setCode(carrier.getCode());
			carrierDTO.setProviderCode(carrier.getProviderCode());
			carrierDTO.setIdObroro(carrier.getIdObroro());
			carrierDTO.setFlatPlan(carrier.getFlatPlan());
			carrierDTO.setFlatValue(carrier.getFlatValue());
			carrierDTO.setFlatClosingDay(carrier.getFlatClosingDay());
			// loadGeneralCalculationMethods returns null when the carrier has no method rows. That
			// null is what switches the regions below to regional methods.
			carrierDTO.setCarrierGeneralMethods(loadGeneralCalculationMethods(carrier.getIdCarrier()));
			carrierDTO.setDdiGroups(loadDDIGroups(carrier.getIdCarrier()));
			List<JInfoDbRegion> regions = regionService.consultRegionList(carrier.getIdCarrier());
			List<JRegionTariffsInfoDTO> regionsTariffsAndMethods = new ArrayList<>();
			for (JInfoDbRegion region : regions) {
				regionsTariffsAndMethods
						.add(new JRegionTariffsInfoDTO(region.getRegion(), region.getIdRegion(),
								getRegionsMethods(carrierDTO.getCarrierGeneralMethods() == null, region.getIdRegion(),
										region.getIdCarrier()),
								getRegionsTariffsAndTimetables(region.getIdRegion(), region.getIdCarrier(), carrierDTO),
								getRegionDTO(region)));
			}
			carrierDTO.setRegionsTariffsAndMethods(regionsTariffsAndMethods);
			// Always sent as true by this endpoint.
			carrierDTO.setCurrentTariff(true);
			return ResponseEntity.ok(carrierDTO);
		} catch (Exception e) {
			e.printStackTrace();
			return new ResponseEntity<JCarrierRequestDTO>(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Get the set of tariffs and timetables for a region associated with a carrier.
	 *
	 * @param idRegion   The ID of the region.
	 * @param idCarrier  The ID of the carrier.
	 * @param carrierDTO The carrier request DTO.
	 * @return The set of tariffs and timetables for the region and carrier.
	 * @throws SQLException If a database access error occurs.
	 */
	private JSetTariffsTimetableDTO getRegionsTariffsAndTimetables(int idRegion, int idCarrier,
			JCarrierRequestDTO carrierDTO) throws SQLException {
		JSetTariffsTimetableDTO tariffTimetable = new JSetTariffsTimetableDTO();
		tariffTimetable.setLocFix(getTariffLocalFixObject(idRegion, idCarrier, ETariffType.ttLocalFixo, carrierDTO));
		tariffTimetable.setLocMov(getTariffCommonObject(idRegion, idCarrier, ETariffType.ttLocalMovel, carrierDTO));
		tariffTimetable.setiFix(getTariffCommonObject(idRegion, idCarrier, ETariffType.ttInterurbanoFixo, carrierDTO));
		tariffTimetable.setiMov(getTariffCommonObject(idRegion, idCarrier, ETariffType.ttInterurbanoMovel, carrierDTO));
		tariffTimetable
				.setIntFix(getTariffInternacionalObject(idRegion, idCarrier, ETariffType.ttInternacionalFixo, carrierDTO));
		tariffTimetable
				.setIntMov(getTariffInternacionalObject(idRegion, idCarrier, ETariffType.ttInternacionalMovel, carrierDTO));
		tariffTimetable.setNacionalVoip(getTariffCommonObject(idRegion, idCarrier, ETariffType.ttVoipNacional, carrierDTO));
		tariffTimetable.setInternacionalVoip(
				getTariffInternacionalObject(idRegion, idCarrier, ETariffType.ttVoipInternacional, carrierDTO));

		return tariffTimetable;
	}

	/**
	 * Get the carrier's vigence dates from the tariff value object.
	 *
	 * @param jInfoTariffValue The tariff value object.
	 * @return The carrier's vigence dates.
	 */
	private JCarrierVigenceDatesDTO getVigenceDates(JInfoTariffValue jInfoTariffValue) {
		// Uses the same dd/MM/yyyy pattern that verifyVigenceDates parses. A missing date gives a
		// null string.
		Calendar vigenceDate = jInfoTariffValue.getVigenceDate();
		Calendar maturityDate = jInfoTariffValue.getMaturityDate();
		SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
		return new JCarrierVigenceDatesDTO(vigenceDate == null ? null : formater.format(vigenceDate.getTime()),
				maturityDate == null ? null : formater.format(maturityDate.getTime()));
	}

	/**
	 * Get the timetable information for a carrier, region, and tariff type.
	 *
	 * @param idCarrier The ID of the carrier.
	 * @param idRegion  The ID of the region.
	 * @param type      The tariff type.
	 * @return The timetable information.
	 * @throws SQLException If a database access error occurs.
	 */
	private JTimetableDTO getTimetableFromCarrier(int idCarrier, int idRegion, ETariffType type) throws SQLException {
		// Expands the stored hour ranges into three 24-slot arrays (working day, Saturday,
		// Sunday/holiday), with one letter per hour. Ranges are inclusive: initial 8 and final 17
		// of thNormal fill slots 8 through 17 with "N". Hours must lie in 0..23, or the array
		// index throws. Where ranges overlap, the row read later wins. Hours with no range stay
		// null.
		List<JInfoDbTimetable> timetables = timeTableService.getTimetablesOfCarrier(idCarrier, type, idRegion);
		String[] util = new String[24];
		String[] sab = new String[24];
		String[] domferi = new String[24];
		for (JInfoDbTimetable tt : timetables) {
			switch (tt.getDayType()) {
			// The letters written here are the ones transformTimetableType reads back when
			// timetables are saved. Keep both in step.
			case tdDiaUtil: {
				for (int i = tt.getInitialTime(); i <= tt.getFinalTime(); i++) {
					switch (tt.getTimetableType()) {
					case thNormal: {
						util[i] = "N";
						break;
					}
					case thReduzido: {
						util[i] = "R";
						break;
					}
					case thSuperReduzido: {
						util[i] = "S";
						break;
					}
					case thDiferenciado: {
						util[i] = "D";
						break;
					}
					default:
						break;
					}
				}
				break;
			}
			case tdSabado: {
				for (int i = tt.getInitialTime(); i <= tt.getFinalTime(); i++) {
					switch (tt.getTimetableType()) {
					case thNormal: {
						sab[i] = "N";
						break;
					}
					case thReduzido: {
						sab[i] = "R";
						break;
					}
					case thSuperReduzido: {
						sab[i] = "S";
						break;
					}
					case thDiferenciado: {
						sab[i] = "D";
						break;
					}
					default:
						break;
					}
				}
				break;
			}
			case tdDomingoFeriado: {
				for (int i = tt.getInitialTime(); i <= tt.getFinalTime(); i++) {
					switch (tt.getTimetableType()) {
					case thNormal: {
						domferi[i] = "N";
						break;
					}
					case thReduzido: {
						domferi[i] = "R";
						break;
					}
					case thSuperReduzido: {
						domferi[i] = "S";
						break;
					}
					case thDiferenciado: {
						domferi[i] = "D";
						break;
					}
					default:
						break;
					}
				}
				break;
			}
			default:
				break;
			}

		}

		return new JTimetableDTO(Arrays.asList(util), Arrays.asList(sab), Arrays.asList(domferi));
	}

	/**
	 * Get the tariff local fixed object for a given region, carrier, and tariff
	 * type.
	 *
	 * @param idRegion   The ID of the region.
	 * @param idCarrier  The ID of the carrier.
	 * @param type       The tariff type.
	 * @param carrierDTO The carrier request DTO.
	 * @return The tariff local fixed object.
	 * @throws SQLException If a database access error occurs.
	 */
	private JTariffBasicTimetableDTO<JTariffLocalFixDTO> getTariffLocalFixObject(int idRegion, int idCarrier,
			ETariffType type, JCarrierRequestDTO carrierDTO) throws SQLException {
		List<JInfoTariffValue> tariffs = tariffService.getTariffByTypeAndRegion(idRegion, idCarrier, type);
		JTariffBasicTimetableDTO<JTariffLocalFixDTO> tariffBasic = new JTariffBasicTimetableDTO<JTariffLocalFixDTO>();
		List<JTariffLocalFixDTO> tariffsDTO = new ArrayList<>();
		if (!tariffs.isEmpty()) {
			// Each call overwrites the carrier-level vigence dates from the first row of its own
			// list. The dates finally returned therefore come from the last non-empty tariff kind
			// of the last region read. Amounts are narrowed to float, and every amount and
			// getCarrierTr must be non-null.
			carrierDTO.setTariffVigenceDates(getVigenceDates(tariffs.get(0)));
			for (JInfoTariffValue tar : tariffs) {
				tariffsDTO.add(new JTariffLocalFixDTO(tar.getConnectionTariffValue().floatValue(), tar.getDegrau(),
						tar.getSuperReduzidoValue().floatValue(), tar.getDiferenciadoValue().floatValue(),
						tar.getNormalValue().floatValue(), tar.getReduzidoValue().floatValue(),
						tar.getCarrierTr().intValue()));
			}
		}
		tariffBasic.setTariffs(tariffsDTO);
		tariffBasic.setTimetable(getTimetableFromCarrier(idCarrier, idRegion, type));
		return tariffBasic;
	}
	/**
	 * Get the common tariffs object for a given region, carrier, and tariff type.
	 *
	 * @param idRegion   The ID of the region.
	 * @param idCarrier  The ID of the carrier.
	 * @param type       The tariff type.
	 * @param carrierDTO The carrier request DTO.
	 * @return The common tariffs object.
	 * @throws SQLException If a database access error occurs.
	 */
	private JTariffBasicTimetableDTO<JTariffCommonDTO> getTariffCommonObject(int idRegion, int idCarrier,
			ETariffType type, JCarrierRequestDTO carrierDTO) throws SQLException {
		List<JInfoTariffValue> tariffs = tariffService.getTariffByTypeAndRegion(idRegion, idCarrier, type);
		JTariffBasicTimetableDTO<JTariffCommonDTO> tariffCommon = new JTariffBasicTimetableDTO<JTariffCommonDTO>();
		List<JTariffCommonDTO> tariffsDTO = new ArrayList<>();
		if (!tariffs.isEmpty()) {
			carrierDTO.setTariffVigenceDates(getVigenceDates(tariffs.get(0)));
			for (JInfoTariffValue tar : tariffs) {
				tariffsDTO.add(new JTariffCommonDTO(tar.getDegrau(), tar.getSuperReduzidoValue().floatValue(),
						tar.getDiferenciadoValue().floatValue(), tar.getNormalValue().floatValue(),
						tar.getReduzidoValue().floatValue(), tar.getCarrierTr().intValue()));
			}
		}
		tariffCommon.setTariffs(tariffsDTO);
		tariffCommon.setTimetable(getTimetableFromCarrier(idCarrier, idRegion, type));
		return tariffCommon;
	}

	/**
	 * Get the international tariffs object for a given region, carrier, and tariff
	 * type.
	 *
	 * @param idRegion   The ID of the region.
	 * @param idCarrier  The ID of the carrier.
	 * @param type       The tariff type.
	 * @param carrierDTO The carrier request DTO.
	 * @return The international tariffs object.
	 * @throws SQLException If a database access error occurs.
	 */
	private JTariffBasicTimetableDTO<JTariffInternationalDTO> getTariffInternacionalObject(int idRegion, int idCarrier,
			ETariffType type, JCarrierRequestDTO carrierDTO) throws SQLException {
		List<JInfoTariffValue> tariffs = tariffService.getTariffByTypeAndRegion(idRegion, idCarrier, type);
		JTariffBasicTimetableDTO<JTariffInternationalDTO> tariffInternacional = new JTariffBasicTimetableDTO<JTariffInternationalDTO>();
		List<JTariffInternationalDTO> tariffsDTO = new ArrayList<>();
		if (!tariffs.isEmpty()) {
			carrierDTO.setTariffVigenceDates(getVigenceDates(tariffs.get(0)));
			for (JInfoTariffValue tar : tariffs) {
				tariffsDTO.add(new JTariffInternationalDTO(tar.getDegrau(), tar.getNormalValue().floatValue(),
						tar.getReduzidoValue().floatValue()));
			}
		}
		tariffInternacional.setTariffs(tariffsDTO);
		tariffInternacional.setTimetable(getTimetableFromCarrier(idCarrier, idRegion, type));
		return tariffInternacional;
	}

	/**
	 * Localities are loaded separately for each region.
	 */
	private JRegionRequestDTO getRegionDTO(JInfoDbRegion region) throws SQLException {
		return new JRegionRequestDTO(region.getIdRegion(), region.getRegion(), region.getIdCarrier(),
				region.getDestinationRegion(),
				localityService.getLocalitiesByIdRegion(region.getIdRegion()));
	}

	/**
	 * Get the calculation methods for a given region and carrier.
	 *
	 * @param isMethodByRegion A flag indicating whether methods are specific to the region.
	 * @param idRegion         The ID of the region.
	 * @param idCarrier        The ID of the carrier.
	 * @return The calculation methods for the region and carrier.
	 * @throws SQLException If a database access error occurs.
	 */
	private JSetMethodsCalculationDTO getRegionsMethods(boolean isMethodByRegion, int idRegion, int idCarrier)
			throws SQLException {
		// Null here means the carrier uses general methods and the region carries none of its own.
		if (isMethodByRegion) {
			return loadCalculationMethods(
					calculationMethodService.getAllCalculationMethodsByCarrierAndRegion(idCarrier, idRegion));
		}
		return null;
	}

	/**
	 * Load DDI groups for a carrier.
	 *
	 * @param idCarrier The ID of the carrier.
	 * @return List of DDI groups for the carrier.
	 * @throws SQLException If a database access error occurs.
	 */
	private List<JDDIGroupDTO> loadDDIGroups(Integer idCarrier) throws SQLException {
		List<JDDIGroupDTO> result = new ArrayList<>();
		List<JInfoDbDdiGroup> listOfGroups = ddiGroupService.getDDIGroupsOfCarrier(idCarrier);
		for (JInfoDbDdiGroup group : listOfGroups) {
			result.add(new JDDIGroupDTO(group.getIdGroup(), group.getGroup(), group.getCountries()));
		}
		return result;
	}

	/**
	 * Load general calculation methods for a carrier.
	 *
	 * @param idCarrier The ID of the carrier.
	 * @return The loaded calculation methods.
	 * @throws SQLException If a database access error occurs.
	 */
	private JSetMethodsCalculationDTO loadGeneralCalculationMethods(Integer idCarrier) throws SQLException {
		List<JInfoDbCalculationMethod> calculationMethods = calculationMethodService
				.getAllCalculationMethodsByCarrier(idCarrier);
		return loadCalculationMethods(calculationMethods);
	}

	/**
	 * Load calculation methods.
	 *
	 * @param calculationMethods The list of calculation methods to load.
	 * @return The loaded calculation methods.
	 */
	private JSetMethodsCalculationDTO loadCalculationMethods(List<JInfoDbCalculationMethod> calculationMethods) {
		// Returns null rather than an empty set for an empty list, because callers treat null
		// general methods as "methods per region". If two rows share a tariff type, the later row
		// overwrites the earlier one.
		if (!calculationMethods.isEmpty()) {
			JSetMethodsCalculationDTO result = new JSetMethodsCalculationDTO();
			for (JInfoDbCalculationMethod calculationMethod : calculationMethods) {
				switch (calculationMethod.getTariffType()) {
				case ttLocalFixo:
					result.setLocFix(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				case ttLocalMovel:
					result.setLocMov(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				case ttInterurbanoFixo:
					result.setiFix(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				case ttInterurbanoMovel:
					result.setiMov(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				case ttInternacionalFixo:
					result.setIntFix(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				case ttInternacionalMovel:
					result.setIntMov(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				case ttVoipNacional:
					result.setNacionalVoip(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				case ttVoipInternacional:
					result.setInternacionalVoip(new JMethodCalculationDTO(calculationMethod.getIdCalculationMethod(),
							calculationMethod.getCalculationMethod().getNome(), calculationMethod.getCompiledMethod(),
							calculationMethod.getCalculationMethod().getDescricao()));
					break;
				default:
					break;
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Update regions associated with a carrier.
	 *
	 * @param carrierDTO The carrier request DTO.
	 * @return True if regions were updated successfully, false otherwise.
	 * @throws SQLException If a database access error occurs.
	 */
	private boolean updateRegionsToCarrier(JCarrierRequestDTO carrierDTO) throws SQLException {
		boolean success = true;
		// Regions without an id are created, and the new id is written back into the request DTO.
		// The method and tariff steps read that id, so this step must run first. Existing regions
		// are updated from the nested getRegionDTO, not from the outer region name.
		if (hasRegionSelected(carrierDTO)) {
			for (JRegionTariffsInfoDTO regionTariffsInfoDTO : carrierDTO.getRegionsTariffsAndMethods()) {
				if (regionTariffsInfoDTO.getIdRegion() == null) {
					// Save new
					JInfoDbRegion region = regionService.saveRegion(new JInfoDbRegion(null, regionTariffsInfoDTO.getRegion(),
							null, carrierDTO.getIdCarrier(), null),null);
					regionTariffsInfoDTO.setIdRegion(region.getIdRegion());
					if (regionTariffsInfoDTO.getIdRegion() == null) {
						success = false;
					}
				} else {
					// Update
					success = regionService.updateRegionId(new JInfoDbRegion(regionTariffsInfoDTO.getRegionDTO().getIdRegion(),
							regionTariffsInfoDTO.getRegionDTO().getRegion(), null, carrierDTO.getIdCarrier(),
							regionTariffsInfoDTO.getRegionDTO().getDestinationRegion())) && success;
				}
			}
		}
		// Runs after the loop so that regions just created already carry their ids and are
		// kept. Every stored region whose id is absent from the request is removed.
		removeRegionsRemovedFromCarrier(carrierDTO);
		if (!success) {
			errorMessage = "Falha ao salvar as regiões selecionadas";
		}
		return success;
	}

	/**
	 * Remove regions that were previously associated with a carrier and are no
	 * longer selected.
	 *
	 * @param carrierDTO The carrier request DTO.
	 * @throws SQLException If a database access error occurs.
	 */
	private void removeRegionsRemovedFromCarrier(JCarrierRequestDTO carrierDTO) throws SQLException {
		List<JInfoDbRegion> allRegionsOfCarrier = regionService.consultRegionList(carrierDTO.getIdCarrier());
		for (JInfoDbRegion region : allRegionsOfCarrier) {
			if (!carrierDTO.getRegionsTariffsAndMethods().stream()
					.anyMatch(reg -> reg.getIdRegion().equals(region.getIdRegion()))) {
				regionService.removeRegion(region.getIdRegion());
			}
		}
	}

	/**
	 * Vinculate regions to a carrier.
	 *
	 * @param idCarrier  The ID of the carrier.
	 * @param carrierDTO The carrier request DTO.
	 * @return True if regions were vinculated successfully, false otherwise.
	 * @throws SQLException If a database access error occurs.
	 */
	private boolean vinculateRegionsToCarrier(Integer idCarrier, JCarrierRequestDTO carrierDTO) throws SQLException {
		// Same rules as updateRegionsToCarrier, but for a carrier created in this request, so
		// there are no earlier regions to remove.
		boolean success = true;
		if (hasRegionSelected(carrierDTO)) {
			for (JRegionTariffsInfoDTO regionTariffsInfoDTO : carrierDTO.getRegionsTariffsAndMethods()) {
				if (regionTariffsInfoDTO.getIdRegion() == null) {
					// Save new
					JInfoDbRegion region = regionService.saveRegion(
							new JInfoDbRegion(null, regionTariffsInfoDTO.getRegion(), null, idCarrier, null), null);
					regionTariffsInfoDTO.setIdRegion(region.getIdRegion());
					if (regionTariffsInfoDTO.getIdRegion() == null) {
						success = false;
					}
				} else {
					// Update
					success = regionService.updateRegionId(
							new JInfoDbRegion(regionTariffsInfoDTO.getRegionDTO().getIdRegion(),
									regionTariffsInfoDTO.getRegionDTO().getRegion(), null, idCarrier,
									regionTariffsInfoDTO.getRegionDTO().getDestinationRegion())) && success;
				}
			}
		}
		if (!success) {
			errorMessage = "Falha ao salvar as regiões selecionadas";
		}
		return success;
	}

	/**
	 * Every region in the request loses its timetables and tariffs before insertion, including
	 * regions that now carry no tariffs. The vigence dates are checked first, so a rejected date
	 * range leaves the old tariffs in place.
	 */
	private boolean updateTariffsAndTimeTables(JCarrierRequestDTO carrier) throws SQLException {
		if (contaisSomeTariff(carrier) && !verifyVigenceDates(carrier.getTariffVigenceDates())) {
			return false;
		}
		for (JRegionTariffsInfoDTO regionTariffsInfo : carrier.getRegionsTariffsAndMethods()) {
			resetOldTariffs(regionTariffsInfo.getIdRegion());
		}
		return insertTariffsAndTimeTables(carrier);
	}

	private void resetOldTariffs(Integer idRegion) throws SQLException {
		// Timetables of the region are removed before its tariffs.
		timeTableService.removeTimetablesOfRegion(idRegion);
		tariffService.removeTariffsOfRegion(idRegion);
	}

	/**
	 * Returns true without writing anything when there are no regions or no region has a tariff.
	 * Vigence dates are required only once some tariff is present.
	 */
	private boolean insertTariffsAndTimeTables(JCarrierRequestDTO carrier) throws SQLException {
		boolean success = true;
		if (hasRegionSelected(carrier)) {
			if (contaisSomeTariff(carrier)) {
				boolean isVoip = carrier.getCarrierType() == 2;
				if (verifyVigenceDates(carrier.getTariffVigenceDates())) {
					for (JRegionTariffsInfoDTO regionTariffsInfoDTO : carrier.getRegionsTariffsAndMethods()) {
						// The call sits to the left of && success so it always runs. With success
						// first, one failed region would skip every later region through
						// short-circuiting. The same pattern is used in every accumulating loop in
						// this class.
						success = insertTariffs(regionTariffsInfoDTO, carrier.getTariffVigenceDates(), isVoip,
								carrier.getCurrentTariff()) && success;

					}
				} else {
					return false;
				}

			}
		}
		return success;
	}

	/**
	 * Both dates use dd/MM/yyyy, and a begin date equal to the end date is accepted. The formatter
	 * is lenient, so an out-of-range day rolls over: "32/01/2020" reads as 01/02/2020. parse stops
	 * after a valid date and ignores any trailing text.
	 */
	private boolean verifyVigenceDates(JCarrierVigenceDatesDTO tariffVigenceDates) {
		if (!JGeneralUtils.isNullOrEmpty(tariffVigenceDates.getBegin())
				&& !JGeneralUtils.isNullOrEmpty(tariffVigenceDates.getEnd())) {
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			try {
				Date beginDate = formatter.parse(tariffVigenceDates.getBegin());
				Date endDate = formatter.parse(tariffVigenceDates.getEnd());
				if (!beginDate.after(endDate)) {
					return true;
				} else {
					errorMessage = "A data de Início da Vigência deve ser antes da Data de Vencimento";
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				errorMessage = "Falha ao salvar Operadora";
				return false;
			}
		} else {
			errorMessage = "Configure as datas de vigência das tarifas";
			return false;
		}
	}

	private boolean insertTariffs(JRegionTariffsInfoDTO regionTariffsInfoDTO,
			JCarrierVigenceDatesDTO tariffVigenceDates, boolean isVoip, boolean currentTariff) throws SQLException {
		boolean success = true;
		// carrierType 2 reads only the two VoIP slots. Any other type reads only the six fixed and
		// mobile slots, and the unused slots of the request are ignored.
		if (isVoip) {
			success = insertCommonTarif(regionTariffsInfoDTO.getTariffsTimeTables().getNacionalVoip(),
					tariffVigenceDates, regionTariffsInfoDTO.getIdRegion(), ETariffType.ttVoipNacional, currentTariff)
					&& success;
			success = insertInternacionalTariff(regionTariffsInfoDTO.getTariffsTimeTables().getInternacionalVoip(),
					tariffVigenceDates, regionTariffsInfoDTO.getIdRegion(), ETariffType.ttVoipInternacional,
					currentTariff) && success;
		} else {
			success = insertLocalFixTariff(regionTariffsInfoDTO.getTariffsTimeTables().getLocFix(),
					tariffVigenceDates, regionTariffsInfoDTO.getIdRegion(), currentTariff) && success;
			success = insertCommonTarif(regionTariffsInfoDTO.getTariffsTimeTables().getLocMov(), tariffVigenceDates,
					regionTariffsInfoDTO.getIdRegion(), ETariffType.ttLocalMovel, currentTariff) && success;
			success = insertCommonTarif(regionTariffsInfoDTO.getTariffsTimeTables().getiFix(), tariffVigenceDates,
					regionTariffsInfoDTO.getIdRegion(), ETariffType.ttInterurbanoFixo, currentTariff) && success;
			success = insertCommonTarif(regionTariffsInfoDTO.getTariffsTimeTables().getiMov(), tariffVigenceDates,
					regionTariffsInfoDTO.getIdRegion(), ETariffType.ttInterurbanoMovel, currentTariff) && success;
			success = insertInternacionalTariff(regionTariffsInfoDTO.getTariffsTimeTables().getIntFix(),
					tariffVigenceDates, regionTariffsInfoDTO.getIdRegion(), ETariffType.ttInternacionalFixo,
					currentTariff) && success;
			success = insertInternacionalTariff(regionTariffsInfoDTO.getTariffsTimeTables().getIntMov(),
					tariffVigenceDates, regionTariffsInfoDTO.getIdRegion(), ETariffType.ttInternacionalMovel,
					currentTariff) && success;
		}
		return success;
	}

    /**
     * Insert international tariffs and timetables.
     *
     * @param internationalTariff The international tariff to insert.
     * @param tariffVigenceDates  The vigence dates for the tariff.
     * @param idRegion            The ID of the region.
     * @param tariffType          The type of tariff.
     * @param currentTariff       True if the tariff is currently active, false otherwise.
     * @return True if insertion was successful, false otherwise.
     * @throws SQLException If a database access error occurs.
     */
	private boolean insertInternacionalTariff(JTariffBasicTimetableDTO<JTariffInternationalDTO> internationalTariff,
			JCarrierVigenceDatesDTO tariffVigenceDates, Integer idRegion, ETariffType tariffType, boolean currentTariff)
			throws SQLException {
		boolean success = true;
		if (internationalTariff.getTariffs().size() > 0) {
			for (JTariffInternationalDTO tariff : internationalTariff.getTariffs()) {
				// Only normal and reduced values exist for this kind. Ranges of any other type,
				// thDesconhecido included, are not saved for these tariffs.
				Map<Integer, ETimetableType> insertedTariffs = new HashMap<>();
				insertedTariffs.put(tariffService.insertTariff(tariff.getNormal(), tariffType, tariff.getGrupo(),
						currentTariff, tariffVigenceDates, false), ETimetableType.thNormal);
				insertedTariffs.put(tariffService.insertTariff(tariff.getReduzida(), tariffType, tariff.getGrupo(),
						currentTariff, tariffVigenceDates, false), ETimetableType.thReduzido);
				// Timetables are regenerated for every tariff row, so each row gets its own
				// timetable records rather than sharing them.
				List<JInfoDbTimetable> timeTablesProcessed = generateTimetables(internationalTariff.getTimetable());
				for (Integer newTariffId : insertedTariffs.keySet()) {
					// An id of zero or less counts as a failed insert. The loop still goes on with
					// the remaining types, so every failure sets success to false.
					if (newTariffId > 0) {
						for (JInfoDbTimetable timeTable : timeTablesProcessed) {
							if (timeTable.getTimetableType().equals(insertedTariffs.get(newTariffId))) {
								Integer newTimetablesId = timeTableService.saveTimetable(timeTable);
								if (newTimetablesId > 0) {
									if(!timeTableService.saveTimetableTariff(newTimetablesId, newTariffId)) {
										success = false;
										errorMessage = "Falha ao salvar tarifas";
									}
								} else {
									success = false;
									errorMessage = "Falha ao salvar tabela de horários";
								}
							}
						}

						// International tariffs are linked to the region with null where the other
						// kinds pass the row's getOperadoraTr.
						if (!regionService.saveTariffRegion(newTariffId, idRegion, null)) {
							success = false;
							errorMessage = "Falha ao salvar tarifas";
						}
					} else {
						success = false;
						errorMessage = "Falha ao salvar tarifas";
					}
				}
			}
		}
		return success;
	}

    /**
     * Insert common tariffs and timetables.
     *
     * @param commonTariff        The common tariff to insert.
     * @param tariffVigenceDates  The vigence dates for the tariff.
     * @param idRegion            The ID of the region.
     * @param tariffType          The type of tariff.
     * @param currentTariff       True if the tariff is currently active, false otherwise.
     * @return True if insertion was successful, false otherwise.
     * @throws SQLException If a database access error occurs.
     */
	private boolean insertCommonTarif(JTariffBasicTimetableDTO<JTariffCommonDTO> commonTariff,
			JCarrierVigenceDatesDTO tariffVigenceDates, Integer idRegion, ETariffType tariffType, boolean currentTariff)
			throws SQLException {
		boolean success = true;
		if (commonTariff.getTariffs().size() > 0) {
			for (JTariffCommonDTO tariff : commonTariff.getTariffs()) {
				// Four values per row, one per timetable type. No key maps to thDesconhecido, so
				// ranges of that type are never saved for these tariffs. Duplicate returned ids
				// collapse into one map entry.
				Map<Integer, ETimetableType> insertedTariffs = new HashMap<>();
				insertedTariffs.put(tariffService.insertTariff(tariff.getNormal(), tariffType, tariff.getTariff(),
						currentTariff, tariffVigenceDates, false), ETimetableType.thNormal);
				insertedTariffs.put(tariffService.insertTariff(tariff.getReduzida(), tariffType, tariff.getTariff(),
						currentTariff, tariffVigenceDates, false), ETimetableType.thReduzido);
				insertedTariffs.put(tariffService.insertTariff(tariff.getSreduzida(), tariffType, tariff.getTariff(),
						currentTariff, tariffVigenceDates, false), ETimetableType.thSuperReduzido);
				insertedTariffs.put(tariffService.insertTariff(tariff.getDiferenciada(), tariffType, tariff.getTariff(),
						currentTariff, tariffVigenceDates, false), ETimetableType.thDiferenciado);
				List<JInfoDbTimetable> timeTablesProcessed = generateTimetables(commonTariff.getTimetable());
				for (Integer newTariffId : insertedTariffs.keySet()) {
					if (newTariffId > 0) {
						for (JInfoDbTimetable timeTable : timeTablesProcessed) {
							if (timeTable.getTimetableType().equals(insertedTariffs.get(newTariffId))) {
								Integer newTimetablesId = timeTableService.saveTimetable(timeTable);
								if (newTimetablesId > 0) {
									if(!timeTableService.saveTimetableTariff(newTimetablesId, newTariffId)) {
										success = false;
										errorMessage = "Falha ao salvar tarifas";
									}
								} else {
									success = false;
									errorMessage = "Falha ao salvar tabela de horários";
								}
							}
						}

						// Common and local fixed tariffs are linked to the region together with
						// the row's getOperadoraTr.
						if (!regionService.saveTariffRegion(newTariffId, idRegion, tariff.getOperadoraTr())) {
							success = false;
							errorMessage = "Falha ao salvar tarifas";
						}
					} else {
						success = false;
						errorMessage = "Falha ao salvar tarifas";
					}
				}
			}
		}
		return success;
	}

    /**
     * Insert local fixed tariffs and timetables.
     *
     * @param locFix              The local fixed tariff to insert.
     * @param tariffVigenceDates  The vigence dates for the tariff.
     * @param idRegion            The ID of the region.
     * @param currentTariff       True if the tariff is currently active, false otherwise.
     * @return True if insertion was successful, false otherwise.
     * @throws SQLException If a database access error occurs.
     */
	private boolean insertLocalFixTariff(JTariffBasicTimetableDTO<JTariffLocalFixDTO> locFix,
			JCarrierVigenceDatesDTO tariffVigenceDates, Integer idRegion, boolean currentTariff) throws SQLException {
		boolean success = true;
		if (locFix.getTariffs().size() > 0) {
			for (JTariffLocalFixDTO tariff : locFix.getTariffs()) {
				// Each value is saved as its own tariff, and the returned id is keyed to the
				// timetable type whose hours it covers. The connection value is flagged with true
				// and keyed to thDesconhecido. As a result, hours left empty or unrecognised in
				// the timetable are linked to the connection tariff. The map is keyed by id, so
				// two inserts that return the same id collapse into one entry, and the type put
				// last wins.
				Map<Integer, ETimetableType> insertedTariffs = new HashMap<>();
				insertedTariffs.put(tariffService.insertTariff(tariff.getConexao(), ETariffType.ttLocalFixo,
						tariff.getTariff(), currentTariff, tariffVigenceDates, true), ETimetableType.thDesconhecido);
				insertedTariffs.put(tariffService.insertTariff(tariff.getNormal(), ETariffType.ttLocalFixo,
						tariff.getTariff(), currentTariff, tariffVigenceDates, false), ETimetableType.thNormal);
				insertedTariffs.put(tariffService.insertTariff(tariff.getReduzida(), ETariffType.ttLocalFixo,
						tariff.getTariff(), currentTariff, tariffVigenceDates, false), ETimetableType.thReduzido);
				insertedTariffs.put(tariffService.insertTariff(tariff.getSreduzida(), ETariffType.ttLocalFixo,
						tariff.getTariff(), currentTariff, tariffVigenceDates, false), ETimetableType.thSuperReduzido);
				insertedTariffs.put(tariffService.insertTariff(tariff.getDiferenciada(), ETariffType.ttLocalFixo,
						tariff.getTariff(), currentTariff, tariffVigenceDates, false), ETimetableType.thDiferenciado);
				List<JInfoDbTimetable> timeTablesProcessed = generateTimetables(locFix.getTimetable());
				for (Integer newTariffId : insertedTariffs.keySet()) {
					if (newTariffId > 0) {
						for (JInfoDbTimetable timeTable : timeTablesProcessed) {
							if (timeTable.getTimetableType().equals(insertedTariffs.get(newTariffId))) {
								Integer newTimetablesId = timeTableService.saveTimetable(timeTable);
								if (newTimetablesId > 0) {
									if(!timeTableService.saveTimetableTariff(newTimetablesId, newTariffId)) {
										success = false;
										errorMessage = "Falha ao salvar tarifas";
									}
								} else {
									success = false;
									errorMessage = "Falha ao salvar tabela de horários";
								}
							}
						}

						if (!regionService.saveTariffRegion(newTariffId, idRegion, tariff.getOperadoraTr())) {
							success = false;
							errorMessage = "Falha ao salvar tarifas";
						}
					} else {
						success = false;
						errorMessage = "Falha ao salvar tarifas";
					}
				}
			}
		}
		return success;
	}

	private List<JInfoDbTimetable> generateTimetables(JTimetableDTO jTimetableDTO) {
		List<JInfoDbTimetable> result = generateTimetableToDayType(jTimetableDTO.getUtil(), EDayType.tdDiaUtil);
		result.addAll(generateTimetableToDayType(jTimetableDTO.getSaturday(), EDayType.tdSabado));
		result.addAll(generateTimetableToDayType(jTimetableDTO.getSunday(), EDayType.tdDomingoFeriado));
		return result;
	}

	/**
	 * Compresses one day's hourly letters into runs of the same type, each saved as an inclusive
	 * hour range. Example: ["N","N","R","R","R"] gives (0-1, thNormal) and (2-4, thReduzido).
	 * Hours left null or holding an unknown letter become thDesconhecido runs, not gaps. A list
	 * with a single entry yields no range, because the first slot only seeds currentType.
	 */
	private List<JInfoDbTimetable> generateTimetableToDayType(List<String> timetableList, EDayType dayType) {
		List<JInfoDbTimetable> result = new ArrayList<>();
		int initialTime = 0, finalTime = 0;
		ETimetableType currentType = null;
		for (int i = 0; i < timetableList.size(); i++) {
			ETimetableType type = transformTimetableType(timetableList.get(i));
			if (currentType != null) {
				if (type.equals(currentType)) {
					finalTime = i;
					// A run that reaches the last slot is closed here, since no later change of
					// type will close it.
					if (i == timetableList.size() - 1) {
						result.add(new JInfoDbTimetable(null, initialTime, finalTime, dayType, currentType, null, null));
					}
				} else {
					// On a change of type the finished run is emitted and a new one starts at i.
					// If i is the last slot, that one-hour run is emitted at once: ["N","N","R"]
					// gives (0-1, N) and (2-2, R).
					result.add(new JInfoDbTimetable(null, initialTime, finalTime, dayType, currentType, null, null));
					finalTime = i;
					initialTime = i;
					currentType = type;
					if (i == timetableList.size() - 1) {
						result.add(new JInfoDbTimetable(null, initialTime, finalTime, dayType, currentType, null, null));
					}
				}
			} else {
				currentType = type;
			}
		}

		return result;
	}

    /**
     * Insert methods for calculation.
     *
     * @param newCarrier The new carrier.
     * @param idCarrier  The ID of the carrier.
     * @return True if insertion was successful, false otherwise.
     * @throws SQLException If a database access error occurs.
     */
	private boolean insertMethodsCalculation(JCarrierRequestDTO newCarrier, Integer idCarrier) throws SQLException {
        // With neither regions nor general methods, the request is refused. With regions, at least
        // one usable method must be configured before anything is saved.
        if (validateMethodCalculation(newCarrier)) {
            if(hasRegionSelected(newCarrier)){
                if(hasConfiguredCalculationMethods(newCarrier)){
                    return saveCalculationMethods(newCarrier, idCarrier);
                }else{
                    errorMessage = "Configure os métodos de cálculo da operadora.";
                    return false;
                }
            }
            // Reached only with general methods and no regions. They are saved with a null region.
            return saveCalculationMethods(newCarrier, idCarrier);
        }else{
            return false;
        }
	}

    /**
     * Save calculation methods.
     *
     * @param newCarrier The new carrier.
     * @param idCarrier  The ID of the carrier.
     * @return True if saving was successful, false otherwise.
     * @throws SQLException If a database access error occurs.
     */
    private boolean saveCalculationMethods(JCarrierRequestDTO newCarrier, Integer idCarrier) throws SQLException {
		// Non-null general methods take precedence: they are saved once with a null region, and
		// any per-region methods in the request are ignored.
		if (isGeneralMethodCalculation(newCarrier.getCarrierGeneralMethods())) {
			return saveIndividualMethodCalculation(newCarrier.getCarrierGeneralMethods(), idCarrier, null,
                    newCarrier.getCarrierType() == 2);//verify if it's voip
		} else {
			return saveRegionalMethods(newCarrier.getRegionsTariffsAndMethods(), idCarrier, newCarrier.getCarrierType() == 2);
		}
	}

	private boolean saveRegionalMethods(List<JRegionTariffsInfoDTO> regionsTariffsAndMethods, Integer idCarrier, boolean isVoip) throws SQLException {
		boolean success = true;
		for (JRegionTariffsInfoDTO regionsT : regionsTariffsAndMethods) {
			success = saveIndividualMethodCalculation(regionsT.getMethods(), idCarrier, regionsT.getIdRegion(), isVoip)
					&& success;
		}
		return success;
	}

	/**
	 * Only slots whose enumSequence is set are written. A null idMethod inserts a new row;
	 * otherwise the existing row is updated. Every slot object read here must be non-null even
	 * when unset. Only the insert results feed success.
	 */
	private boolean saveIndividualMethodCalculation(JSetMethodsCalculationDTO methods, Integer idCarrier,
			Integer idRegion, boolean isVoip) throws SQLException {
		boolean success = true;
		if (!isVoip) {
			if (methods.getLocFix().getEnumSequence() != null) {
				if(methods.getLocFix().getIdMethod() == null){
					success = calculationMethodService.saveMethodCalculation(ETariffType.ttLocalFixo, methods.getLocFix(), idCarrier,
							idRegion) && success;
				}else{
				    calculationMethodService.updateMethod(methods.getLocFix().getIdMethod(), ETariffType.ttLocalFixo, methods.getLocFix(), idCarrier,
							idRegion);
				}
			}
			if (methods.getLocMov().getEnumSequence() != null) {
				if(methods.getLocMov().getIdMethod() == null){
					success = calculationMethodService.saveMethodCalculation(ETariffType.ttLocalMovel, methods.getLocMov(), idCarrier,
							idRegion) && success;
				}else{
				    calculationMethodService.updateMethod(methods.getLocMov().getIdMethod(), ETariffType.ttLocalMovel, methods.getLocMov(), idCarrier,
							idRegion);
				}
			}

			if (methods.getiFix().getEnumSequence() != null) {
				if(methods.getiFix().getIdMethod() == null){
					success = calculationMethodService.saveMethodCalculation(ETariffType.ttInterurbanoFixo, methods.getiFix(), idCarrier,
							idRegion) && success;
				}else{
				    calculationMethodService.updateMethod(methods.getiFix().getIdMethod(), ETariffType.ttInterurbanoFixo, methods.getiFix(), idCarrier,
							idRegion);
				}
			}
			if (methods.getiMov().getEnumSequence() != null) {
				if(methods.getiMov().getIdMethod() == null){
					success = calculationMethodService.saveMethodCalculation(ETariffType.ttInterurbanoMovel, methods.getiMov(), idCarrier,
							idRegion) && success;
				}else{
				    calculationMethodService.updateMethod(methods.getiMov().getIdMethod(), ETariffType.ttInterurbanoMovel, methods.getiMov(), idCarrier,
							idRegion);
				}
			}
			if (methods.getIntFix().getEnumSequence() != null) {
				if(methods.getIntFix().getIdMethod() == null){
					success = calculationMethodService.saveMethodCalculation(ETariffType.ttInternacionalFixo, methods.getIntFix(), idCarrier,
							idRegion) && success;
				}else{
				    calculationMethodService.updateMethod(methods.getIntFix().getIdMethod(), ETariffType.ttInternacionalFixo, methods.getIntFix(), idCarrier,
							idRegion);
				}
			}
			if (methods.getIntMov().getEnumSequence() != null) {
				if(methods.getIntMov().getIdMethod() == null){
					success = calculationMethodService.saveMethodCalculation(ETariffType.ttInternacionalMovel, methods.getIntMov(),
							idCarrier, idRegion) && success;
				}else{
				    calculationMethodService.updateMethod(methods.getIntMov().getIdMethod(), ETariffType.ttInternacionalMovel, methods.getIntMov(),
							idCarrier, idRegion);
				}
			}
		} else {//VoIP Carriers
            if (methods.getNacionalVoip().getEnumSequence() != null) {
                if (methods.getNacionalVoip().getIdMethod() == null) {
                    success = calculationMethodService.saveMethodCalculation(ETariffType.ttVoipNacional, methods.getNacionalVoip(),
                            idCarrier, idRegion) && success;
                } else {
                    calculationMethodService.updateMethod(methods.getNacionalVoip().getIdMethod(), ETariffType.ttVoipNacional, methods.getNacionalVoip(), idCarrier,
                            idRegion);
                }
            }
            if (methods.getInternacionalVoip().getEnumSequence() != null) {
                if (methods.getInternacionalVoip().getIdMethod() == null) {
                    success = calculationMethodService.saveMethodCalculation(ETariffType.ttVoipInternacional, methods.getInternacionalVoip(),
                            idCarrier, idRegion) && success;
                } else {
                    calculationMethodService.updateMethod(methods.getInternacionalVoip().getIdMethod(), ETariffType.ttVoipInternacional, methods.getInternacionalVoip(), idCarrier,
                            idRegion);
                }
            }
		}
		return success;
	}

    /**
     * Check if a carrier has configured calculation methods.
     *
     * @param newCarrier The carrier to check.
     * @return True if the carrier has configured methods, false otherwise.
     */
	private boolean hasConfiguredCalculationMethods(JCarrierRequestDTO newCarrier) {
		// General mode needs at least one configured slot in the general set. Regional mode needs
		// at least one in every region, and the loop checks all regions.
		boolean configured = false;
		if (isGeneralMethodCalculation(newCarrier.getCarrierGeneralMethods())) {
			configured = configuredMethodsValid(newCarrier.getCarrierGeneralMethods(), newCarrier.getCarrierType());
		} else if (hasRegionSelected(newCarrier)) {
			configured = true;
			for (JRegionTariffsInfoDTO regionsT : newCarrier.getRegionsTariffsAndMethods()) {
				configured = configuredMethodsValid(regionsT.getMethods(), newCarrier.getCarrierType()) && configured;
			}
		}
		return configured;
	}

    /**
     * Check if configured methods are valid.
     *
     * @param methods      The configured methods.
     * @param carrierType  The type of the carrier.
     * @return True if the configured methods are valid, false otherwise.
     */
	private boolean configuredMethodsValid(JSetMethodsCalculationDTO methods, Integer carrierType) {
		// For carrierType 2 only the two VoIP slots count. Otherwise any one of the six fixed and
		// mobile slots is enough.
		return carrierType == 2 ? methods.getNacionalVoip().getEnumSequence() != null
				|| methods.getInternacionalVoip().getEnumSequence() != null
				: methods.getLocFix().getEnumSequence() != null || methods.getLocMov().getEnumSequence() != null
						|| methods.getiFix().getEnumSequence() != null
						|| methods.getiMov().getEnumSequence() != null
						|| methods.getIntFix().getEnumSequence() != null
						|| methods.getIntMov().getEnumSequence() != null;
	}

    /**
     * Validate calculation methods for a carrier.
     *
     * @param newCarrier The carrier to validate.
     * @return True if the calculation methods are valid, false otherwise.
     */
	private boolean validateMethodCalculation(JCarrierRequestDTO newCarrier) {
		// Regional methods need regions, while general methods do not.
		if (!hasRegionSelected(newCarrier) && !isGeneralMethodCalculation(newCarrier.getCarrierGeneralMethods())) {
			errorMessage = "Não é possível gravar métodos de cálculo por região. Configure as regiões da operadora.";
			return false;
		}
		return true;
	}

    /**
     * Check if a method calculation is a general calculation.
     *
     * @param jSetMethodsCalculationDTO The method calculation to check.
     * @return True if it is a general calculation, false otherwise.
     */
	private boolean isGeneralMethodCalculation(JSetMethodsCalculationDTO jSetMethodsCalculationDTO) {
		// Decided by presence alone: a non-null set selects general mode even when none of its
		// slots is configured.
		return jSetMethodsCalculationDTO != null;
	}

    /**
     * Check if a region has been selected for a carrier.
     *
     * @param carrier The carrier to check.
     * @return True if a region has been selected, false otherwise.
     */
	private boolean hasRegionSelected(JCarrierRequestDTO carrier) {
		// getRegionsTariffsAndMethods must be non-null; an empty list means no regions.
		return carrier.getRegionsTariffsAndMethods().size() > 0;
	}

    /**
     * Check if a carrier contains any tariff.
     *
     * @param carrier The carrier to check.
     * @return True if the carrier contains any tariff, false otherwise.
     */
	private boolean contaisSomeTariff(JCarrierRequestDTO carrier) {
		if (carrier.getRegionsTariffsAndMethods().size() > 0) {
			for (JRegionTariffsInfoDTO region : carrier.getRegionsTariffsAndMethods()) {
				if (region.getTariffsTimeTables().contaisTariff()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Insere os grupos de DDI, quando houverem
	 * 
	 * @param newCarrier operadora a ser cadastrada
	 * @param idCarrier  id da operadora cadastrada
	 * @return status do cadastro de grupo de DDI
	 * @throws SQLException
	 */
	private boolean insertDDIGroups(JCarrierRequestDTO newCarrier, Integer idCarrier) throws SQLException {
		boolean success = true;
		// Every group is saved with a null id, so ids sent with the groups are ignored on insert.
		for (JDDIGroupDTO ddiGroup : newCarrier.getDdiGroups()) {
			success = saveDDIGroup(ddiGroup, idCarrier) && success;
		}
		return success;
	}

	/**
	 * Edita os grupos de DDI de uma operadora
	 * 
	 * @param carrier operadora que deve ser atualizada
	 * @return status da edição dos grupos de DDI
	 * @throws SQLException
	 */
	private boolean editDDIGroups(JCarrierRequestDTO carrier) throws SQLException {
		boolean success = true;
		// All DDI groups of the carrier are removed before the request's groups are saved or
		// edited. Groups missing from the request do not survive.
		ddiGroupService.removeGroupsFromCarrier(carrier.getIdCarrier());
		for (JDDIGroupDTO ddiGroup : carrier.getDdiGroups()) {
			if (ddiGroup.getIdGroup() == null) {
				// Save new
				success = saveDDIGroup(ddiGroup, carrier.getIdCarrier()) && success;
			} else {
				// Update
				success = editDDIGroups(ddiGroup, carrier.getIdCarrier()) && success;
			}
		}
		return success;
	}

	/**
	 * Salva um grupo DDI para uma operadora
	 * 
	 * @param ddiGroup  novo grupo de DDI
	 * @param idCarrier id da operadora
	 * @return status da operação de inserção de grupo DDI
	 * @throws SQLException
	 */
	private boolean saveDDIGroup(JDDIGroupDTO ddiGroup, Integer idCarrier) throws SQLException {
		return ddiGroupService
				.saveDDIGroup(new JInfoDbDdiGroup(null, ddiGroup.getGroup(), ddiGroup.getCountries()), idCarrier);
	}

	/**
	 * Edita um grupo de DDI dado um ID de operadora
	 * 
	 * @param ddiGroup  novo grupo de DDI
	 * @param idCarrier id da operadora associada ao grupo de DDI a ser atualizado
	 * @return status da operação de edição de grupo DDI
	 * @throws SQLException
	 */
	private boolean editDDIGroups(JDDIGroupDTO ddiGroup, Integer idCarrier) throws SQLException {
		return ddiGroupService.editDDIGroup(
				new JInfoDbDdiGroup(ddiGroup.getIdGroup(), ddiGroup.getGroup(), ddiGroup.getCountries()), idCarrier);
	}

	/**
	 * Inverse of the letters written in getTimetableFromCarrier. Null and unrecognised letters
	 * both map to thDesconhecido, so an empty hour still forms its own range when saving.
	 */
	private ETimetableType transformTimetableType(String type) {
		if (type == null) {
			return ETimetableType.thDesconhecido;
		} else if (type.equals("N")) {
			return ETimetableType.thNormal;
		} else if (type.equals("R")) {
			return ETimetableType.thReduzido;
		} else if (type.equals("S")) {
			return ETimetableType.thSuperReduzido;
		} else if (type.equals("D")) {
			return ETimetableType.thDiferenciado;
		} else {
			return ETimetableType.thDesconhecido;
		}
	}

	private void rollBackSavedData(Integer idCarrier) throws SQLException {
		carrierService.deleteCarrier(idCarrier);
	}

	/**
	 * Body of the update and insert answers. newCarrierId is -1 on every failure.
	 */
	private class RestResponse {
		private int newCarrierId;
		private boolean success;
		private String message;

		public RestResponse(boolean success, String message, int newCarrierId) {
			this.success = success;
			this.message = message;
			this.newCarrierId = newCarrierId;
		}

		public int getNewCarrierId() {
			return newCarrierId;
		}

		public void setNewCarrierId(int newCarrierId) {
			this.newCarrierId = newCarrierId;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}

	@ApiOperation(value = "Retorna os dados iniciais da operadora de transporte", produces = "application/json")
	@RequestMapping(value = "/init-data", method = RequestMethod.GET)
	public JCarrierInitDataDTO initData() throws Exception {
		JCarrierInitDataDTO dto = new JCarrierInitDataDTO();
		dto.setCalcMethods(toMethodDTO(calculationMethodService.getAllTypesOfCalculationMethod()));

		List<JCarrierResponseDTO> list = new ArrayList<>();
		for (JInfoDbCarrier carrier : carrierService.getAll()) {
			// Same mapping as the search endpoint, except that the sixth argument is "" here and
			// null there.
			list.add(new JCarrierResponseDTO(carrier.getCarrier(), carrier.getCode(), carrier.getIdCarrier(),
					carrier.getCarrierType(), carrier.getProviderCode(), "",
					carrier.getIdObroro() == null ? "Operadora Personalizada" : "Operadora Acmefone",
					carrier.getIdObroro(), carrier.getFlatPlan(), carrier.getFlatValue(), carrier.getFlatClosingDay()));
		}
		List<JInfoDbTeleinProviders> providersList = providerService.getAllProviders();
		List<JTeleinProvidersDTO> providersListDto = new ArrayList<>();
		for (JInfoDbTeleinProviders provider : providersList) {
			providersListDto.add(new JTeleinProvidersDTO(provider.getIdTeleinProvider(), provider.getProvider(),
					JProviderTypeUtils.getType(provider.getIdTeleinProvider())));
		}
		dto.setCarrierList(list);
		dto.setTeleinProvidersList(providersListDto);
		return dto;
	}

	@ApiOperation(value = "Salva os dados da operadora", consumes = "application/json")
	@RequestMapping(method = RequestMethod.POST)
	public Boolean saveCarrier(@RequestBody JCarrierDataDTO dto) throws Exception {
		// A null id creates a carrier, and any other id updates it. The answer is always true;
		// exceptions propagate.
		if (dto.getIdCarrier() == null) {
			carrierService.saveCarrier(dto);
		} else {
			carrierService.updateCarrier(dto);
		}
		return true;
	}

	/**
	 * Obtains the carrier DTO to show in the visualizations
	 * 
	 * @param idCarrier The carrier's ID.
	 * @return The carrier DTO.
	 * @throws Exception If an error occurs while loading the carrier.
	 */
	@ApiOperation(value = "Retorna a operadora pelo DTO", produces = "application/json", response = JCarrierDataDTO.class)
	@RequestMapping(value = "/dto", method = RequestMethod.GET)
	public JCarrierDataDTO getCarrier(
			@ApiParam(value = "Id da Op.Transporte") @RequestParam("idCarrier") Integer idCarrier) throws Exception {
		return carrierService.getCarrierDTO(idCarrier);
	}
	
	@ApiOperation(value = "Procura grupos de DDI", produces = "application/json", response = JDDIGroupDTO.class)
	@RequestMapping(value = "/groupDDI", method = RequestMethod.GET)
	public List<JDDIGroupDTO> searchDDIGroups(@ApiParam(value = "Grupo") @RequestParam("group") String group) {
		return ddiGroupService.searchByGroup(group);
	}
	
	private List<JCarrierGroupDTO> toCarrierDTO(List<JInfoDbCarrierGroup> list) {
		List<JCarrierGroupDTO> listDTO = new ArrayList<>();
		for (JInfoDbCarrierGroup group : list) {
			JCarrierGroupDTO dto = new JCarrierGroupDTO();

			listDTO.add(dto);
		}
		return listDTO;
	}

	private List<JCalculationMethodTypeResponseDTO> toMethodDTO(List<ECalculationMethod> list) {
		List<JCalculationMethodTypeResponseDTO> listDTO = new ArrayList<>();
		for (ECalculationMethod m : list) {
			// Skips constants with a blank name and the constant with ordinal 13. The ordinal is
			// sent as the method id, so reordering or inserting enum constants changes the ids
			// clients see.
			if((m.getNome() == null || m.getNome().trim().isEmpty()) || (m.ordinal() == 13)){
				continue;
			}
			listDTO.add(new JCalculationMethodTypeResponseDTO(m.ordinal(), m.getNome(), m.getDescricao()));
		}
		return listDTO;
	}
	
}
