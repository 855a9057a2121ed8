/*
 * Saves, updates, deletes and pages CSV report schedules, each of which points at a report filter
 * by id. When saving a schedule with no filter id, its embedded filter DTO is first stored through
 * JCsvReportFilterService, and the new id is copied into the schedule before the schedule row is
 * inserted. Listing works the other way: each schedule with a filter id has that filter reloaded
 * from the filter repository and converted back into a DTO.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCsvScheduling;
import com.obroro.main.model.db.JInfoDbReportFilter;
import com.obroro.main.repository.JCsvReportFilterRepository;
import com.obroro.main.repository.JCsvSchedulingRepository;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCsvSchedulingService {

    @Autowired
    JCsvSchedulingRepository repository;

    @Autowired
    JCsvReportFilterRepository filterRepository;

    @Autowired
    JCsvReportFilterService filterService;

    /**
     * Returns null without inserting when the schedule name is taken, when the schedule has
     * neither a filter id nor an embedded filter, or when the embedded filter's name is taken. An
     * SQLException is logged and also gives null. The creation date is stamped first, so the
     * caller's object carries it even when null is returned.
     */
    public JInfoDbCsvScheduling saveSchedule(JInfoDbCsvScheduling schedule) {

        schedule.setCreationDate(new Timestamp(System.currentTimeMillis()));
        try {
            if (repository.checkExists(schedule.getName(), null)) {
                return null;
            }

            if (schedule.getIdFilter() == null) {
                JCsvReportFilterDTO filter = schedule.getFilter();
                if (filter == null) {
                    return null;
                }
                if (filterRepository.checkFilterExists(filter.getFilterName(), null)) {
                    return null;
                }
                JInfoDbReportFilter dbFiltro = filterService.saveFilter(filter);
                if (dbFiltro != null) {
                    // The id is written both to the embedded DTO and to the schedule, so the
                    // returned schedule and its filter agree.
                    schedule.getFilter().setFilterId(dbFiltro.getIdFiltro());
                    schedule.setIdFilter(dbFiltro.getIdFiltro());
                }
            }

            return repository.saveCrud(schedule);
        }
        catch (SQLException ex) {
            Logger.getLogger(JCsvSchedulingService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    public boolean updateSchedule(JInfoDbCsvScheduling schedule) {
        return repository.updateCrud(schedule);
    }

    public boolean deleteSchedule(Integer scheduleId) {

        try {
            return repository.deleteCrud(scheduleId);
        }
        catch (SQLException ex) {
            Logger.getLogger(JCsvSchedulingService.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * The offset is computed as in the other services: page 2 of size 10 skips 10 rows. A filter
     * id of 0 is treated like null and gets no lookup. An SQLException while loading one filter is
     * printed; that schedule keeps no filter DTO, and the loop goes on with the rest.
     */
    public Pagination<JInfoDbCsvScheduling> getListSchedules(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {

        Integer totalResults = repository.countTotalSearch(searchParameters);
        Integer offset = (pageNumber - 1) * pageSize;
        List<JInfoDbCsvScheduling> list = repository.getSearchCruds(searchParameters, pageSize, offset);

        for (int i = 0; i < list.size(); i++) {
            try {
                Integer idFilter = list.get(i).getIdFilter();
                if (idFilter != null && idFilter != 0) {
                    list.get(i).setFilter(filterService.convertJInfoDbFiltertoDto(filterRepository.getOne(idFilter)));
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    public boolean checkNameExists(String name, Integer idSchedule) throws SQLException {
        return repository.checkExists(name, idSchedule);

    }
}
