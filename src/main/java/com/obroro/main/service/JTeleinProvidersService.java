/*
 * Serves provider records by id, by provider code string and as paged lists. It turns stored
 * records into DTOs whose type is derived from the provider id. Paged search counts the filtered
 * total, loads one page and maps each row to a DTO before wrapping the result with paging data.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JTeleinProvidersDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbTeleinProviders;
import com.obroro.main.repository.JTeleinProvidersRepository;
import com.obroro.main.utils.JProviderTypeUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JTeleinProvidersService {
    
    @Autowired
    JTeleinProvidersRepository teleinProviderRepository;
    
    /**
     * Logs an SQLException at SEVERE level and returns null rather than propagating it.
     */
    public JInfoDbTeleinProviders getProviderById(Integer id){
        try{
            return this.teleinProviderRepository.getOne(id);
        }catch(SQLException ex){
            Logger.getLogger(JTeleinProvidersService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
    public JInfoDbTeleinProviders getProviderByIdTelein(String idTelein){
        
        return this.teleinProviderRepository.getProviderByIdTelein(idTelein);
        
    }
    
    public boolean updateTeleinProvider(JInfoDbTeleinProviders provider) throws SQLException{
        return this.teleinProviderRepository.updateCrud(provider);
    }
    
    public List<JInfoDbTeleinProviders> getAllProviders(){
        return this.teleinProviderRepository.getAll();
    }
    
    /**
     * Uses the same 1-based paging as the tax search: page 1 with size 10 reads offset 0, and page
     * 2 reads offset 10.
     */
    public Pagination<JTeleinProvidersDTO> getListProviders(
	    SearchParameters searchParameters,
	    Integer pageSize, Integer pageNumber
    ) throws InvalidQueryException {
	Integer totalResults = this.teleinProviderRepository.countTotalSearch(searchParameters);
	Integer offset = (pageNumber - 1) * pageSize;

	List<JInfoDbTeleinProviders> list = this.teleinProviderRepository.getSearchCruds(
	    searchParameters, pageSize, offset
	);
        
        // Rows are converted one by one, so the page keeps the repository's order.
        List<JTeleinProvidersDTO> dtoList = new ArrayList<>();
        
        for (JInfoDbTeleinProviders jInfoDbTeleinProviders : list) {
            dtoList.add(getDto(jInfoDbTeleinProviders));
        }
        
	return new Pagination<JTeleinProvidersDTO>(totalResults, dtoList, pageNumber, pageSize);
    }
    
    /**
     * Copies the id and provider name and computes the type from the id through
     * JProviderTypeUtils; no other stored field is carried into the DTO.
     */
    public JTeleinProvidersDTO getDto(JInfoDbTeleinProviders providers){
        
        JTeleinProvidersDTO providersDTO = new JTeleinProvidersDTO();
        
        providersDTO.setIdTeleinProvider(providers.getIdTeleinProvider());
        providersDTO.setProvider(providers.getProvider());
        providersDTO.setType(JProviderTypeUtils.getType(providers.getIdTeleinProvider()));
        
        return providersDTO;
        
    }
    
}
