/*
 * Spring service that pages, lists, reads, saves, updates and deletes cost centers through
 * JCostCenterRepository. It fills each listed cost center's site name from JSitesRepository. A
 * search on the idSite field takes its own path: site names are matched in memory, every cost
 * center of each matching site is gathered, and the page is cut from that combined list. Any other
 * field is counted and paged by the repository query. Saves and updates first reduce a
 * whitespace-only observation to an empty string.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCostCenter;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JCostCenterRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JCostCenterService {
    
    @Autowired
    private JCostCenterRepository costCenterRepository;
    
    @Autowired
    private JSitesRepository siteRepository;

    public Pagination<JInfoDbCostCenter> getListCostCenters(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException, SQLException {
        List<JInfoDbCostCenter> list = new ArrayList<>();
        Integer totalResults = 0;
        // Page numbers are 1-based: pageNumber 3 with pageSize 10 gives offset 20.
        Integer offset = (pageNumber - 1) * pageSize;
        // Case-sensitive match on the field name; a null field would throw here.
        if(searchParameters.getField().equals("idSite")){
            //Se tiver sendo feita busca no campo site deve fazer a pesquisa primeiro nos 
            //sites para depois procurar o ID nos cost center
            List<Integer> siteIds = parseSiteName(searchParameters.getValue(), searchParameters.isStartsWith());
            List<JInfoDbCostCenter> auxList = new ArrayList<>();
            for(Integer idSite : siteIds){
                // The total is the sum of the per-site counts, while all rows of all matching
                // sites are loaded so the page can be sliced in memory below.
                totalResults += costCenterRepository.countCcostBySite(idSite);
                auxList.addAll(costCenterRepository.getCcostBySite(idSite));
            }
            list = getListForSearch(offset, pageSize, pageNumber, auxList);
        } else {
            totalResults = costCenterRepository.countTotalSearch(searchParameters);
            list = costCenterRepository.getSearchCruds(searchParameters, pageSize, offset);
        }
        // Entries whose idSite is null or 0 keep no site name; an SQLException on one lookup is
        // printed and the loop goes on with the next entry.
        for (int i = 0; i < list.size(); i++) {
            try {
                if((list.get(i).getIdSite() != null) && (list.get(i).getIdSite() != 0)) {
                    JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSiteName(site.getSite());
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    /**
     * Slices one page from the in-memory list as a subList view. With 25 items and pageSize 10:
     * page 1 gives subList(0,10); page 3 has 30 > 25, so it gives subList(20,25); page 4 has
     * offset 30, capped to 25, so it gives an empty list. If pageSize is at least the list size,
     * the whole list comes back for any page number.
     */
    private List<JInfoDbCostCenter> getListForSearch(Integer offset, Integer pageSize, Integer pageNumber, List<JInfoDbCostCenter> ccList) {
        if(pageSize >= ccList.size()){
            return ccList;
        } else if(pageSize * pageNumber > ccList.size()){
            return ccList.subList(Math.min(offset, ccList.size()), ccList.size());
        }
        return ccList.subList(offset, pageSize * pageNumber);
    }
    
    /**
     * Compares the lowercased search text with each lowercased site name, as a prefix when
     * startsWith is set and as a substring otherwise. For example, "nor" with startsWith matches
     * "North" but not "Denorth". An empty search text matches every site.
     */
    private List<Integer> parseSiteName(String siteName, boolean startsWith){
        List<JInfoDbSites> allSites = siteRepository.getAll();
        List<Integer> resultSitesIds = new ArrayList<>();
        for(JInfoDbSites site : allSites){
            String siteString = site.getSite().toLowerCase();
            if(startsWith && siteString.startsWith(siteName.toLowerCase())){
                resultSitesIds.add(site.getIdSite());
            } else if(!startsWith && siteString.contains(siteName.toLowerCase())){
                resultSitesIds.add(site.getIdSite());
            }
        }
        return resultSitesIds;
    }
    
    /**
     * Loads every cost center and adds site names with the same rules as the paged search.
     */
    public List<JInfoDbCostCenter> getAll(){
        List<JInfoDbCostCenter> list = costCenterRepository.getAll();
        for (int i = 0; i < list.size(); i++) {
            try {
                if(list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0){
                    JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSiteName(site.getSite());
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }
    
    /**
     * A missing row becomes a NOT_FOUND JHandlerException; a database error becomes
     * INTERNAL_SERVER_ERROR.
     */
    public JInfoDbCostCenter getById(Integer centerId) throws JHandlerException {
        try{
            JInfoDbCostCenter cCenter = costCenterRepository.getOne(centerId);
            if(cCenter == null){
                throw new JHandlerException("A central de custo não foi encontrada", HttpStatus.NOT_FOUND);
            }
            return cCenter;
        } catch (SQLException ex){
            throw new JHandlerException("Erro ao recuperar a central de custo", HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Only a whitespace-only observation is blanked; null and non-blank text are kept as given.
     */
    public JInfoDbCostCenter saveCostCenter(JInfoDbCostCenter newCost) throws SQLException {
        if(newCost.getObservation() != null && newCost.getObservation().trim().isEmpty()){
            newCost.setObservation("");
        }
        return costCenterRepository.saveCrud(newCost);
    }

    public int countTotal() {
        return costCenterRepository.countTotal();
    }

    public Boolean deleteCostCenter(Integer costId) throws SQLException {
        return costCenterRepository.deleteCrud(costId);
    }

    /**
     * Same observation rule as saveCostCenter, applied before the update.
     */
    public boolean updateCostCenter(JInfoDbCostCenter modifiedCost) {
        if(modifiedCost.getObservation() != null && modifiedCost.getObservation().trim().isEmpty()){
            modifiedCost.setObservation("");
        }
        return costCenterRepository.updateCrud(modifiedCost);
    }

    public Boolean checkExists(String ccenterName, int idSite) throws SQLException {
        return costCenterRepository.checkExists(ccenterName, idSite);
    }
}
