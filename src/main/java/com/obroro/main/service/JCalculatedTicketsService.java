/*
 * Spring service for calculated tickets: paged search, a full listing with site names, single and
 * bulk update and delete, and processing calls scoped by date range and site. Most methods pass
 * their arguments straight to JCalculatedTicketsRepository; only the search and the listing add
 * logic here. The processing calls keep no state in this class, so anything shared between
 * beforeProcessing, fetching, updating and onStopProcessing lives in the repository.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JCalculatedTicketsBulkUpdateDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCalculatedTickets;
import com.obroro.main.model.db.JInfoDbChargedTicket;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.model.processing.JProcessingCalculatedTicket;
import com.obroro.main.repository.JCalculatedTicketsRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCalculatedTicketsService {

    @Autowired
    private JSitesRepository siteRepository;
    @Autowired
    private JCalculatedTicketsRepository repository;

    public Pagination<JInfoDbCalculatedTickets> getListCalculatedTickets(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {

        Integer totalResults;
        Integer recordsToSkip;
        List<JInfoDbCalculatedTickets> list;

        // A "date" field switches only the count query to countTotalSearchByDate; the page itself
        // comes from getSearchCruds in both branches. getField() must be non-null, or equals
        // throws NullPointerException.
        if (searchParameters.getField().equals("date")) {
            totalResults = repository.countTotalSearchByDate(searchParameters);
            recordsToSkip = (pageNumber - 1) * pageSize;
            list = repository.getSearchCruds(searchParameters, pageSize, recordsToSkip);
        } else {
            totalResults = repository.countTotalSearch(searchParameters);
            recordsToSkip = (pageNumber - 1) * pageSize;
            list = repository.getSearchCruds(searchParameters, pageSize, recordsToSkip);
        }

        Pagination<JInfoDbCalculatedTickets> pagination = new Pagination<>(totalResults, list, pageNumber, pageSize);

        return pagination;
    }

    /**
     * The repository builds the whole Pagination from the filter, so the count and the page come
     * from one call here.
     */
    public Pagination<JInfoDbCalculatedTickets> getCalculatedTicketsPaginated(JTicketsFilterDTO filter, Integer pageSize, Integer pageNumber) throws Exception {
        return repository.getCalculatedTicketsPaginated(filter, pageSize, pageNumber);
    }

    /**
     * Loads every ticket, then fills its site name with one site query for each ticket that has a
     * non-null, non-zero site id. A SQLException is printed and the loop moves on.
     */
    public List<JInfoDbCalculatedTickets> getAll() {
        List<JInfoDbCalculatedTickets> list = repository.getAll();
        for (int i = 0; i < list.size(); i++) {
            try {
                if (list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
                    JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSite(site.getSite());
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

    public Boolean deleteCalculatedTicket(Integer idBilhe) throws SQLException {
        return repository.deleteCrud(idBilhe);
    }

    public boolean updateCalculatedTickets(JInfoDbCalculatedTickets modifiedCalculatedTicket) {
        return repository.updateCrud(modifiedCalculatedTicket);
    }

    /**
     * Both bulk methods pass the DTO straight through and let any exception reach the caller.
     */
    public Integer deleteCalculatedTicketsInBulk(JTicketsBulkDeleteDTO bulkDeleteData) throws Exception {
        return repository.deleteCalculatedTicketsInBulk(bulkDeleteData);
    }

    public Integer upadateCalculatedTicketsInBulk(JCalculatedTicketsBulkUpdateDTO bulkUpdateData) throws Exception {
        return repository.upadateCalculatedTicketsInBulk(bulkUpdateData);
    }

    public List<JProcessingCalculatedTicket> getTicketsForProcessing(Integer limit, Timestamp startDate, Timestamp finishDate, Integer idSite) {
        return repository.getTicketsForProcessing(limit, startDate, finishDate, idSite);
    }

    public Integer countTotalToProcess(Timestamp startDate, Timestamp finishDate, Integer idSite) {
        return repository.countTotalToProcess(startDate, finishDate, idSite);
    }

    /**
     * Asks the repository to configure the tickets in the given date range and site; nothing is
     * returned.
     */
    public void beforeProcessing(Timestamp startDate, Timestamp finishDate, Integer idSite) {
        repository.configureTicketsForProcessing(startDate, finishDate, idSite);
    }

    /**
     * Takes no range or site, unlike beforeProcessing.
     */
    public void onStopProcessing() {
        repository.configureTicketOnStopProcessing();
    }

    /**
     * Neither this method nor the error variant below reports success to the caller.
     */
    public void updateChargedTicket(JInfoDbChargedTicket chargedTicket) {
        repository.updateChargedTicket(chargedTicket);
    }

    public void updateChargedTicketAsError(Integer id) {
        repository.updateChargedTicketAsError(id);
    }

    public boolean deleteCalculatedTicketBySite(int idSite) {
        return repository.deleteTicketsBySite(idSite);
    }
}
