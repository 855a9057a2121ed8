/*
 * Spring service for areas that pages, lists, saves, updates and deletes them through
 * JAreaRepository. The listing methods fill each area's site name with a separate site query for
 * every area that has a non-zero site id. Save and update turn whitespace-only notes into an empty
 * string before writing. Degree lookup between two areas and existence checks pass straight to the
 * repository.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbArea;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JAreaRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JAreaService {

    @Autowired
    private JSitesRepository siteRepository;
    @Autowired
    private JAreaRepository repository;

    /**
     * The total count and the page rows come from two repository calls. recordsToSkip is the page
     * offset: for example, page 3 with size 20 skips 40 rows, so page numbers start at 1.
     */
    public Pagination<JInfoDbArea> getListAreas(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
        Integer totalResults = repository.countTotalSearch(searchParameters);
        Integer recordsToSkip = (pageNumber - 1) * pageSize;
        List<JInfoDbArea> list = repository.getSearchCruds(searchParameters, pageSize, recordsToSkip);

        for (int i = 0; i < list.size(); i++) {
            try {
                // A null or 0 site id means no site, so no lookup is made. A SQLException on one
                // area is printed, that area is left without the name set here, and the loop goes
                // on.
                if (list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
                    JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSiteName(site.getSite());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        Pagination<JInfoDbArea> pagination = new Pagination<>(totalResults, list, pageNumber, pageSize);
        return pagination;
    }

    /**
     * Applies the same site-name fill as getListAreas, but over every area instead of one page.
     */
    public List<JInfoDbArea> getAll() {
        List<JInfoDbArea> list = repository.getAll();
        for (int i = 0; i < list.size(); i++) {
            try {
                if (list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
                    JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSiteName(site.getSite());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public int countTotal() {
        return repository.countTotal();
    }

    public Boolean deleteArea(Integer areaId) throws SQLException {
        return repository.deleteCrud(areaId);
    }

    public JInfoDbArea saveArea(JInfoDbArea newArea) throws SQLException {
        // Whitespace-only text such as "   " is stored as ""; null is left as null. updateArea
        // applies the same rule.
        if (newArea.getObs() != null && newArea.getObs().trim().isEmpty()) {
            newArea.setObs("");
        }
        return repository.saveCrud(newArea);
    }

    public boolean updateArea(JInfoDbArea modifiedArea) {
        if (modifiedArea.getObs() != null && modifiedArea.getObs().trim().isEmpty()) {
            modifiedArea.setObs("");
        }
        return repository.updateCrud(modifiedArea);
    }

    public EDegrauType getDegreeByArea(String originArea, String destinationArea) {
        return repository.getDegreeByArea(originArea, destinationArea);
    }

    public Boolean checkExists(String areaName, int idSite) throws SQLException {
        return repository.checkExists(areaName, idSite);
    }
}
