/*
 * Thin service over JProcessingDialingRepository for dialing-processing rows tied to a route,
 * adding sorting on listing and an insert-or-update choice on save.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbProcessingDialing;
import com.obroro.main.repository.JProcessingDialingRepository;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JProcessingDialingService {
	
	@Autowired
	private JProcessingDialingRepository processingDialingRepository;
	
	/**
	 * A SQLException is printed and reported as false, so callers cannot tell "does not use a
	 * carrier" from a failed query.
	 */
	public boolean usesCarrier(Integer idRota) {
		try {
			return processingDialingRepository.usesCarrier(idRota);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public List<JInfoDbProcessingDialing> listByRoute(Integer idRoute) {
		List<JInfoDbProcessingDialing> list = processingDialingRepository.listByRoute(idRoute);
	    
		// Sorts in place by the element type's natural ordering, so the repository must return a
		// modifiable list.
		Collections.sort(list);
		return list;
	}
	
	public Boolean delete(int id) throws SQLException {
		return processingDialingRepository.deleteCrud(id);
	}
	
	public void save(JInfoDbProcessingDialing dialingProc) throws Exception {
		// A null or zero id means a new row and is inserted; any other id updates the existing
		// row.
		if(dialingProc.getId() != null && dialingProc.getId() != 0)
			processingDialingRepository.updateCrud(dialingProc);
		else
			processingDialingRepository.saveCrud(dialingProc);
	}
	
	public void insertMaskProcDialing(Integer idRoute, Integer carrierType) {
		processingDialingRepository.insertMaskProcDialing(idRoute, carrierType);
	}
}
