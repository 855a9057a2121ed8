/*
 * Reads and checks sites for the SITES table: the constructor hands the table name, the id column
 * idSite, the fifteen FIELDS and the search columns to the inherited ICrudRepository. Most queries
 * are SQL strings passed to the inherited getAllBySql or getItemBySql, while getSiteForProcessing
 * and getExtensionsTotalExceptForSite open their own connection from databaseConnectionService,
 * map the result by hand and release it through closeConnection in finally. The queries cover
 * sites with or without a CENTRAIS row, the site of a given central, whether tickets exist in
 * BILHE or BILHETES for a site, and the extension total of the other sites.
 */
package com.obroro.main.repository;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Repository;

@Repository
public class JSitesRepository extends ICrudRepository<JInfoDbSites> {
	private static String COLUMN_ID_CENTRAL = "id_central";
	private static String COLUMN_ID_SITE = "idSite";
	private static String COLUMN_SITE = "site";
	private static String COLUMN_DDD = "ddd";
	private static String COLUMN_AREA = "area";
	private static String COLUMN_UF = "uf";
	private static String COLUMN_ADDRESS = "address";
	private static String COLUMN_RESPONSIBLE = "responsible";
	private static String COLUMN_PHONE = "phone";
	private static String COLUMN_OBS = "obs";
	private static String COLUMN_EMAIL = "email";
	private static String COLUMN_CITY = "city";
	private static String COLUMN_COUNTRY = "country";
	private static String COLUMN_EXTESION_LINES_NUMBER = "extesionLinesNumber";
	private static String COLUMN_LOCALIDADE = "locality";
	private static String COLUMN_LOCALIDADE_UF = "localityUf";
	private static String COLUMN_EXTENSIONS_BY_SITE = "searchExtensionsByApi";
	/**
	 * The id column idSite is not in this list; it goes to the base constructor as its own
	 * argument.
	 */
	private static String[] FIELDS = new String[] { COLUMN_SITE, COLUMN_DDD, COLUMN_AREA, COLUMN_UF, COLUMN_ADDRESS,
			COLUMN_RESPONSIBLE, COLUMN_PHONE, COLUMN_OBS, COLUMN_EMAIL, COLUMN_CITY, COLUMN_COUNTRY,
			COLUMN_EXTESION_LINES_NUMBER, COLUMN_LOCALIDADE, COLUMN_LOCALIDADE_UF, COLUMN_EXTENSIONS_BY_SITE};
	/**
	 * Static fields initialize in textual order, so this call must stay below the COLUMN_
	 * constants it reads, or they would still be null when the entries are built.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();
	
	public JSitesRepository() {
		super("SITES", COLUMN_ID_SITE, FIELDS, searchColumns);
	
	}
	
	
	/**
	 * The array length must equal the number of entries filled, since an unfilled slot stays null.
	 * Entry 10 is the only one flagged true and the only one naming another table, CENTRAIS,
	 * through id_site.
	 */
	private static JSearchModel[] createSearchColumns() {
		
        JSearchModel[] src = new JSearchModel[11];
        src[0] = new JSearchModel(COLUMN_SITE, false,"","","");
        src[1] = new JSearchModel(COLUMN_DDD, false,"","","");
        src[2] = new JSearchModel(COLUMN_AREA, false,"","","");
        src[3] = new JSearchModel(COLUMN_LOCALIDADE_UF, false,"","","");
        src[4] = new JSearchModel(COLUMN_ADDRESS, false,"","","");
        src[5] = new JSearchModel(COLUMN_RESPONSIBLE, false,"","","");
        src[6] = new JSearchModel(COLUMN_PHONE, false,"","","");
        src[7] = new JSearchModel(COLUMN_OBS, false,"","","");
        src[8] = new JSearchModel(COLUMN_EMAIL, false,"","","");
        src[9] = new JSearchModel(COLUMN_LOCALIDADE, false,"","","");
        src[10] = new JSearchModel("central", true, "id_site", "CENTRAIS", "id_site");

        return src;
    }
	
    public List<JInfoDbSites> consultSitesWithoutCentralRelated() throws SQLException {
		// LEFT JOIN plus IS NULL keeps only sites with no matching CENTRAIS row; the one resolved
		// column name fills all three %1$s slots.
		String sqlLine = String.format(
				"SELECT S.* FROM sites s LEFT JOIN centrais C ON s.%1$s = c.%1$s WHERE c.%1$s IS NULL",
				getDBColumnNameFromAttribute(COLUMN_ID_SITE));
	
		// No placeholders in the SQL, so no arguments are passed.
		return getAllBySql(sqlLine, null);
	}
	    
	    public JInfoDbSites consultSitesByCentral(int idCentral) throws SQLException {
	    	// The inner join keeps a site only when a CENTRAIS row with this ID_CENTRAL points at
	    	// it; an unknown central gives no row.
	    	String sql = "SELECT S.* from SITES S inner join CENTRAIS C on C.ID_SITE = S.ID_SITE where C.ID_CENTRAL=?";
			Integer[] statementArgs = { idCentral };
			return getItemBySql(sql, statementArgs);
	    }
	    
	    /**
		 * Retorna um objeto de site.
		 * Só retorna o id do site, o nome do site, o nrramais e o campo consulta_api_ramais
		 * da tabela SITES.
		 * 
		 * @param idSite
		 * @return JInfoDbSites
		 */
	    public JInfoDbSites getSiteForProcessing(Integer idSite) {
			Connection conn = null;
			PreparedStatement st = null;
			ResultSet rs = null;
			
			try {
	    		conn = databaseConnectionService.getDbConnection();
	    		st = conn.prepareStatement("SELECT ID_SITE, SITE,NRRAMAIS, CONSULTA_API_RAMAIS FROM SITES WHERE ID_SITE = ?");
	    		
	    		int index = 1;
	    		// idSite is unboxed here, so a null id throws NullPointerException, which the
	    		// catch below turns into a null result.
	    		st.setInt(index++, idSite);
	    		
	    		rs = st.executeQuery();
	
	    		if (rs.next()) {
	    			JInfoDbSites site = new JInfoDbSites();
	    			site.setIdSite(rs.getInt("ID_SITE"));
	    			site.setSite(rs.getString("SITE"));
	    			// JDBC getInt reads SQL NULL as 0 and getBoolean reads it as false, so missing
	    			// values arrive as 0 and false.
	    			site.setExtesionLinesNumber(rs.getInt("NRRAMAIS"));
	    			site.setSearchExtensionsByApi(rs.getBoolean("consulta_api_ramais"));
	    			return site;
	    		} else {
	    			return null;
	    		}
			} catch (Exception e) {
				e.printStackTrace();
	    	} finally {
	    		closeConnection(rs, st, conn);
			}
			
			// Reached only after an exception; a missing row and a failed query both return null,
			// and callers cannot tell them apart.
			return null;
	    }
	    
	    
		public boolean consultExistingCalculatedTickets(Integer siteId) throws SQLException {
			String sql = 
					"SELECT DISTINCT S.* from SITES S join BILHE B on B.ID_SITE = S.ID_SITE "
					+ "where B.ID_SITE=?";
			Integer[] statementArgs = { siteId };
			
			// DISTINCT collapses the many BILHE rows of one site into a single site row, so the
			// check is true once any ticket references the site.
			return getItemBySql(sql, statementArgs) != null;
		}
		
		public boolean consultExistingStoredTickets(Integer siteId) throws SQLException {
			String sql = 
					"SELECT DISTINCT S.* FROM BILHETES B join CENTRAIS C on B.ID_CENTRAL = C.ID_CENTRAL join SITES S on S.ID_SITE = C.ID_SITE where S.ID_SITE=?";
			Integer[] statementArgs = { siteId };
			
			return getItemBySql(sql, statementArgs) != null;
		}

		public Integer getExtensionsTotalExceptForSite(Integer siteId) throws JHandlerException {
			Connection conn = null;
			PreparedStatement st = null;
			ResultSet rs = null;
			
			try {
				conn = databaseConnectionService.getDbConnection();
				
				// A null siteId sums every site, for example 10, 20 and 5 extensions give 35;
				// passing the site holding 20 gives 15.
				if (siteId == null) {
					st = conn.prepareStatement("SELECT SUM(NRRAMAIS) AS TOTAL FROM SITES");
				} else {
					st = conn.prepareStatement("SELECT SUM(NRRAMAIS) AS TOTAL FROM SITES WHERE ID_SITE != ?");
					
					int index = 1;
					st.setInt(index++, siteId);
				}
				
				rs = st.executeQuery();

				if (rs.next()) {
					// An aggregate without GROUP BY returns one row, and a SUM over no rows is SQL
					// NULL, which getInt reads as 0.
					return rs.getInt("TOTAL");
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike getSiteForProcessing, failures here are rethrown as JHandlerException
				// with INTERNAL_SERVER_ERROR instead of returning null.
				throw new JHandlerException("Erro ao recuperar n\u00famero de ramais dos pontos de coleta", HttpStatus.INTERNAL_SERVER_ERROR);
			} finally {
				closeConnection(rs, st, conn);
			}

		}

		 public List<JInfoDbSites> consultSitesWithCentralRelated() throws SQLException {
				// Without DISTINCT, a site with several centrals appears once per central.
				String sqlLine = String.format(
						"SELECT S.* FROM sites s LEFT JOIN centrais C ON s.%1$s = c.%1$s WHERE c.%1$s IS NOT NULL",
						getDBColumnNameFromAttribute(COLUMN_ID_SITE));
			
				return getAllBySql(sqlLine, null);
			}
	
}
