/*
 * Passes calls straight to the repository that links service numbers to carriers: it lists the
 * carriers of one service number, saves a list of carrier ids for a service number, and removes a
 * service number's links.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.repository.JServiceNumberCarrierRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JServiceNumberCarrierService {

  @Autowired
  private JServiceNumberCarrierRepository serviceNumberCarrierRepository;

  public List<JInfoDbCarrier> getServiceNumberCarriersList(Integer idServiceNumber) {
    return serviceNumberCarrierRepository.getServiceNumberCarriersList(idServiceNumber);
  }

  /**
   * The whole carrierIds list is handed over in one call for a single service number.
   */
  public void saveServiceNumberCarriers(List<Integer> carrierIds, Integer serviceNumberId) throws SQLException {
    serviceNumberCarrierRepository.saveServiceNumberCarrier(carrierIds, serviceNumberId);
  }

  public Boolean deleteServiceNumberCarriers(Integer serviceNumberId) throws SQLException {
    return serviceNumberCarrierRepository.deleteServiceNumberCarrier(serviceNumberId);
  }
}
