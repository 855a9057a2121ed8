/*
 * Pages, lists, saves, updates and deletes departments through the department repository. Each
 * department it returns is given the name of its site, looked up by site id in the sites
 * repository. Before save and update, an observation made only of whitespace is stored as the
 * empty string.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbDepartment;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JDepartmentRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JDepartmentService {

    @Autowired
    private JDepartmentRepository departmentRepository;

    @Autowired
    private JSitesRepository siteRepository;

    /**
     * The offset skips (pageNumber - 1) * pageSize rows: page 4 of size 25 skips 75. A site id of
     * null or 0 gets no lookup. An SQLException for one department's site is printed, that
     * department keeps no site name, and the rest are still filled.
     */
    public Pagination<JInfoDbDepartment> getListDepartments(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {

        Integer totalResults = departmentRepository.countTotalSearch(searchParameters);
        Integer offset = (pageNumber - 1) * pageSize;
        List<JInfoDbDepartment> list = departmentRepository.getSearchCruds(searchParameters, pageSize, offset);

        for (int i = 0; i < list.size(); i++) {
            try {
                if (list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
                    JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSiteName(site.getSite());
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }

        }

        return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    /**
     * This fills site names the same way as getListDepartments but over every department with no
     * paging, so a change to one loop belongs in both.
     */
    public List<JInfoDbDepartment> getAll() {
        List<JInfoDbDepartment> list = departmentRepository.getAll();

        for (int i = 0; i < list.size(); i++) {
            try {
                if (list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
                    JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSiteName(site.getSite());
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }

        }

        return list;
    }

    /**
     * A null observation stays null, "   " becomes the empty string, and non-blank text is kept
     * untrimmed.
     */
    public JInfoDbDepartment saveDeparment(JInfoDbDepartment newDepartment) throws SQLException {

        if (newDepartment.getObservation() != null && newDepartment.getObservation().trim().isEmpty()) {
            newDepartment.setObservation("");
        }
        return departmentRepository.saveCrud(newDepartment);
    }

    public int countTotal() {
        return departmentRepository.countTotal();
    }

    public Boolean deleteDepartment(Integer departmentId) throws SQLException {
        return departmentRepository.deleteCrud(departmentId);
    }

    public boolean updateDepartment(JInfoDbDepartment modifiedDepartment) {

        // The same blank-observation rule as saveDeparment, so a department stored through either
        // path holds the same value.
        if (modifiedDepartment.getObservation() != null && modifiedDepartment.getObservation().trim().isEmpty()) {
            modifiedDepartment.setObservation("");
        }

        return departmentRepository.updateCrud(modifiedDepartment);
    }

    /**
     * idSite is a primitive int, so callers cannot pass null for it.
     */
    public Boolean checkExists(String departmentName, int idSite) throws SQLException {
        return departmentRepository.checkExists(departmentName, idSite);
    }
}
