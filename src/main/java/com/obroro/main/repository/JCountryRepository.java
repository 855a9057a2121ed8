/*
 * Reads country rows from the PAISES table through JDBC and, in its constructor, registers the
 * table, key and field names with the generic CRUD base class. Each query method takes a
 * connection from the inherited connection service, binds its parameters, reads one or all
 * matching rows, and closes result set, statement and connection in a finally block. Query errors
 * are printed rather than thrown, and the method returns an empty list or null instead.
 */
package com.obroro.main.repository;

import com.obroro.main.dto.JCountryRequestDTO;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbCountry;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JCountryRepository extends ICrudRepository<JInfoDbCountry> {

	/**
	 * Compares the country code with the first one, two and three characters of the input, so a
	 * dialled number finds its country whatever the code length; for "5511..." the candidates are
	 * "5", "55" and "551". The same value fills all three placeholders.
	 */
	private static final String SQL_CODE_BY_CUT_OUT = "SELECT CODIGOPAIS FROM PAISES WHERE " +
			"CODIGOPAIS = SUBSTR(?, 1, 1) OR " +
			"CODIGOPAIS = SUBSTR(?, 1, 2) OR " +
			"CODIGOPAIS = SUBSTR(?, 1, 3)";	
	private static final String CODE_USA = "1";
	private static final String USA_INITIALS = "US";

	private static String COUNTRY_ATTRIBUTE = "country";
	private static String INITIALS_ATTRIBUTE = "initials";
	private static String COUNTRY_CODE_ATTRIBUTE = "countryCode";
	private static String ID_OBRORO_ATTRIBUTE = "idObroro";	
	
	/**
	 * Attribute names passed to the base class; the same four names back the search columns below.
	 */
	private static String[] FIELDS = new String[]{
		COUNTRY_ATTRIBUTE, 
		INITIALS_ATTRIBUTE,
		COUNTRY_CODE_ATTRIBUTE,
		ID_OBRORO_ATTRIBUTE
	};

	/**
	 * Static initializers run in declaration order and the attribute strings are not final, so
	 * this line must stay below them; moved above, the search models would receive null names.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();
	
	public JCountryRepository() {
		super("PAISES", "idCountry", FIELDS, searchColumns);
	}

	private static JSearchModel[] createSearchColumns() {
		JSearchModel[] columns = new JSearchModel[4];
		columns[0] = new JSearchModel(COUNTRY_ATTRIBUTE, false, "", "", "");
		columns[1] = new JSearchModel(INITIALS_ATTRIBUTE, false, "", "", "");
		columns[2] = new JSearchModel(COUNTRY_CODE_ATTRIBUTE, false, "", "", "");
		columns[3] = new JSearchModel(ID_OBRORO_ATTRIBUTE, false, "", "", "");
		return columns;
	}	

	/**
	 * Joins countries with the group membership table and returns one DTO per country in the DDI
	 * group, in the database's row order. An unknown group yields an empty list. A null idGroup
	 * fails on unboxing in setInt with a NullPointerException, which the SQLException catch does
	 * not handle.
	 */
	public List<JCountryRequestDTO> getCountriesOfDdiGroup(Integer idGroup) throws SQLException {
		List<JCountryRequestDTO> resultList = new ArrayList<>();
		String selectSql = "SELECT * FROM paises AS p INNER JOIN grupospaises AS gp ON p.id_pais=gp.id_pais WHERE gp.id_grupoddi=?";
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(selectSql);
			statement.setInt(1, idGroup);
			result = statement.executeQuery();

			while (result.next()) {
				resultList.add(new JCountryRequestDTO(result.getInt("id_pais"), result.getString("pais"), result.getString("sigla"),
						result.getString("codigopais"), result.getInt("id_obroro")));
			}
		} catch (SQLException e) {
			// The caller receives whatever rows were collected before the error, possibly none.
			e.printStackTrace();
		} finally {
			closeConnection(result, statement, dbConnection);
		}
		
		return resultList;
	}
	
	/**
	 * Copies ID_PAIS, PAIS, CODIGOPAIS and SIGLA from the first matching row. Returns null when no
	 * row matches or any exception occurs.
	 */
	public JInfoDbCountry getCountryByCode(String countryCode) {
		// Country code 1 is looked up by its initials instead of the code
		boolean isUSA = CODE_USA.equals(countryCode);

		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		try {
			conn = databaseConnectionService.getDbConnection();
		    st = conn.prepareStatement(getCountryByCodeSQL(isUSA));
		    int index = 1;
		    st.setString(index++, isUSA ? USA_INITIALS : countryCode);
			rs = st.executeQuery();
						
			// Only the first row is used; further rows with the same code are ignored.
			if (rs.next()) {
				JInfoDbCountry country = new JInfoDbCountry();
				country.setIdCountry(rs.getInt("ID_PAIS"));
				country.setCountry(rs.getString("PAIS"));
				country.setCountryCode(rs.getString("CODIGOPAIS"));
				country.setInitials(rs.getString("SIGLA"));
				return country;
			}
			
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeConnection(rs, st, conn);
		}
	}

	/**
	 * Returns the code from whichever matching row the database returns first. There is no ORDER
	 * BY, so if both "5" and "55" exist, row order decides, not match length. Returns null when
	 * nothing matches or on any error.
	 */
	public String getCodeByCutOut(String cutOutCode) {
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		try {
			conn = databaseConnectionService.getDbConnection();
		    st = conn.prepareStatement(SQL_CODE_BY_CUT_OUT);
		    int index = 1;
		    st.setString(index++, cutOutCode);
		    st.setString(index++, cutOutCode);
		    st.setString(index++, cutOutCode);
			rs = st.executeQuery();
						
			if (rs.next()) {				
				return rs.getString("CODIGOPAIS");
			}
			
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeConnection(rs, st, conn);
		}
	}

	/**
	 * Both queries take exactly one placeholder, which getCountryByCode fills.
	 */
	private String getCountryByCodeSQL(boolean isUSA) {
		return isUSA ? "SELECT * FROM PAISES WHERE SIGLA = ?" : "SELECT * FROM PAISES WHERE CODIGOPAIS = ?";
	}
}
