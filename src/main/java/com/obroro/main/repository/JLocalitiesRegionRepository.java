package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbLocalitiesRegion;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * The JLocalitiesRegionRepository class represents a region locality repository.
 *
 */
@Repository
public class JLocalitiesRegionRepository extends ICrudRepository<JInfoDbLocalitiesRegion>{
	
	private static final String LOCALIDADE = "locality";
	private static final String LOCALIDADE_UF = "localityUf";
	private static final String REGION_ID = "idRegion";
	
	private static String [] FIELDS = new String [] {
		LOCALIDADE, LOCALIDADE_UF, REGION_ID
	};
	
	/**
	 * Empty, so this repository defines no search columns.
	 */
	private static JSearchModel [] searchColumns = createSearchColumns();
	
	public JLocalitiesRegionRepository() {
		
		super("localidadesregioes", "Locality", FIELDS, searchColumns);
		
	}

	private static JSearchModel[] createSearchColumns() {
		return new JSearchModel[0];
	}
	
	/**
	 * Delete Region Locality.
	 * 
	 * @param idRegion Region id.
	 * @return True if at least one row was deleted, False if not.
	 */
	public boolean deleteLocalitiesRegionByRegionId(Integer idRegion) {
		
		// Overwritten on every path, so this initial value is never returned.
		boolean result = true;
		
		// Local variables
		String delete = "DELETE FROM localidadesregioes WHERE id_regiao=?";
		PreparedStatement ps = null;
		Connection dbConnection = null;
		
		try {
			
			dbConnection = databaseConnectionService.getDbConnection();
			
			ps = dbConnection.prepareStatement(delete);
			// A null idRegion fails unboxing with NullPointerException, which is not caught below.
			ps.setInt(1, idRegion);
			
			// True when at least one row was deleted, so a region with several localities
			// also reports success.
			result = ps.executeUpdate() >= 1;
			
		}catch(SQLException e) {
			
			e.printStackTrace();
			result = false;
			
		}finally {
			
			closeConnection(ps, dbConnection);
			
		}
		
		return result;
		
	}
	

	/**
	 * Consult all locations of a region filtered by its ID - id_regiao.
	 * 
	 * @param idRegion Region id.
	 * @return Returns all locations of the region, or null if none was found.
	 */
	public List<String> consultLocationsIdByRegion(int idRegion) throws SQLException{			
		
		// Created lazily, so null means no rows were found or the query failed, never an empty
		// list.
		List<String> listLocalities = null;			
				
		String selectSql = "SELECT localidade, localidade_uf FROM localidadesregioes WHERE id_regiao=?";
		
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet result = null;
		
		try {
			conn = databaseConnectionService.getDbConnection();
			ps = conn.prepareStatement(selectSql);
			ps.setInt(1, idRegion);
			result = ps.executeQuery();
			while(result.next()) {
				if(listLocalities == null) {
					listLocalities = new ArrayList<>();
				}
				// Each entry is built as locality_uf: "Centro" and "RJ" give "Centro_RJ". A NULL
				// column is concatenated as the text "null".
				listLocalities.add(result.getString("localidade") + "_" + result.getString("localidade_uf"));
			}						
		}catch(SQLException e) {
			e.printStackTrace();
		}finally {
			closeConnection(result, ps, conn);
		}
		
		return listLocalities;
	}

	
	
}
