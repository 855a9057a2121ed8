package com.obroro.main.service;

import com.obroro.main.dto.JCarrierRegionDataDTO;
import com.obroro.main.machine.model.input.JLocalityInput;
import com.obroro.main.model.db.JInfoDbLocalitiesRegion;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.repository.JLocalitiesRegionRepository;
import com.obroro.main.repository.JLocalityRepository;
import com.obroro.main.repository.JRegionRepository;
import com.obroro.main.utils.JCacheUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JRegionService {
	
	@Autowired
	private JRegionRepository regionRepository;
	@Autowired
	private JLocalitiesRegionRepository localitiesRegionRepository;
	@Autowired
	private JLocalityRepository localityRepository;
	
	/**
	 * Serviço utilizado para listar as regiões existentes no sistema, sendo este serviço
	 * utilizado, principalmente, no carregamento da tabela.
	 * @return lista de região cadastradas.
	 */
	public List<JInfoDbRegion> consultRegionList(Integer idCarrier) {
		// A database error returns null rather than an empty list, so callers must check for null.
		try {
			return regionRepository.consultRegionList(idCarrier);
		} catch ( SQLException e ) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Serviço utilizado para verificar se uma região contém uma determinada
	 * localidade em seu escopo.
	 * @param idRegion id da região.
	 * @param locality nome da localidade.
	 * @return status de contenção da localidade na região.
	 */
	public boolean regionContainsLocality(Integer idRegion, String locality, boolean destinationRegion) {
		// A database error is rethrown as an unchecked exception, so it is not mistaken for a
		// region that does not contain the locality.
		try {
			return regionRepository.regionContainsLocality(idRegion, locality, destinationRegion);
		} catch ( SQLException e ) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Serviço para obter o objeto de região cadastrado no banco de dados.
	 * @param idRegion id da região.
	 * @return objeto de região.
	 */
	public JInfoDbRegion consultRegion(Integer idRegion) throws SQLException {
            return regionRepository.getOne(idRegion);
                
	}
	
	/**
	 * Obtém o objeto de região a ser utilizado no processamento dos valores de
	 * um bilhete por meio do id da tarifa da operadora, da uf e localidade do chamador
	 * e da uf e localidade chamada.
	 * @param idCarrierTr id da tarifa.
	 * @param callerLoc objeto de localidade do chamador.
	 * @param destLoc objeto de localidade do chamado.
	 * @return objeto de região.
	 */
	public JInfoDbRegion getRegionForProcessing(Integer idCarrierTr, JLocalityInput callerLoc, JLocalityInput destLoc) {
            // verifica no cache
            String key = String.format("%s#%s_%s_%s_%s", idCarrierTr, callerLoc.getUf(), 
                    callerLoc.getLocality(), destLoc.getUf(), destLoc.getLocality());
            // The cache key joins the tariff id with the caller and destination uf and locality,
            // for example "7#SP_Campinas_RJ_Niteroi". Null parts appear as "null" in the key.
            JInfoDbRegion region = JCacheUtils.fromCache(JCacheUtils.CacheKey.REGION_UF, key);
            if ( region == null ) {
                // With no destination locality, empty strings are sent for both destination
                // fields. In the other branch the destination locality is passed before the
                // destination uf.
                if ( destLoc.getLocality() == null ) {
                    region = regionRepository.getRegionForProcessing(idCarrierTr,
                            callerLoc.getUf(), callerLoc.getLocality(), "", "");
                } else {
                    region = regionRepository.getRegionForProcessing(idCarrierTr,
                            callerLoc.getUf(),
                            callerLoc.getLocality(), 
                            destLoc.getLocality(), 
                            destLoc.getUf());
                }
                JCacheUtils.toCache(JCacheUtils.CacheKey.REGION_UF, key, region);
            }
		return region;
	}
	
	/**
	 * Salva os vínculos entre uma região e uma id de tarifação.
	 * @param idTar id da tarifa.
	 * @param idRegion id da região.
	 * @param idCarrierRegion true para vincular id das regiões da operadora.
	 * @return status de inserção do vínculo na tabela.
	 * @throws java.sql.SQLException
	 */
	public boolean saveTariffRegion(Integer idTar, Integer idRegion, Integer idCarrierRegion) throws SQLException {
            return regionRepository.saveTariffRegion(idTar, idRegion, idCarrierRegion);
	}
	
	/**
	 * Serviço utilizado para salvar o objeto de região e seus vínculos com as localidades
	 * na operadora e regiões das operadoras.
	 * @param region objeto de região.
	 * @param localities classe de localidades vinculadas à localidade.
	 * @return objeto de regão salvo.
	 * @throws java.sql.SQLException
	 */
	public JInfoDbRegion saveRegion(JInfoDbRegion region, List<JInfoDbLocality> localities) throws SQLException {
		// The region is saved first so its generated id can be used in the link rows.
		JInfoDbRegion newRegion = regionRepository.saveCrud(region);
		
		// A null list links every locality returned by getLocalitiesByState for the region's name.
		if ( localities == null ) {
			localities = localityRepository.getLocalitiesByState(region.getRegion());
		}
		
		for ( JInfoDbLocality locality : localities ) {
			localitiesRegionRepository.saveCrud(new JInfoDbLocalitiesRegion(locality.getLocality(), locality.getUf(), newRegion.getIdRegion()));
		}
		
		return newRegion;
	}
	
	/**
	 * Atualiza os dados de uma região de acordo com o id da região.
	 * @param region objeto que deseja atualizar.
	 * @return status de atualização da região.
	 */
	public boolean updateRegionId(JInfoDbRegion region) {
		return regionRepository.updateCrud(region);
	}
	
	/**
	 * Atualiza a região e suas associações de localidade.
	 * @param region objeto de região a ser salva.
	 * @param localities localidades associadas à região.
	 * @return atualização da região.
	 * @throws java.sql.SQLException
	 */
	public boolean updateRegion(JInfoDbRegion region, List<JInfoDbLocality> localities) throws SQLException {
		boolean result = regionRepository.updateCrud(region);		
		
		// Links are replaced by deleting all of them and reinserting. A null localities list
		// throws NullPointerException after the old links are already gone.
		localitiesRegionRepository.deleteLocalitiesRegionByRegionId(region.getIdRegion());
		
		for ( JInfoDbLocality locality : localities ) {
			localitiesRegionRepository.saveCrud(new JInfoDbLocalitiesRegion(locality.getLocality(), locality.getUf(), region.getIdRegion()));
		}
		return result;
	}
	
	/**
	 * Remove a região da base de dados.
	 * @param idRegion id da região que se deseja remover.
	 * @return remoção da região.
	 * @throws java.sql.SQLException
	 */
	public boolean removeRegion(Integer idRegion) throws SQLException {
		return regionRepository.deleteCrud(idRegion);
	}
	
	/**
	 * Lista todas as regiões do sistema.
	 * @return lista de regiões.
	 */
	public List<JInfoDbRegion> getAll() {
		List<JInfoDbRegion> list = regionRepository.getAll();
		return list;
	}
	
	/**
	 * Salva a região recebida por parâmetro (getIdRegion() tem que ser null).
	 * Retorna o Map com os identificadores de região informados == nomeRegião, idRegião
	 * Salva na tabela de localidades_região, todas as localidades de getIdLocalities (nas regiões do mapa)
	 * Não atualizei nada se já existir regiões iguais informadas.
	 * 
	 * @param regions contém um array de regiões a serem salvos no banco de dados
	 * @param idCarrier é o identificador da operadora a qual as regiões serão vinculadas.
	 * @return mapa de nome da região para id da região salva.
	 * @throws java.sql.SQLException
	 */
	public Map<String, Integer> saveRegionsOfCarrier(List<JCarrierRegionDataDTO> regions, Integer idCarrier) throws SQLException {
		// Regions missing from the returned map get no links. A failure saving one locality link
		// is passed on to the caller; links saved before it remain.
		Map<String, Integer> mapReg = regionRepository.saveRegionsOfCarrier(regions, idCarrier);
		for ( JCarrierRegionDataDTO carrierRegion : regions ) { // regioes informadas para salvar
			if ( mapReg.containsKey(carrierRegion.getRegion())) {// região foi salva
				// Unboxes the stored id, which throws NullPointerException if the map holds null
				// for this name.
				int idReg = mapReg.get(carrierRegion.getRegion()); // pega id de região 
				if (carrierRegion.getIdLocalities() != null ) { // tem localidades pra essa região?
					for ( String idLoc : carrierRegion.getIdLocalities() ) {
						localitiesRegionRepository.saveCrud(new JInfoDbLocalitiesRegion(idLoc, idReg)); // 	grava cada localidade na região
					}
				}
			}
		}
		return mapReg;
	}
}
