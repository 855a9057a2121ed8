/*
 * Serves sector listing, paging and CRUD, and adds to each listed sector the display name of its
 * site, looked up through the sites repository. Create and update first turn a whitespace-only
 * observation into an empty string. checkExists guards against duplicate sector names within one
 * site.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbSector;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JSectorRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JSectorService {

  @Autowired
  private JSectorRepository sectorRepository;

  @Autowired
  private JSitesRepository siteRepository;

  /**
   * pageNumber is 1-based, so page 3 with pageSize 20 gives offset (3 - 1) * 20 = 40; the total
   * counts every match, not just this page.
   */
  public Pagination<JInfoDbSector> getListSectors(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
    Integer totalResults = sectorRepository.countTotalSearch(searchParameters);
    Integer offset = (pageNumber - 1) * pageSize;
    List<JInfoDbSector> list = sectorRepository.getSearchCruds(searchParameters, pageSize, offset);
    for (int i = 0; i < list.size(); i++) {
      try {
        // An idSite of null or 0 means the sector has no site, so its name stays unset; every
        // other sector costs one site query.
        if (list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
          JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
          list.get(i).setSiteName(site.getSite());
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return new Pagination<>(totalResults, list, pageNumber, pageSize);
  }

  public List<JInfoDbSector> getAll() {
      List<JInfoDbSector> list = sectorRepository.getAll();
      for (int i = 0; i < list.size(); i++) {
          try {
              if (list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
                  JInfoDbSites site =  siteRepository.getOne(list.get(i).getIdSite());
                  list.get(i).setSiteName(site.getSite());
              }
          } catch (SQLException e) {
              e.printStackTrace();
          }
      }
      return list;
  }

  public int countTotal() {
    return sectorRepository.countTotal();
  }

  public Boolean deleteSector(Integer sectorId) throws SQLException {
    return sectorRepository.deleteCrud(sectorId);
  }

  public JInfoDbSector saveSector(JInfoDbSector newSector) throws SQLException {
    // An obs such as "   " becomes "", while null stays null.
    if (newSector.getObs() != null && newSector.getObs().trim().isEmpty()) newSector.setObs("");

    return sectorRepository.saveCrud(newSector);
  }

  public boolean updateSector(JInfoDbSector modifiedSector) {
    if (modifiedSector.getObs() != null && modifiedSector.getObs().trim().isEmpty()) modifiedSector.setObs("");

    return sectorRepository.updateCrud(modifiedSector);
  }

  /**
   * Detects a name clash within a site. With idSector null, as for a new sector, any match returns
   * true; when editing sector 5, a match on sector 5 itself is ignored, but one on sector 7
   * returns true.
   */
  public boolean checkExists(String sectorName, int idSite, Integer idSector) throws SQLException {
    List<JInfoDbSector> listResponse = sectorRepository.checkExists(sectorName, idSite);
    if (idSector != null) {
      for (JInfoDbSector jInfoDbSector : listResponse) {
        if (!jInfoDbSector.getIdSector().equals(idSector)) return true;
      }
    } else {
      if (listResponse.size() > 0) return true;
    }
    return false;
  }
}
