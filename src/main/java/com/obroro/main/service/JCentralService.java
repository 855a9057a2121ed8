/*
 * Manages centrals together with the input and configuration-input records created for them.
 * Listing and lookup methods read centrals from JCentralRepository and fill in the site name from
 * JSitesRepository when the site id is neither null nor 0. saveCentral and updateCentral reject a
 * site already used by another central, then write the central, its input row and its
 * configuration row in that order, since each later row needs an id from the earlier one. Deletion
 * is refused while the scheduler component reports the central as scheduled.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.exception.CentralScheluledException;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.ECentralType;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JCentralRepository;
import com.obroro.main.repository.JConfigurationInputRepository;
import com.obroro.main.repository.JInputRepository;
import com.obroro.main.repository.JSitesRepository;
import com.obroro.main.scheduler.JSchedulerComponent;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * The Central service
 */
@Service
public class JCentralService {

    @Autowired
    private JCentralRepository centralRepository;
    
    @Autowired
    private JSitesRepository siteRepository;

    @Autowired
    private JInputRepository inputRepository;

    @Autowired
    private JConfigurationInputRepository configurationInputRepository;
    
    @Autowired
	private JSchedulerComponent schedulerComponent;
    
    /**
     * Input type written into the input row that saveCentral creates.
     */
    private final Integer INPUT_TYPE_FTP = 1;
       

    /**
     * Uses a centralRepository to get a list at database of centrals, and count the total of centrals, based on SearchParameters, pageSize and pageNumber.
     */
    public Pagination<JInfoDbCentral> getListCentrals(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {

        // The offset comes from the 1-based page number, e.g. pageNumber 2 with pageSize 10 gives
        // offset 10.
        Integer totalResults = centralRepository.countTotalSearch(searchParameters);
        Integer offset = (pageNumber - 1) * pageSize;
        List<JInfoDbCentral> list = centralRepository.getSearchCruds(searchParameters, pageSize, offset);
        
        for (int i = 0; i < list.size(); i++) {
        	// A SQLException while loading one central's site is printed and skipped. That central
        	// stays in the page without a site name, and the remaining centrals are still
        	// processed.
        	try {
        		Integer idSite = list.get(i).getIdSite();
            	if(idSite != null && idSite != 0) {
					JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
					list.get(i).setSiteName(site.getSite());
            	}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
        
        return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    /**
     * Get all data at database of centrals.
     */
    public List<JInfoDbCentral> getAll() {
    	
    	List<JInfoDbCentral> list = centralRepository.getAll();
    	
    	// Uses the same site-name lookup as getListCentrals, so a failing lookup leaves only that
    	// central's name unset.
    	for (int i = 0; i < list.size(); i++) {
        	try {
        		if(list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
        			JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
                    list.get(i).setSiteName(site.getSite());
        		}                
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
    	
        return list;
    }
    
    /**
     * Get a central from database by idCentral
     */
    public JInfoDbCentral getCentralById(int idCentral) throws JHandlerException  {
    	
    	// A missing central is reported as NOT_FOUND. The JHandlerException catch rethrows it
    	// unchanged, so the general catch below does not turn it into INTERNAL_SERVER_ERROR.
    	try {
    		JInfoDbCentral centralResult = centralRepository.getCentralById(idCentral);
    		
    		if(centralResult == null) 
    			throw new JHandlerException("Central não encontrada", HttpStatus.NOT_FOUND);
    		
    		Integer idSite = centralResult.getIdSite();
    		if(idSite != null && idSite != 0) {
        		JInfoDbSites site = siteRepository.getOne(centralResult.getIdSite());
        		centralResult.setSiteName(site.getSite());
    		}	
    		
            return centralResult;
    	} catch (JHandlerException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new JHandlerException("Erro ao recuperar a central", HttpStatus.INTERNAL_SERVER_ERROR);
		}
        
    } 
    
    /**
     * Get a central from database by idSite
     */
    public Integer getCentralBySite(int idSite) throws JHandlerException  {
    	
    	// Returns null when no central uses the site, 0 when one does but its id is null or 0, and
    	// the central id otherwise. Any failure becomes an INTERNAL_SERVER_ERROR
    	// JHandlerException.
    	try {
    		JInfoDbCentral centralResult = centralRepository.getCentralBySite(idSite);
    		
    		if(centralResult == null) 
    			return null;
    		
    		Integer idCentral = centralResult.getIdCentral();
    		
    		if(idCentral != null && idCentral != 0) {
        		return idCentral;
    		}	
            return 0;
    	} catch (Exception e) {
    		throw new JHandlerException("Erro ao buscar central", HttpStatus.INTERNAL_SERVER_ERROR);
		}
        
    } 
    
    /**
     * Save a central, an input and a configInput to database
     */
    public JInfoDbCentral saveCentral(JInfoDbCentral central, String type, JInfoDbConfigurationInput configuration, Integer onStart) throws JHandlerException  {
    	
    	// Rejects the request with BAD_REQUEST, before anything is written, if a central is
    	// already bound to this site.
    	try {
    		JInfoDbCentral olderCentral = centralRepository.getCentralBySite(central.getIdSite());
    		if(olderCentral != null) {
    			throw new JHandlerException("Este ponto de coleta já está sendo utilizado em outra central",  HttpStatus.BAD_REQUEST);
    		}
    		
			JInfoDbCentral newCentral = centralRepository.saveCrud(central);	
			// The type description is turned into a numeric code. Codes 2 and 3 overwrite the
			// check-in and check-out categories, while any other code keeps the categories the
			// caller set. Both semi-private flags are reset to 0 in every case.
			Integer centralType = ECentralType.getByDesc(type).getCode();
			int activeDateToCentralInput = 1;
			
			switch (centralType) {
    			case 2:
    				configuration.setCheckInCategory(-1);					
    				configuration.setCheckOutCategory(-1);
    				break;

    			case 3:
    				configuration.setCheckInCategory(2);
    				configuration.setCheckOutCategory(0);	
    				break;
			}
			configuration.setCentralType(centralType);					
			configuration.setSemiPrivCheckIn(0);	
			configuration.setSemiPrivCheckOut(0);
			
			// The input is built with INPUT_TYPE_FTP, the new central's id,
			// activeDateToCentralInput (1) and onStart. Its generated id is then set on the
			// configuration, which is why the central, input and configuration must be saved in
			// this order.
			JInfoDbInput input = new JInfoDbInput(INPUT_TYPE_FTP,0, newCentral.getIdCentral(), null, 0, activeDateToCentralInput, onStart);
			input = inputRepository.saveCrud(input);
			configuration.setIdInput(input.getIdInput());	
				
			configurationInputRepository.saveConfigInput(configuration);
			
	        return newCentral;   		
    	} catch (SQLException e) {
    		throw new JHandlerException(e.getMessage(),  HttpStatus.INTERNAL_SERVER_ERROR);
		}
    } 
    
    /**
     * Update a central, an input and a configInput to database
     */
    public boolean updateCentral(JInfoDbCentral central, String type, JInfoDbConfigurationInput configuration, Integer onStart) throws JHandlerException  {
    	
    	try {
    		JInfoDbCentral olderCentral = centralRepository.getCentralBySite(central.getIdSite());
    		
    		// The site may already belong to this same central, and only a different central id
    		// using it is rejected.
    		if(olderCentral != null && !olderCentral.getIdCentral().equals(central.getIdCentral())) {
    			throw new JHandlerException("Este ponto de coleta já está sendo utilizado em outra central",  HttpStatus.BAD_REQUEST);
    		}
    		
			centralRepository.updateCentral(central);    			
				    				
			int activeDateToCentralInput = 1;
			
			// The central's existing input is re-enabled: its dispatch status is set to 1, onStart
			// is taken from the caller and the alarmed flag is cleared.
			JInfoDbInput input = inputRepository.consultInputFromCentral(central.getIdCentral());
			input.setDispatchStatus(activeDateToCentralInput);
			input.setOnStart(onStart);
			input.setAlarmed(0);
    		
			inputRepository.updateCrud(input);
	        
	        // The configuration passed in takes the id of the row already linked to the input, so
	        // updateConfigInput writes over that row.
	        JInfoDbConfigurationInput configurationInput = configurationInputRepository.consultConfigInputFromInput(input.getIdInput());
	        configuration.setIdConfiguracaoInput(configurationInput.getIdConfiguracaoInput());
	        
	        // Type codes 2 and 3 set the same categories as in saveCentral.
	        Integer centralType = ECentralType.getByDesc(type).getCode();
			
			switch (centralType) {
    			case 2:
    				configuration.setCheckInCategory(-1);					
    				configuration.setCheckOutCategory(-1);
    				break;

    			case 3:
    				configuration.setCheckInCategory(2);
    				configuration.setCheckOutCategory(0);	
    				break;
			}
			
		       configuration.setCentralType(centralType);					
		       configuration.setSemiPrivCheckIn(0);	
		       configuration.setSemiPrivCheckOut(0);
		       configuration.setIdInput(input.getIdInput());
		            
		    configurationInputRepository.updateConfigInput(configuration);
			return true;   		
    	} catch (SQLException e) {
    		throw new JHandlerException("Error ao atualizar a central",  HttpStatus.INTERNAL_SERVER_ERROR);
		}
    } 

    /**
     * Gets the number of all central found in the database.
     *
     * @return <code>int</code> with the count of all existing centrals
     */
    public int countTotal() {
        return centralRepository.countTotal();
    }
    
    
    /**
	 * delete central after check if the central is not schelduled
	 * @throws SQLException 
	 * @throws CentralScheluledException 
	 */
	public Boolean deleteCentral(Integer centralId) throws SQLException, CentralScheluledException {
		
		// A scheduled central is never deleted, because CentralScheluledException is thrown before
		// the repository is called.
		if(schedulerComponent.isCentralScheduled(centralId))
			throw new CentralScheluledException();
		
		return centralRepository.deleteCrud(centralId);
	}
	
	
	/**
	 * Stores the given controller id on the central and returns the repository's result.
	 */
	public Boolean updateControlId(Integer centralId, Long controlId) {
	
		return centralRepository.updateCentralIdController(centralId, controlId);
	}
    

}
