/*
 * Spring service over alarm records: it saves alarms, pages alarm search results from the central
 * repository, lists one input's alarms as DTOs, deletes alarms and reads or sets the
 * register-alarm parameter. Reading an input's alarms or deleting all alarms also changes input
 * state through JInputService, so the stored alarms and the inputs' alarmed flags move together.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JAlarmResponseDTO;
import com.obroro.main.model.JAlarmGridModel;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbAlarm;
import com.obroro.main.repository.JAlarmRepository;
import com.obroro.main.repository.JCentralRepository;
import com.obroro.main.repository.JParameterRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JAlarmService {

    private final String DATE_FORMAT = "dd/MM/yyyy";

    @Autowired
    private JAlarmRepository alarmRepository;
    @Autowired
    private JInputService inputService;
    @Autowired
    private JCentralRepository centralRepository;
    @Autowired
    private JParameterRepository paramRepository;

    /**
     * Logs a SQLException at SEVERE and returns null instead of throwing, so callers must check
     * for null.
     */
    public JInfoDbAlarm saveAlarm(JInfoDbAlarm alarm) {
        try {
            return alarmRepository.saveCrud(alarm);
        } catch (SQLException ex) {
            Logger.getLogger(JAlarmService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * The total comes from the central repository's count for the same search parameters. Only the
     * page query sits inside the try, so a SQLException there becomes a JHandlerException with
     * HTTP 500.
     */
    public Pagination<JAlarmGridModel> searchAlarms(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws JHandlerException {
        Integer totalResults = centralRepository.countTotalSearch(searchParameters);
        Integer recordsToSkip = (pageNumber - 1) * pageSize;

        try {
            List<JAlarmGridModel> list = centralRepository.consultCentralAlarm(searchParameters, pageSize, pageNumber);
            Pagination<JAlarmGridModel> pagination = new Pagination<>(totalResults, list, pageNumber, pageSize);
            return pagination;

        } catch (SQLException e) {
            throw new JHandlerException("Error ao recuperar os alarmes", HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Each alarm becomes a DTO whose date is epoch milliseconds from getTime. The input's alarmed
     * state is then set to 0, so reading alarms also resets the flag. A SQLException from the
     * alarm query propagates before the input is touched.
     */
    public List<JAlarmResponseDTO> getAlarmsByInput(Integer idInput) throws SQLException {
        List<JAlarmResponseDTO> resultList = new ArrayList<>();

        List<JInfoDbAlarm> alarms = alarmRepository.consultAlarmByInput(idInput);
        for (JInfoDbAlarm alarm : alarms) {
            resultList.add(new JAlarmResponseDTO(alarm.getIdAlarm(), alarm.getIdInput(), alarm.getDateTime().getTime(), alarm.getDescription()));
        }

        inputService.updateInputAlarmedState(idInput, 0);

        return resultList;
    }

    /**
     * Input alarm flags are reset only when the repository reports a successful delete; otherwise
     * false is returned and inputs are left as they are.
     */
    public boolean deleteAllAlarms() {
        if (alarmRepository.deleteAllAlarms()) {
            inputService.resetAllAlarms();
            return true;
        }
        return false;
    }

    public boolean consultRegisterAlarm() throws SQLException {
        return paramRepository.consultRegisterAlarm();
    }

    public boolean updateRegisterAlarm(boolean registerAlarm) {
        return paramRepository.updateRegisterAlarm(registerAlarm);
    }

    public boolean deleteAlarmsByInput(Integer idInput) {
        return alarmRepository.deleteAlarmsByInput(idInput);
    }

}
