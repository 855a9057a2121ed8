/*
 * Stores saved report filters in the FILTROS table. The constructor registers the table, key and
 * fourteen field names with the CRUD base class. checkFilterExists runs its own JDBC query to
 * report whether another filter already uses a name, comparing case-insensitively and, when an id
 * is given, ignoring that filter's own row.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbReportFilter;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Repository;

@Repository
public class JCsvReportFilterRepository extends ICrudRepository<JInfoDbReportFilter> {

	private static String COLUMN_FILTER = "filterName";
	private static String COLUMN_PERIOD_OPTION = "periodOption";
	private static String COLUMN_QUANTITY = "quantity";
	private static String COLUMN_INITIAL_DATE = "initialDate";
	private static String COLUMN_FINAL_DATE = "finalDate";
	private static String COLUMN_SITES = "sites";
	private static String COLUMN_EXTENSIONS = "extensions";
	private static String COLUMN_FORMAT = "format";
	private static String COLUMN_REPORT_TYPE = "reportType";
	private static String COLUMN_GROUP_BY = "groupBy";
	private static String COLUMN_COLUMNS = "columns";
	private static String COLUMN_ORDER_BY = "orderBy";
	private static String COLUMN_EXTENSION_TAGS = "extensionTags";
	private static String COLUMN_SUBSCRIBER_TAGS = "subscriberTags";	
	
	private static String[]FIELDS = new String[]{
		COLUMN_FILTER,
		COLUMN_PERIOD_OPTION,
		COLUMN_QUANTITY,
		COLUMN_INITIAL_DATE,
		COLUMN_FINAL_DATE,
		COLUMN_SITES,
		COLUMN_EXTENSIONS,
		COLUMN_FORMAT,
		COLUMN_REPORT_TYPE,
		COLUMN_GROUP_BY,
		COLUMN_COLUMNS,
		COLUMN_ORDER_BY,
		COLUMN_EXTENSION_TAGS,
		COLUMN_SUBSCRIBER_TAGS
	};

	/**
	 * Must stay below the non-final column strings, since static initializers run in declaration
	 * order and would otherwise read nulls.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();
	
	public JCsvReportFilterRepository() {
		super("FILTROS", "idFiltro", FIELDS, searchColumns);
	}
	
	private static JSearchModel[] createSearchColumns() {
		// The twelve search columns cover the fields up to orderBy; the two tag fields are in
		// FIELDS but not searchable.
		JSearchModel[] columns= new JSearchModel[12];
		columns[0] = new JSearchModel(COLUMN_FILTER, false, "", "", "");
		columns[1] = new JSearchModel(COLUMN_PERIOD_OPTION, false, "", "", "");
		columns[2] = new JSearchModel(COLUMN_QUANTITY, false, "", "", "");
		columns[3] = new JSearchModel(COLUMN_INITIAL_DATE, false, "", "", "");
		columns[4] = new JSearchModel(COLUMN_FINAL_DATE, false, "", "", "");
		columns[5] = new JSearchModel(COLUMN_SITES, false, "", "", "");
		columns[6] = new JSearchModel(COLUMN_EXTENSIONS, false, "", "", "");
		columns[7] = new JSearchModel(COLUMN_FORMAT, false, "", "", "");
		columns[8] = new JSearchModel(COLUMN_REPORT_TYPE, false, "", "", "");
		columns[9] = new JSearchModel(COLUMN_GROUP_BY, false, "", "", "");
		columns[10] = new JSearchModel(COLUMN_COLUMNS, false, "", "", "");
		columns[11] = new JSearchModel(COLUMN_ORDER_BY, false, "", "", "");
		return columns;
	}	
	
	/**
	 * The optional id exclusion decides whether there are one or two placeholders, and the binding
	 * below must test the same condition. Example: name "Monthly" with id 7 is true only if a row
	 * other than id 7 is named monthly in any letter case.
	 */
	public boolean checkFilterExists(String filterName, Integer filterId) throws SQLException {
		String selectSql = "SELECT * FROM filtros WHERE lower(nome_filtro) = lower(?)";
		if (filterId != null) {
			selectSql += " and id_filtro != ?";
		}
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(selectSql);
			statement.setString(1, filterName);
			if (filterId != null) {
				statement.setInt(2, filterId);
			}
			result = statement.executeQuery();

			// One matching row is enough; matches are not counted.
			if (result.next()) {
				return true;
			}
		} catch (SQLException e) {
			// The caller gets a new SQLException with no message or cause; the finally block still
			// closes the resources.
			throw new SQLException();
		} finally {
			closeConnection(result, statement, dbConnection);
		}
		return false;
	}

}
