/*
 * Wraps tariff repository calls and coordinates saving a carrier's tariffs together with their
 * timetables. Incoming tariff rows are grouped by region id and stored through the repository. The
 * id map that the repository returns is then handed, with the timetable and region maps, to the
 * timetable service, so tariffs must be persisted before timetables are written.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JCarrierTariffDataDTO;
import com.obroro.main.dto.JCarrierVigenceDatesDTO;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.db.JInfoTariffValue;
import com.obroro.main.repository.JTariffsRepository;
import com.obroro.main.statemachine.JInfoTariffInput;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JTariffService {
	
	@Autowired
	private JTariffsRepository tariffsRepository;
	
	@Autowired
	private JTimeTableService timetableService;
	
	/**
	 * On an SQLException the stack trace is printed and null is returned instead of rethrowing.
	 */
	public JInfoTariffValue consultTariffValues(JInfoTariffInput infoTariffInput) {
		try {
			return tariffsRepository.consultTariffValues(infoTariffInput);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public Integer insertTariff(Double tariffValue, ETariffType tariffType, String degrau, boolean currentTariff,
			JCarrierVigenceDatesDTO tariffVigenceDates, boolean isConexao) throws SQLException {
		return tariffsRepository.insertTariff(tariffValue, tariffType, degrau, currentTariff, tariffVigenceDates, isConexao);
	}
	
	public List<JInfoTariffValue> getTariffByTypeAndRegion(int idRegion, int idCarrier, ETariffType type) throws SQLException {
		return tariffsRepository.getTariffByTypeAndRegion(idRegion, idCarrier, type);
	}
	
	public void removeTariffsOfRegion(Integer idRegion) throws SQLException {
		tariffsRepository.removeTariffsOfRegion(idRegion);
	}
	
	/**
	 * Nothing is written when no tariff maps to a known region; otherwise the repository saves the
	 * grouped tariffs and returns a nested id map that the timetable service needs alongside the
	 * original timetable map and region map.
	 */
	public void saveTariffsOfCarrier(List<JCarrierTariffDataDTO> tariffs, 
			 Map<String, Integer> mapRegions,
			 Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTimetables) {
		Map<Integer, List<JCarrierTariffDataDTO>> tariffsByRegions = this.mapTariffsByRegion(tariffs, mapRegions);
		
		if (tariffsByRegions.size() > 0) {
			Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTariffs = tariffsRepository.saveTariffsOfCarrier(tariffsByRegions, mapTimetables);
			timetableService.saveTimetablesOfCarrier(mapTimetables, mapTariffs, mapRegions);
		}
	}
	
	/**
	 * Groups tariffs by the region id found under each DTO's region name and drops tariffs whose
	 * region is not in mapRegions, e.g. two tariffs for "SP" mapped to 5 plus one unknown region
	 * give {5=[t1, t2]}; each list keeps input order.
	 */
	private Map<Integer, List<JCarrierTariffDataDTO>> mapTariffsByRegion(List<JCarrierTariffDataDTO> tariffs,
			 Map<String, Integer> mapRegions) {
		Map<Integer, List<JCarrierTariffDataDTO>> map = new HashMap<Integer, List<JCarrierTariffDataDTO>>();
		
		for (JCarrierTariffDataDTO dto : tariffs) {
			Integer idRegion = mapRegions.get(dto.getRegion());
			
			if (idRegion != null) {
				if (!map.containsKey(idRegion)) {
					map.put(idRegion, new ArrayList<JCarrierTariffDataDTO>());
				}
				
				map.get(idRegion).add(dto);
			}
		}
		
		return map;
	}
	
	public List<JCarrierTariffDataDTO> getTariffsByCarrier(Integer idCarrier) {
		return tariffsRepository.getTariffsByCarrier(idCarrier);
	}

}
