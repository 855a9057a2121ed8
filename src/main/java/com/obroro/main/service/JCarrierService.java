/*
 * Coordinates carrier data: simple lookups and CRUD calls pass straight to JCarrierRepository,
 * while saveCarrier and getCarrierDTO assemble or take apart a whole carrier across several
 * services. Saving writes the carrier row first, then DDI groups, regions, calculation methods,
 * timetables and tariffs, feeding the maps each step returns into the later ones. Reading rebuilds
 * the same DTO in a fixed order, with regions loaded before methods so region ids can be turned
 * back into names. Processing carriers are cached through JCacheUtils, keyed by their id as a
 * string.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JCarrierCodeResponseDTO;
import com.obroro.main.dto.JCarrierDataDTO;
import com.obroro.main.dto.JCarrierMethodDataDTO;
import com.obroro.main.dto.JCarrierRegionDataDTO;
import com.obroro.main.dto.JCarrierTransportCodeResponseDTO;
import com.obroro.main.dto.JDDIGroupDTO;
import com.obroro.main.dto.JMethodByTariffTypeDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCalculationMethod;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.db.JInfoDbDdiGroup;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.model.processing.JProcessingCarrier;
import com.obroro.main.repository.JCarrierRepository;
import com.obroro.main.repository.JLocalitiesRegionRepository;
import com.obroro.main.utils.JCacheUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCarrierService {

	@Autowired
	private JCarrierRepository carrierRepository;
	
	@Autowired
	private JRegionService regionService;

	@Autowired
	private JCalculationMethodService methodService;
	
	@Autowired
	private JTimeTableService timetableService;
	
	@Autowired
	private JTariffService tariffService;
	
	@Autowired
	private JDdiGroupService ddiGroupService;
	
	@Autowired
	private JLocalitiesRegionRepository localitiesRegionRepository;
	
	public int cont = 0;
	
	/**
	 * Returns null instead of propagating when the repository throws SQLException, after printing
	 * the stack trace, so callers must handle a null result.
	 */
	public JInfoDbCarrier consultCarriers(Integer idCarrier) {
		try {
			return carrierRepository.consultCarriers(idCarrier);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Looks a carrier up by transport code, returning null on SQLException just as consultCarriers
	 * does.
	 */
	public JInfoDbCarrier consultTransportCarriers(String code) {
		
		try {
			return carrierRepository.consultTransportCarriers(code);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	
	}
	

	/**
	 * Read-through cache: the repository is queried only when the PROCESSING_CARRIER cache has
	 * nothing under this id, and the loaded carrier is then stored so later calls for the same id
	 * skip the database.
	 */
	public JProcessingCarrier getCarrierForProcessing(Integer idCarrier) {

		String carrierKey = String.valueOf(idCarrier);

		JProcessingCarrier carrier = JCacheUtils
				.fromCache(JCacheUtils.CacheKey.PROCESSING_CARRIER, carrierKey);

		if (carrier == null) {
			carrier = carrierRepository.getCarrierForProcessing(idCarrier);
			JCacheUtils.toCache(JCacheUtils.CacheKey.PROCESSING_CARRIER, carrierKey, carrier);
		}

		return carrier;
	}

	/**
	 * A search on the field "tipo" goes to the repository's type-specific count and page queries,
	 * and every other field uses the general ones. The offset comes from the 1-based page number,
	 * e.g. pageNumber 3 with pageSize 20 gives offset 40.
	 */
	public Pagination<JInfoDbCarrier> searchCarriers(SearchParameters searchParameters, int pageSize, int pageNumber)
			throws InvalidQueryException, SQLException {

		Integer totalResults;
		List<JInfoDbCarrier> list;
		
	
		if (!(searchParameters.getField().equals("tipo"))) {
			totalResults = carrierRepository.countTotalSearch(searchParameters);
			Integer offset = (pageNumber - 1) * pageSize;
			list = carrierRepository.getSearchCruds(searchParameters, pageSize, offset);
		} else {
			totalResults = carrierRepository.countTotalTypeSearch(searchParameters);
			Integer offset = (pageNumber - 1) * pageSize;
			list = carrierRepository.getSearchTypeCruds(searchParameters, pageSize, offset);
		
		}

	
		
		
		
	
	
		return new Pagination<>(totalResults, list, pageNumber, pageSize);
	}

	/**
	 * Groups carriers by code, leaving out those whose code is "00", and returns one entry per
	 * code holding its carriers. Because the groups live in a HashMap, the order of the returned
	 * codes does not follow the repository's ordering, though the carriers inside each group keep
	 * it.
	 */
	public List<JCarrierTransportCodeResponseDTO> consultCarriersByCode() throws SQLException {

		List<JCarrierTransportCodeResponseDTO> carrierByCodeList = new ArrayList<>();
		Map<String, List<JCarrierCodeResponseDTO>> carrierByCodeMap = new HashMap<>();

		List<JInfoDbCarrier> carriersOrderedList = carrierRepository.consultCarrierByCode();
		for (JInfoDbCarrier carrier : carriersOrderedList) {
			if (!carrier.getCode().equals("00")) {
				if (carrierByCodeMap.get(carrier.getCode()) == null) {
					carrierByCodeMap.put(carrier.getCode(), new ArrayList<>());
				}
				carrierByCodeMap.get(carrier.getCode()).add(new JCarrierCodeResponseDTO(carrier.getCarrier(),
						carrier.getCode(), carrier.getIdCarrier(), carrier.getTransportCarrier()));
			}	}

		for (String codeKeys : carrierByCodeMap.keySet()) {
			carrierByCodeList.add(new JCarrierTransportCodeResponseDTO(codeKeys, carrierByCodeMap.get(codeKeys)));
		}
		return carrierByCodeList;
	}

	public boolean updateTransportCarriers(List<JInfoDbCarrier> carrierList) throws SQLException {
		return carrierRepository.updateAllCarriersByTransport(carrierList);
	}

	public JInfoDbCarrier insertCarrier(JInfoDbCarrier newCarrier) throws SQLException {
		return carrierRepository.insertCarrier(newCarrier);
	}

	public List<JInfoDbCarrier> getAll() {
		return carrierRepository.getAll();
	}
	
	public List<JInfoDbCarrier> getAvailableCarries() throws SQLException {
		return carrierRepository.getAvailableCarries();
	}

	public boolean deleteCarrier(Integer idCarrier) throws SQLException {
		return carrierRepository.deleteCrud(idCarrier);
	}
	
	public boolean updateCarrier(JInfoDbCarrier jInfoDbCarrier) {
		return carrierRepository.updateCrud(jInfoDbCarrier);
	}
	
	/**
	 * Builds the carrier row from the DTO with the current time as its timestamp. It inserts the
	 * row when the DTO has no id and otherwise updates the row with that id. Every dependent save
	 * below uses carrier.getIdCarrier(), so on insert the carrier returned by saveCrud must carry
	 * the generated id.
	 */
	public void saveCarrier(JCarrierDataDTO dto) throws SQLException {
		JInfoDbCarrier carrier = new JInfoDbCarrier(dto.getCarrier(), dto.getCode(), null, dto.getType(), dto.getProviderCode(), null, dto.getCarrierTr(), Calendar.getInstance(), 0, dto.getFlatPlan(), dto.getFlatValue(), dto.getFlatClosingDay());
		
		if(dto.getIdCarrier() == null) {
			carrier = carrierRepository.saveCrud(carrier);
		}
		else {
			carrier.setIdCarrier(dto.getIdCarrier());
			carrierRepository.updateCrud(carrier);
		}
		
		// saveGroupsDDIOfCarrier returns an Integer-to-Integer map, and each non-empty tariff
		// group string is parsed and replaced by the map's value for it, e.g. group "3" with the
		// map {3=17} becomes "17". This must happen before saveTariffsOfCarrier, and a group
		// string that is not an integer makes parseInt throw NumberFormatException.
		HashMap<Integer,Integer> mapDdiGroups = ddiGroupService.saveGroupsDDIOfCarrier(dto.getDdiGroups(), carrier.getIdCarrier());
		if(mapDdiGroups != null) {
			for(int i=0; i<dto.getTariffs().size();i++) {
				if(dto.getTariffs().get(i).getGroup() != null && !dto.getTariffs().get(i).getGroup().isEmpty()){
					dto.getTariffs().get(i).setGroup(mapDdiGroups.get(Integer.parseInt(dto.getTariffs().get(i).getGroup())).toString());	
				}
			}
		}

		// Order matters: methods, timetables and tariffs all need the region map returned here,
		// and tariffs also need the timetable map, so these saves cannot be reordered.
		Map<String, Integer> mapRegions = regionService.saveRegionsOfCarrier(dto.getRegions(), carrier.getIdCarrier());
		methodService.saveMethodsOfCarrier(dto.getMethods(), carrier.getIdCarrier(), mapRegions, dto.getIsMethodsByRegion());
		Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTimetables = timetableService.saveTimetablesOfCarrier(dto.getTimetables(), mapRegions);
		tariffService.saveTariffsOfCarrier(dto.getTariffs(), mapRegions, mapTimetables);
	}

	
	/**
	 * clearCarrier first removes the carrier's existing data, then the DTO is saved again. Because
	 * the DTO carries an id, saveCarrier takes its update branch instead of inserting a new
	 * carrier.
	 */
	public void updateCarrier(JCarrierDataDTO dto) throws SQLException  {
		carrierRepository.clearCarrier(dto.getIdCarrier());
		saveCarrier(dto);
	}
	
	/**
	 * Regions must be filled before methods. toMapRegions builds the region id to name map from
	 * dto.getRegions(), and fillDTOWithMethods uses that map to label each method.
	 */
	public JCarrierDataDTO getCarrierDTO(Integer idCarrier) throws Exception {
		// Carrier
		JCarrierDataDTO dto = fillDTOWithCarrier(idCarrier, new JCarrierDataDTO());
		
		// Regions
		dto = fillDTOWithRegions(idCarrier, dto);
		
		// Calculations methods
		Map<Integer, String> mapRegions = toMapRegions(dto.getRegions());
		dto = fillDTOWithMethods(idCarrier, dto, mapRegions);
		
		// Timetables
		dto = fillDTOWithTimetables(idCarrier, dto);
		
		//tariffs
		dto = fillDTOWithTariffs(idCarrier, dto);
		
		//groupsOfDDITariffs
		dto = fillDTOWithGroupsDDI(idCarrier, dto);
		
		return dto;
	}

	private JCarrierDataDTO fillDTOWithTimetables(Integer idCarrier, JCarrierDataDTO dto) {
		dto.setTimetables(timetableService.getTimetablesByCarrier(idCarrier));
		return dto;
	}

	private JCarrierDataDTO fillDTOWithCarrier(Integer idCarrier, JCarrierDataDTO dto) throws SQLException {

		JInfoDbCarrier carrier = carrierRepository.getOne(idCarrier);
		
		dto.setIdCarrier(carrier.getIdCarrier());
		dto.setCarrier(carrier.getCarrier());
		dto.setCode(carrier.getCode());
		dto.setType(carrier.getCarrierType());
		dto.setProviderCode(carrier.getProviderCode());
		dto.setIdObroro(carrier.getIdObroro());
		dto.setCarrierTr(carrier.getTransportCarrier());
		dto.setFlatPlan(carrier.getFlatPlan());
		dto.setFlatValue(carrier.getFlatValue());
		dto.setFlatClosingDay(carrier.getFlatClosingDay());
		
		return dto;
	}

	/**
	 * Each region is copied into a DTO. Locality ids are attached only when the repository returns
	 * a non-null list, and otherwise the DTO's default is left in place.
	 */
	private JCarrierDataDTO fillDTOWithRegions(Integer idCarrier, JCarrierDataDTO dto) throws SQLException {

		List<JInfoDbRegion> listRegions = regionService.consultRegionList(idCarrier);
		dto.setRegions(new ArrayList<>());
		for (JInfoDbRegion r : listRegions) {
			 JCarrierRegionDataDTO regionDTO= new JCarrierRegionDataDTO();
			 regionDTO.setIdRegion(r.getIdRegion());
			 regionDTO.setRegion(r.getRegion());
			 regionDTO.setDestinyRegion(r.getDestinationRegion());

			if(localitiesRegionRepository.consultLocationsIdByRegion(r.getIdRegion()) != null) {
				regionDTO.setIdLocalities(localitiesRegionRepository.consultLocationsIdByRegion(r.getIdRegion()));
			}
			
			dto.getRegions().add(regionDTO);
		}

		return dto;
	}

	/**
	 * If two regions share an id, the later one's name wins.
	 */
	private Map<Integer, String> toMapRegions(List<JCarrierRegionDataDTO> regions) {
		Map<Integer, String> map = new HashMap<>();

		for (JCarrierRegionDataDTO r : regions)
			map.put(r.getIdRegion(), r.getRegion());

		return map;
	}

	

	/**
	 * Groups the carrier's methods by region name, and each method keeps its compiled text and the
	 * ordinal of its tariff type. A method whose region id is missing from mapRegions is grouped
	 * under a null key, which HashMap allows.
	 */
	private JCarrierDataDTO fillDTOWithMethods(Integer idCarrier, JCarrierDataDTO dto,
			Map<Integer, String> mapRegions) throws SQLException {
		List<JInfoDbCalculationMethod> methods = methodService.getAllCalculationMethodsByCarrier(idCarrier);

		List<JCarrierMethodDataDTO> carrierMethods = new ArrayList<>();
		Map<String, JCarrierMethodDataDTO> mapMethods = new HashMap<>();

		for (JInfoDbCalculationMethod m : methods) {
			String region = mapRegions.get(m.getIdRegion());

			if (!mapMethods.containsKey(region)) {
				JCarrierMethodDataDTO dataDTO = new JCarrierMethodDataDTO();
				dataDTO.setRegion(region);
				dataDTO.setMethods(new ArrayList<>());

				mapMethods.put(region, dataDTO);
			}

			JMethodByTariffTypeDTO methodDTO = new JMethodByTariffTypeDTO();
			methodDTO.setMethod(m.getCompiledMethod());
			methodDTO.setTariffType(m.getTariffType().ordinal());

			mapMethods.get(region).getMethods().add(methodDTO);
		}

		// isMethodsByRegion becomes 0 only when every group key is null, which includes the case
		// of no methods at all. Any named region makes it 1, e.g. groups "A" and null give 1.
		boolean byCarrier = true;
		for (Map.Entry<String, JCarrierMethodDataDTO> entry : mapMethods.entrySet()) {
			if (entry.getKey() != null)
				byCarrier = false;

			carrierMethods.add(entry.getValue());
		}
		
		dto.setIsMethodsByRegion(byCarrier ? 0 : 1);
		dto.setMethods(carrierMethods);
		
		return dto;
	}
	
		private JCarrierDataDTO fillDTOWithTariffs(Integer idCarrier, JCarrierDataDTO dto) {
		
		dto.setTariffs(tariffService.getTariffsByCarrier(idCarrier));
		
		return dto;
	}
		
		/**
		 * Every group attached to the carrier is returned with selected set to true, along with
		 * its id, name and countries.
		 */
		private JCarrierDataDTO fillDTOWithGroupsDDI(Integer idCarrier, JCarrierDataDTO dto) throws SQLException {

			List<JInfoDbDdiGroup> groupsDDI = ddiGroupService.getDDIGroupsOfCarrier(idCarrier);
			dto.setDdiGroups(new ArrayList<>());
			
			for(JInfoDbDdiGroup g : groupsDDI) {
				JDDIGroupDTO groupDTO = new JDDIGroupDTO();
				groupDTO.setIdGroup(g.getIdGroup());
				groupDTO.setGroup(g.getGroup());	
				groupDTO.setSelected(true);
				groupDTO.setCountries(g.getCountries());	
				dto.getDdiGroups().add(groupDTO);		
			}
			
			return dto;
		}
	
	
	
	public void cleanCarrier(Integer idCarrier) {
		carrierRepository.clearCarrier(idCarrier);
		
	}
	
	public List<JInfoDbCarrier> consultFlatCarriers() throws SQLException {
		return carrierRepository.getFlatCarriers();
		
	}
	
}
