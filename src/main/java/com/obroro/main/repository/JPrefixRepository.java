/*
 * Reads rows of the PREFIXOS table on top of a generic CRUD base, which gets the table name, key
 * attribute, field list and search columns from the constructor. It adds lookups by locality and
 * by exact or leading prefix, each opening a connection from the injected service and closing it
 * through the base closeConnection. Searches and counts on localityDisplay are routed to a
 * subquery against LOCALIDADES matched case-insensitively, while all other fields go to the base
 * implementation. SQL errors are printed, after which the methods return an empty list, null or 0,
 * or fall back to the base search.
 */
package com.obroro.main.repository;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbPrefix;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.utils.JConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JPrefixRepository extends ICrudRepository<com.obroro.main.model.db.JInfoDbPrefix> {
	/**
	 * Shared by the count and page queries so both filter identically: a prefix row matches when
	 * its locality is one whose display name fits the single ILIKE pattern.
	 */
	private static final String CONDITION = "FROM prefixos WHERE localidade IN(SELECT LOCALIDADE FROM LOCALIDADES WHERE LOCALIDADE_EXIBICAO ILIKE ?)";
    private String COUNT_SEARCH_JOIN = "SELECT COUNT(*) AS total "+CONDITION;
    /**
     * Parameters bind in the order pattern, limit, offset, matching the arguments array built in
     * getSearchCruds.
     */
    private String SELECT_SEARCH_QUERY_JOIN = "SELECT * "+CONDITION+" ORDER BY prefixo LIMIT ? OFFSET ?";
    /**
     * The placeholders take the table and the two column names; both values are compared with
     * LIKE.
     */
    private String SELECT_BY_LOCALITY = "SELECT * FROM %s WHERE %s LIKE ? AND %s LIKE ?";

    private static final String SQL_PREFIX_FOR_PROCESSING = "SELECT P.* FROM PREFIXOS P WHERE P.PREFIXO = ?";
    /**
     * Adds no wildcard itself; the caller appends it.
     */
    private static final String SQL_APPROXIMATE_PREFIX_FOR_PROCESSING = "SELECT P.* FROM PREFIXOS P WHERE P.PREFIXO LIKE ?";

    private static String PREFIX_ATTRIBUTE              = "prefix";
    private static String INVERTED_PREFIX_ATTRIBUTE     = "invertedPrefix";
    private static String LOCALITY_ATTRIBUTE            = "locality";
    private static String LOCALITY_DISPLAY_ATTRIBUTE    = "localityDisplay";
    private static String LOCALITY_UF_ATTRIBUTE         = "localityUf";

    /**
     * localityDisplay is not in this list; searches on it are handled by the overrides below.
     */
    private static String[] FIELDS = {PREFIX_ATTRIBUTE, INVERTED_PREFIX_ATTRIBUTE, LOCALITY_ATTRIBUTE, LOCALITY_UF_ATTRIBUTE};

    /**
     * Static initializers run in textual order, so this must stay below the attribute strings that
     * createSearchColumns reads.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    public JPrefixRepository() {
        super("PREFIXOS", PREFIX_ATTRIBUTE, FIELDS, searchColumns);
    }
    
    /**
     * Only the third entry is built with true and names locality columns and a table in its extra
     * arguments; the others carry empty strings.
     */
    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[4];
        columns[0] = new JSearchModel(PREFIX_ATTRIBUTE, false, "", "", "");
        columns[1] = new JSearchModel(INVERTED_PREFIX_ATTRIBUTE, false, "", "", "");
        columns[2] = new JSearchModel("localidade_exibicao", true, "localidade", "localidades", "localidade");
        columns[3] = new JSearchModel(LOCALITY_UF_ATTRIBUTE, false, "", "", "");
        return columns;
    }

    public List<JInfoDbPrefix> getAllByLocalityId(String locality, String localityUf){
        // With tableName PREFIXOS this gives SELECT * FROM PREFIXOS WHERE LOCALIDADE LIKE ? AND
        // LOCALIDADE_UF LIKE ?; the arguments get no wildcards, so they match exactly unless the
        // caller includes them.
        String query = String.format(SELECT_BY_LOCALITY, this.tableName, "LOCALIDADE", "LOCALIDADE_UF");
        List<JInfoDbPrefix> result = new ArrayList<JInfoDbPrefix>();
        String[] arguments = new String[2];
        arguments[0] = locality;
        arguments[1] = localityUf;

        // On SQLException the stack trace is printed and the empty list created above is returned.
        try {
            result = this.getAllBySql(query, arguments);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;

}

    /**
     * Looks up the prefix that exactly matches the given value
     *
     * @param prefix
     * @return the matching prefix, or null if none is found
     */
    public JInfoDbPrefix consultPrefixes(String prefix) {
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        JInfoDbPrefix infoPrefix = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();

            st = conn.prepareStatement(SQL_PREFIX_FOR_PROCESSING);

            int index = 1;
            st.setString(index++, prefix);

            rs = st.executeQuery();

            // Only the first row is read and mapped into prefix, locality and UF.
            if (rs.next()) {
                infoPrefix = new JInfoDbPrefix();
                infoPrefix.setPrefix(rs.getString("PREFIXO"));
                infoPrefix.setLocality(rs.getString("LOCALIDADE"));
                infoPrefix.setLocalityUf(rs.getString("LOCALIDADE_UF"));
            }

            return infoPrefix;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            this.closeConnection(rs, st, conn);
        }
    }

    /**
     * Looks up the first prefix that starts with the given value
     *
     * @param prefix
     * @return the matching prefix, or null if none is found
     */
    public JInfoDbPrefix consultApproximatePrefixes(String prefix) {
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        JInfoDbPrefix infoPrefix = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();

            st = conn.prepareStatement(SQL_APPROXIMATE_PREFIX_FOR_PROCESSING);

            int index = 1;
            // Appends the wildcard, so a value such as 011 matches any prefix starting with 011.
            st.setString(index++, prefix + JConstants.PERCENTAGE);

            rs = st.executeQuery();

            // The query has no ORDER BY, so when several prefixes start with the value, the
            // database decides which one comes first.
            if (rs.next()) {
                infoPrefix = new JInfoDbPrefix();
                infoPrefix.setPrefix(rs.getString("PREFIXO"));
                infoPrefix.setLocality(rs.getString("LOCALIDADE"));
                infoPrefix.setLocalityUf(rs.getString("LOCALIDADE_UF"));
            }

            return infoPrefix;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            this.closeConnection(rs, st, conn);
        }
    }

	@Override
	public List<JInfoDbPrefix> getSearchCruds(SearchParameters searchParams, Integer limit, Integer offset) throws InvalidQueryException {
		String argument = prepareArgument(searchParams);
        Object[] arguments = new Object[3];
        arguments[0] = argument;
        arguments[1] = limit;
        arguments[2] = offset;
		String query = prepareQuery(false);
		
		// Only localityDisplay uses the join query; other fields, and a failed join query after
		// its trace is printed, fall through to the base search.
		if(searchParams.getField().equals(LOCALITY_DISPLAY_ATTRIBUTE)) {
			try {
				 return super.getAllBySql(query, arguments);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return super.getSearchCruds(searchParams, limit, offset);
	}
	
	 /**
	  * Picks the count or the paged select; both share CONDITION, so the total agrees with the
	  * pages.
	  */
	 private String prepareQuery(boolean isCount) {
		 String query = "";
	        if (isCount) {
	            query += this.COUNT_SEARCH_JOIN;
	        } else {
	            query += this.SELECT_SEARCH_QUERY_JOIN;
	        }

	        return query;
	}
	 
	 private String prepareArgument(SearchParameters searchParams) {
		 String argument;
	        // With value Rio, starts-with gives Rio followed by the wildcard; otherwise the
	        // wildcard wraps it on both sides.
	        if(searchParams.isStartsWith()) {
	        	argument = searchParams.getValue() + JConstants.PERCENTAGE;
	        }else {
	        	argument = JConstants.PERCENTAGE + searchParams.getValue() + JConstants.PERCENTAGE;
	        }
		 return argument;
	 }
	 
	 @Override
		public Integer countTotalSearch(SearchParameters searchParams) {
	    	// Mirrors the branch in getSearchCruds so totals and pages use the same filter.
	    	if(searchParams.getField().equals(LOCALITY_DISPLAY_ATTRIBUTE)) {
	    		String argument = prepareArgument(searchParams);
	    		String query = prepareQuery(true);
	    		Integer result = 0;
	            Connection dbConnection = null;
	            ResultSet resultSet = null;
	            PreparedStatement statement = null;

	            try {
	                dbConnection = this.databaseConnectionService.getDbConnection();
	                searchParams.clone();
	                statement = dbConnection.prepareStatement(query);
	                statement.setString(1, argument);
	                resultSet = statement.executeQuery();

	                // COUNT(*) returns one row; result stays 0 if the query throws.
	                while (resultSet.next()) {
	                    result = resultSet.getInt("total");
	                }

	            } catch (SQLException e) {
	                e.printStackTrace();
	            } finally {
	                this.closeConnection(resultSet, statement, dbConnection);
	            }

	            return result;
			
	    	}
	    	// Every other field is counted by the base implementation.
	    	return super.countTotalSearch(searchParams);
		}
}
