/*
 * Wraps the timetable repository and turns carrier timetable DTOs into database timetable rows.
 * The save methods treat a row saved without a generated id as an SQLException. The lookup method
 * instead reports an SQLException by returning null. saveTimetablesOfCarrier(List, Map) splits
 * each day's hourly codes into runs of equal code. It groups the resulting rows by region id and
 * then tariff type before handing them to the repository in one call.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JCarrierTimetableDataDTO;
import com.obroro.main.model.EDayType;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbTimetable;
import com.obroro.main.repository.JTimeTableRepository;
import com.obroro.main.statemachine.JInfoTimetableInput;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JTimeTableService {

    @Autowired
    private JTimeTableRepository timetableRepository;

    /**
     * Returns null instead of throwing on an SQLException, so callers must check for null, as
     * JCarrierStateMachine does before using the result.
     */
    public List<ETimetableType> consultTimetableTable(JInfoTimetableInput infoTimetableInput) {
        try {
            return timetableRepository.consultTimetableTable(infoTimetableInput);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the generated ids in input order. It stops at the first row saved without an id, and
     * rows saved before that one are not undone here. An empty list gives an empty result.
     */
    public List<Integer> saveTimetables(List<JInfoDbTimetable> timeTablesProcessed) throws SQLException {
        List<Integer> result = new ArrayList<>();
        for(JInfoDbTimetable timetable : timeTablesProcessed){
            JInfoDbTimetable timeTableWithId = timetableRepository.saveTimeTable(timetable);
            if(timeTableWithId.getTimetableId() != null){
                result.add(timeTableWithId.getTimetableId());
            } else {
                throw new SQLException("Failed to save timetables");
            }
        }
        return result;
    }

    public Integer saveTimetable(JInfoDbTimetable timeTable) throws SQLException {
        JInfoDbTimetable timeTableWithId = timetableRepository.saveTimeTable(timeTable);
        if(timeTableWithId.getTimetableId() != null){
            return timeTableWithId.getTimetableId();
        } else {
            throw new SQLException("Failed to save timetables");
        }
    }

    /**
     * Because of the short-circuit &&, once one link returns false no later timetable is linked,
     * and false is returned. An empty list returns true.
     */
    public boolean saveTimetablesTariff(List<Integer> newTimetablesIds, Integer newTariffId) throws SQLException {
        boolean success = true;
        for(Integer timetableId : newTimetablesIds){
            success = success && timetableRepository.saveTimetablesTariff(timetableId, newTariffId);
        }
        return success;
    }

    public boolean saveTimetableTariff(Integer timetableId, Integer newTariffId) throws SQLException {
        return timetableRepository.saveTimetablesTariff(timetableId, newTariffId);
    }

    public List<JInfoDbTimetable> getTimetablesOfCarrier(Integer idCarrier, ETariffType tariffType, Integer idRegion) throws SQLException {
        return timetableRepository.getTimetablesOfCarrier(idCarrier, tariffType, idRegion);
    }

    public void removeTimetablesOfRegion(Integer idRegion) throws SQLException {
        timetableRepository.removeTimetablesOfRegion(idRegion);
    }

    /**
     * DTOs whose region name is absent from mapRegions are skipped. Day index i is mapped to
     * EDayType.values()[i], so hoursByDay may not have more entries than EDayType has constants.
     */
    public Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> saveTimetablesOfCarrier(List<JCarrierTimetableDataDTO> timetables, Map<String, Integer> mapRegions) {
        Map<Integer, Map<Integer, List<JInfoDbTimetable>>> map = new HashMap<>();

        for(JCarrierTimetableDataDTO dto : timetables){
            Integer idRegion = mapRegions.get(dto.getRegion());
            if(idRegion != null){
                if(!map.containsKey(idRegion))
                    map.put(idRegion, new HashMap<>());
                if(!map.get(idRegion).containsKey(dto.getTariffType()))
                    map.get(idRegion).put(dto.getTariffType(), new ArrayList<>());

                for(int day = 0; day < dto.getHoursByDay().size(); day ++){
                    JInfoDbTimetable infoDb = new JInfoDbTimetable(EDayType.values()[day]);
                    List<String> types = dto.getHoursByDay().get(day);
                    // The first code is read before the hour loop, so each day's list must be
                    // non-empty.
                    String previousType = types.get(0);
                    infoDb.setTimetableTable(dto.getTimetableNumber());
                    for(int hour = 0; hour < dto.getHoursByDay().get(day).size(); hour++){
                        // The first hour of the day opens the first run. Its type comes from
                        // getTimetableType and is null for an unknown code.
                        if(infoDb.getInitialTime() == null){
                            infoDb.setInitialTime(hour);
                            infoDb.setTimetableType(getTimetableType(types.get(hour)));
                        }
                        // A change of code closes the current run and starts a new one at this
                        // hour. For example, codes N,N,R,R give a run for hours 0–1 of type N,
                        // closed at hour 2, and a run for hours 2–3 of type R.
                        if(!types.get(hour).equals(previousType)){
                            map.get(idRegion).get(dto.getTariffType()).add(infoDb);
                            infoDb = new JInfoDbTimetable(EDayType.values()[day]);
                            infoDb.setInitialTime(hour);
                            infoDb.setTimetableType(getTimetableType(types.get(hour)));
                            infoDb.setTimetableTable(dto.getTimetableNumber());
                            previousType = types.get(hour);
                        }
                        // The current run reaches this hour, so a run closed at a change of code
                        // at hour h ends at h-1.
                        infoDb.setFinalTime(hour);
                    }
                    // The last run of the day is still open after the loop and is stored here.
                    map.get(idRegion).get(dto.getTariffType()).add(infoDb);
                }
            }
        }
        return timetableRepository.saveTimetableOfCarrier(map);
    }

    /**
     * Matches one exact upper-case letter. Any other string, including lower case, gives null.
     */
    private ETimetableType getTimetableType(String code) {
        switch (code){
            case "N":
                return ETimetableType.thNormal;
            case "R":
                return ETimetableType.thReduzido;
            case "S":
                return ETimetableType.thSuperReduzido;
            case "D":
                return ETimetableType.thDiferenciado;
            default:
                return null;
        }
    }

    public void saveTimetablesOfCarrier(Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTimetables, Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTariffs, Map<String, Integer> mapRegions) {
        timetableRepository.saveTimetablesOfCarrier(mapTimetables, mapTariffs, mapRegions);
    }

    public List<JCarrierTimetableDataDTO> getTimetablesByCarrier(Integer idCarrier) {
        return timetableRepository.getTimetablesByCarrier(idCarrier);
    }
}
