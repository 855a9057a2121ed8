/*
 * Manages collection sites: lookups, paging, CRUD, name checks and the cached copy used during
 * processing. Several lookups print an SQLException and return null instead of throwing. Deleting
 * or resetting a site requires that the ticket, calculated-ticket and exception engines are idle
 * and that the site's central is not scheduled. It then removes dependent ticket, rejection and
 * exception data and tells the license manager; deletion also removes the central, the routes and
 * the site. updateSite and getForProcessing share the SITE cache entry keyed by the site id as a
 * string.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.license.JLicenseManagerComponent;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.processing.JCalculatedTicketProcessingEngine;
import com.obroro.main.processing.JExceptionProcessingEngine;
import com.obroro.main.processing.JTicketProcessingEngine;
import com.obroro.main.repository.JCalculatedTicketsRepository;
import com.obroro.main.repository.JCentralRepository;
import com.obroro.main.repository.JExceptionRepository;
import com.obroro.main.repository.JReceivedTicketRepository;
import com.obroro.main.repository.JRejectedTicketRepository;
import com.obroro.main.repository.JRoutesRepository;
import com.obroro.main.repository.JSitesRepository;
import com.obroro.main.scheduler.JSchedulerComponent;
import com.obroro.main.utils.JCacheUtils;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JSitesService {

  @Autowired
  private JSitesRepository sitesRepository;
  @Autowired
  private JCentralRepository centralRepository;
  @Autowired
  private JSchedulerComponent schedulerComponent;
  @Autowired
  private JLicenseManagerComponent licenseComponent;
  @Autowired
  private JTicketProcessingEngine ticketProcessingEngine;
  @Autowired
  private JCalculatedTicketProcessingEngine calculatedTicketProcessingEngine;
  @Autowired
  private JExceptionProcessingEngine exceptionProcessingEngine;
  @Autowired
  private JRoutesRepository routesRepository;
  @Autowired
  JCalculatedTicketsRepository ticketsRepository;
  @Autowired
  JExceptionRepository exceptionRepository;
  @Autowired
  JReceivedTicketRepository receivedTicketRepository;
  @Autowired
  JRejectedTicketRepository rejectedTicketRepository;

  /**
   * A failed query yields null after the stack trace is printed, so callers need a null check.
   */
  public JInfoDbSites consultSitesByIdSite(int idSite) {
    try {
      return sitesRepository.getOne(idSite);
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  public List<JInfoDbSites> consultAllSitesList() {
    return sitesRepository.getAll();
  }

  public Pagination<JInfoDbSites> consultSitesList(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
    Integer totalResults = sitesRepository.countTotalSearch(searchParameters);
    Integer offset = (pageNumber - 1) * pageSize;
    List<JInfoDbSites> list = sitesRepository.getSearchCruds(searchParameters, pageSize, offset);
    return new Pagination<>(totalResults, list, pageNumber, pageSize);
  }

  /**
   * Finds the site linked to a central, or returns null when the query fails.
   */
  public JInfoDbSites consultSitesByCentral(int idCentral) {
    try {
      return sitesRepository.consultSitesByCentral(idCentral);
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * On failure this returns null rather than an empty list.
   */
  public List<JInfoDbSites> consultSitesWithoutCentralRelated() {
    try {
      return sitesRepository.consultSitesWithoutCentralRelated();
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  public JInfoDbSites consultSiteById(Integer id) {
    try {
      return sitesRepository.getOne(id);
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Whitespace-only optional fields are reduced to "" before the insert.
   */
  public JInfoDbSites saveSite(JInfoDbSites newSite) throws SQLException {
    clearEmptyFields(newSite);
    return sitesRepository.saveCrud(newSite);
  }

  /**
   * Only values that are non-null and blank after trimming change: "  " becomes "", while null and
   * "x" stay as they are.
   */
  private void clearEmptyFields(JInfoDbSites site) {
      if (site.getObs() != null && site.getObs().trim().isEmpty()) site.setObs("");
      if (site.getAddress() != null && site.getAddress().trim().isEmpty()) site.setAddress("");
      if (site.getEmail() != null && site.getEmail().trim().isEmpty()) site.setEmail("");
      if (site.getResponsible() != null && site.getResponsible().trim().isEmpty()) site.setResponsible("");
      if (site.getPhone() != null && site.getPhone().trim().isEmpty()) site.setPhone("");
  }

  public Integer countTotal() {
    return sitesRepository.countTotal();
  }

  /**
   * All checks run before anything is deleted, so a refused call leaves the data in place.
   */
  public Boolean deleteSite(Integer siteId) throws JSystemConditionalError, SQLException {
    try {
      // Deletion is refused with JSystemConditionalError while any of the three engines is
      // running.
      if (ticketProcessingEngine.isProcessing() || calculatedTicketProcessingEngine.isProcessing() || exceptionProcessingEngine.isProcessing()) {
        throw new JSystemConditionalError("É necessário parar a tarifação para efetuar a exclusão.", null);
      }
      JInfoDbCentral centralBySite = centralRepository.getCentralBySite(siteId);
      if (centralBySite != null) {
        // The central must not be scheduled for collection; the user has to stop ticket collection
        // first.
        if (schedulerComponent.isCentralScheduled(centralBySite.getIdCentral())) {
          throw new JSystemConditionalError("É necessário \"Parar Bilhetagem\" do ponto de coleta selecionado para efetuar sua exclusão!", null);
                }
      }
      // Data tied to the central goes first (received, rejected and exception rows), then the
      // central row itself, before anything keyed by the site.
      if (centralBySite != null) {
        receivedTicketRepository.deleteTicketByCentral(centralBySite.getIdCentral());
        rejectedTicketRepository.deleteByCentral(centralBySite.getIdCentral());
        exceptionRepository.deleteByCentral(centralBySite.getIdCentral());
        centralRepository.deleteCrud(centralBySite.getIdCentral());
      }
      ticketsRepository.deleteTicketsBySite(siteId);
      routesRepository.clearRoutesFromSite(siteId);

      // The license manager is restarted only when deleteSiteFromManagerDb reports true.
      if (licenseComponent.deleteSiteFromManagerDb(siteId)) {
        licenseComponent.restartManager();
          }
      // The site row is removed last, after everything that refers to it, and its result is the
      // method's return value.
      return sitesRepository.deleteCrud(siteId);
    } catch (SQLException e) {
      // Any SQLException from these steps is replaced by one that carries a fixed message.
      throw new SQLException("Erro ao deletar o ponto de coleta");
    }
  }

  //verifica se há tickets calculados para este site
  private boolean checkExistingCalculatedTickets(Integer siteId) throws SQLException {
    return sitesRepository.consultExistingCalculatedTickets(siteId);
  }

  //verifica se há tickets brutos para este site
  private boolean checkExistingStoredTickets(Integer siteId) throws SQLException {
    return sitesRepository.consultExistingStoredTickets(siteId);
  }

  public boolean updateSite(JInfoDbSites site) throws JHandlerException {
    clearEmptyFields(site);
    // Only a successful update refreshes the SITE cache, so getForProcessing then returns the
    // edited object instead of the old cached copy.
    if (sitesRepository.updateCrud(site)) {
      System.out.println("Site alterado");
      String siteKey = String.valueOf(site.getIdSite());
      JCacheUtils.toCache(JCacheUtils.CacheKey.SITE, siteKey, site);
      return true;
    }
    return false;
  }

  public JInfoDbSites getForProcessing(Integer idSite) {
    String siteKey = String.valueOf(idSite);
    // Cache-aside: on a miss the site is loaded with getSiteForProcessing and stored under its id
    // string, for example id 12 under "12".
    JInfoDbSites site = JCacheUtils.fromCache(JCacheUtils.CacheKey.SITE, siteKey);
    if (site == null) {
      site = sitesRepository.getSiteForProcessing(idSite);
      JCacheUtils.toCache(JCacheUtils.CacheKey.SITE, siteKey, site);
    }
    return site;
  }

  /**
   * Compares trimmed, lower-cased names across every site, so "Main " matches "main"; siteName and
   * each stored name must be non-null.
   */
  public boolean checksIfSiteNameExists(String siteName) {
    List<JInfoDbSites> sites = sitesRepository.getAll();
    for (JInfoDbSites site : sites) {
      if (siteName.trim().toLowerCase().equals(site.getSite().trim().toLowerCase())) return true;
    }
    return false;
  }

  public Integer getExtensionsTotalExceptForSite(Integer siteId) throws JHandlerException {
    return sitesRepository.getExtensionsTotalExceptForSite(siteId);
  }

  /**
   * Applies the same guards and data removal as deleteSite, but keeps the central row, the site's
   * routes and the site row; it returns true whenever it finishes without an exception.
   */
  public Boolean resetBySite(Integer siteId) throws JSystemConditionalError, SQLException {
    try {
      if (ticketProcessingEngine.isProcessing() || calculatedTicketProcessingEngine.isProcessing() || exceptionProcessingEngine.isProcessing()) {
        throw new JSystemConditionalError("É necessário parar a tarifação para efetuar a exclusão.", null);
      }
      JInfoDbCentral centralBySite = centralRepository.getCentralBySite(siteId);
      if (centralBySite != null) {
        if (schedulerComponent.isCentralScheduled(centralBySite.getIdCentral())) {
          throw new JSystemConditionalError("É necessário \"Parar Bilhetagem\" do ponto de coleta selecionado para efetuar sua exclusão!", null);
        }
      }
      if (centralBySite != null) {
        receivedTicketRepository.deleteTicketByCentral(centralBySite.getIdCentral());
        rejectedTicketRepository.deleteByCentral(centralBySite.getIdCentral());
        exceptionRepository.deleteByCentral(centralBySite.getIdCentral());
      }
      ticketsRepository.deleteTicketsBySite(siteId);

      if (licenseComponent.deleteSiteFromManagerDb(siteId)) {
        licenseComponent.restartManager();
      }
      return true;
    } catch (SQLException e) {
      throw new SQLException("Erro ao resetar o ponto de coleta");
    }
  }

  public List<JInfoDbSites> getSitesWithCentralRelated() throws JHandlerException {
    try {
      return sitesRepository.consultSitesWithCentralRelated();
    } catch (SQLException ex) {
      // An SQLException here becomes a JHandlerException with HTTP 500.
      throw new JHandlerException("Central não encontrada", HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }
}
