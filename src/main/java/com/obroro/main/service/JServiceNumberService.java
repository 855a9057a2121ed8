/*
 * Looks up service numbers per carrier and serves their paging and CRUD, plus two special tariff
 * services chosen by EServiceNumber ids: internal calls and tariff exceptions. The internal-call
 * service is kept in JCacheUtils under the INTERNAL_CALL key and a fixed DEFAULT entry; it is
 * loaded lazily and refreshed on save. Tariff exceptions are always read from the repository.
 */
package com.obroro.main.service;

import com.obroro.main.domain.EServiceNumber;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbServiceNumber;
import com.obroro.main.repository.JServiceNumberRepository;
import com.obroro.main.utils.JCacheUtils;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JServiceNumberService {

  /**
   * Fixed entry name under the INTERNAL_CALL cache key, which holds a single internal-call
   * service.
   */
  private static final String DEFAULT_KEY = "DEFAULT";

  @Autowired
  private JServiceNumberRepository serviceNumberRepository;

  public JInfoDbServiceNumber getServiceNumber(String originalNumber, Integer carrierId) {
    return serviceNumberRepository.consultServiceNumber(originalNumber, carrierId);
  }

  /**
   * Tries the full number first and falls back to numberCutted only when nothing was found and a
   * cut form was given; for example, an unmatched full number with numberCutted null returns null.
   */
  public JInfoDbServiceNumber getServiceNumberForProcessing(Integer idCarrier, String number, String numberCutted) {
    JInfoDbServiceNumber serviceNumber = serviceNumberRepository.consultServiceNumber(number, idCarrier);
    if (serviceNumber == null && numberCutted != null) {
      serviceNumber = serviceNumberRepository.consultServiceNumber(numberCutted, idCarrier);
    }
    return serviceNumber;
  }

  public Pagination<JInfoDbServiceNumber> getListServiceNumbers(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {
    Integer totalResults = serviceNumberRepository.countTotalSearch(searchParameters);
    // Uses the same 1-based paging as the other services: page 2 of size 50 starts at offset 50.
    Integer offset = (pageNumber - 1) * pageSize;
    List<JInfoDbServiceNumber> list = serviceNumberRepository.getSearchCruds(searchParameters, pageSize, offset);
    return new Pagination<>(totalResults, list, pageNumber, pageSize);
  }

  public int countTotal() {
    return serviceNumberRepository.countTotal();
  }

  public Boolean deleteServiceNumber(Integer serviceNumberId) throws SQLException {
    return serviceNumberRepository.deleteCrud(serviceNumberId);
  }

  public JInfoDbServiceNumber saveServiceNumber(JInfoDbServiceNumber newServiceNumber) throws SQLException {
    return serviceNumberRepository.saveCrud(newServiceNumber);
  }

  public boolean updateServiceNumber(JInfoDbServiceNumber modifiedServiceNumber) {
    return serviceNumberRepository.updateCrud(modifiedServiceNumber);
  }

  public JInfoDbServiceNumber getInternalCallService() {
    // Cache-aside read: on a miss the repository row is loaded and stored, so later calls skip the
    // database.
    JInfoDbServiceNumber internalCall =
        JCacheUtils.fromCache(JCacheUtils.CacheKey.INTERNAL_CALL, DEFAULT_KEY);
    if (internalCall == null) {
      internalCall = serviceNumberRepository.getTariffService(EServiceNumber.INTERNAL_CALL.getId());
      JCacheUtils.toCache(JCacheUtils.CacheKey.INTERNAL_CALL, DEFAULT_KEY, internalCall);
    }
    return internalCall;
  }

  public void saveInternalCall(JInfoDbServiceNumber internalCall) {
    // The database is written before the cache, so if the save throws, the cached value is not
    // touched.
    serviceNumberRepository.saveTariffService(internalCall, EServiceNumber.INTERNAL_CALL.getId());
    JCacheUtils.toCache(JCacheUtils.CacheKey.INTERNAL_CALL, DEFAULT_KEY, internalCall);
  }

  public JInfoDbServiceNumber getTariffExceptionService() {
    // Unlike the internal-call service this is not cached, so each call queries the repository.
    JInfoDbServiceNumber tariffException =
        serviceNumberRepository.getTariffService(EServiceNumber.TARIFF_EXCEPTIONS.getId());
    return tariffException;
  }

  public void saveTariffException(JInfoDbServiceNumber tariffException) {
    serviceNumberRepository.saveTariffService(tariffException, EServiceNumber.TARIFF_EXCEPTIONS.getId());
  }

  public Float getTariffExceptionTax() {
    Float tariffException = serviceNumberRepository.getTariffServiceTax(EServiceNumber.TARIFF_EXCEPTIONS.getId());
    return tariffException;
  }
}
