/*
 * Declares site storage: save, update, delete by id, single lookups by carrier id or site id, and
 * a lookup for processing. Lists come in full, paged by offset and page size, or limited to sites
 * without a related central. A search by SearchParameters is paged the same way and may throw
 * InvalidQueryException.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbSites;

import java.sql.SQLException;
import java.util.List;

public interface JSitesRepositoryInterface {

    JInfoDbSites saveSite(JInfoDbSites info) throws SQLException;

    List<JInfoDbSites> consultAllSitesList() throws SQLException;

    List<JInfoDbSites> consultSitesList(Integer offSet, Integer limitPage) throws SQLException;

    JInfoDbSites consultSites(int carrierId) throws SQLException;

    JInfoDbSites consultSitesByCentral(int siteId) throws SQLException;

    Boolean deleteSite(Integer id) throws SQLException;

    Integer countTotal();

    List<JInfoDbSites> consultSitesWithoutCentralRelated() throws SQLException;

    boolean updateSite(JInfoDbSites info);

    /**
     * countTotalSearch takes the same SearchParameters, giving the total that matches this paged
     * search.
     */
    List<JInfoDbSites> getSearchSites(SearchParameters searchParameters, Integer offSet, Integer limitPage) throws InvalidQueryException;

    Integer countTotalSearch(SearchParameters searchParameters);

    JInfoDbSites getSiteForProcessing(Integer siteId);
}
