/*
 * Reads and updates rows of the CENTRAIS table and runs a paged search over centrals joined with
 * their inputs and sites. The constructor hands the base repository the table name, key column,
 * field list and searchable columns, which are built from the static constants below. Each public
 * method takes its own connection from the inherited databaseConnectionService and releases result
 * set, statement and connection in a finally block. Most methods print an SQLException and rethrow
 * a new empty one. updateCentralIdController instead reports failure as false.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JAlarmGridModel;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.utils.JConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * - crud operations on centrals tables
 * - search
 */

@Repository
public class JCentralRepository extends ICrudRepository<JInfoDbCentral> {
	
	private static String COLUMN_CENTRAL = "central";

	private static String COLUMN_ID_SITE = "id_site";
	
	private static String COLUMN_HAS_LICENSE = "hasLicense";
	
	private static String COLUMN_TICKET_TYPE= "ticketType";
	
	private static String COLUMN_SERIAL_NUMBER = "serialNumber";
	
	/**
	 * Column names passed to the base class in this order, next to the table and key given in the
	 * constructor.
	 */
	private static String[] FIELDS = { COLUMN_CENTRAL, COLUMN_ID_SITE, COLUMN_HAS_LICENSE, COLUMN_TICKET_TYPE, COLUMN_SERIAL_NUMBER };

	//columns it's possible to search	
	private static JSearchModel[] searchColumns = createSearchColumns();

	/**
	 * "CENTRAIS" and "idCentral" are handed to the base class as table and key, alongside FIELDS
	 * and searchColumns, which are already built by the time any instance exists.
	 */
	public JCentralRepository() {
		super("CENTRAIS", "idCentral", FIELDS, searchColumns);
	}

	/**
	 * Runs during static initialization. Static fields are assigned in text order, so
	 * COLUMN_CENTRAL and COLUMN_ID_SITE are already set here. Moving searchColumns above those
	 * non-final constants would build the models with null names.
	 */
	private static JSearchModel[] createSearchColumns() {
		
		JSearchModel columns[] = new JSearchModel[] { 
				new JSearchModel(COLUMN_CENTRAL, false, "","",""), 
				new JSearchModel("site", true, COLUMN_ID_SITE, "SITES", COLUMN_ID_SITE) };
		return columns;
	}

	/**
	 * Binds the key and builds the model from the first matching row. The id passed in is reused
	 * rather than read back, and null is returned when no row matches.
	 */
	public JInfoDbCentral getCentralById(int idCentral) throws SQLException {

		String selectSql = "SELECT * FROM CENTRAIS WHERE id_central=?";

		JInfoDbCentral infoDbCentral = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Connection dbConnection = null;
		try {
			dbConnection = (Connection) this.databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(selectSql);

			//set parameters
			statement.setInt(1, idCentral);
			
			//execute
			resultSet = statement.executeQuery();
			if (resultSet.next()) {				
				// The columns read here are named directly, not through FIELDS, so renaming a
				// column needs both places changed.
				infoDbCentral = new JInfoDbCentral(idCentral, resultSet.getString("central"),
						resultSet.getInt("possui_licenca"), resultSet.getInt("id_site"),
						resultSet.getString("tipo_bilhete"), resultSet.getString("serial"));
			}
		} catch (SQLException e) {
			// The caller receives a fresh SQLException with no message or cause; the details exist
			// only in the printed stack trace.
			e.printStackTrace();
			throw new SQLException();			
		} finally {
			closeConnection(resultSet, statement,dbConnection);
		}
		return infoDbCentral;
	}
	
	/**
	 * setInt unboxes siteId, so a null argument throws NullPointerException, which is not caught
	 * here; the finally block still closes what was opened. With no ORDER BY, a site with several
	 * centrals yields whichever row the database returns first.
	 */
	public JInfoDbCentral getCentralBySite(Integer siteId) throws SQLException {

		String selectSql = "SELECT * FROM CENTRAIS WHERE id_site=?";

		JInfoDbCentral infoDbCentral = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Connection dbConnection = null;
		try {
			dbConnection = (Connection) this.databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(selectSql);

			//set parameters
			statement.setInt(1, siteId);
			
			//execute
			resultSet = statement.executeQuery();
			if (resultSet.next()) {				
				infoDbCentral = new JInfoDbCentral( resultSet.getInt("id_central"),
						resultSet.getString("central"),
						resultSet.getInt("possui_licenca"), 
						resultSet.getInt("id_site"),
						resultSet.getString("tipo_bilhete"), 
						resultSet.getString("serial"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException();			
		} finally {
			closeConnection(resultSet, statement,dbConnection);
		}
		return infoDbCentral;
	}
	
	/**
	 * consult the centrals that contains any input that is alarmed*/
	public List<JAlarmGridModel> consultCentralAlarm(SearchParameters searchParameters, Integer pageSize,
			Integer pageNumber) throws SQLException {
		List<JAlarmGridModel> result = new ArrayList<>();
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		Connection connection = null;
		
		try {
			// open connection
			connection = (Connection) this.databaseConnectionService.getDbConnection();
			
			// get query and execute
			statement = this.prepareConsultCentralAlarmStatement(connection, searchParameters, pageSize, pageNumber);
			resultSet = statement.executeQuery();
			// Each row of the join is one central/input pair, so a central with three inputs
			// produces three grid elements.
			while (resultSet.next()) {
				// getObject with a cast keeps a NULL status_envio as null; getInt would have
				// turned it into 0.
				Integer nValue = (Integer) resultSet.getObject("status_envio");
				JAlarmGridModel element = new JAlarmGridModel(
						resultSet.getInt("id_central"),
						resultSet.getString("central"),
						resultSet.getString("site"),
						resultSet.getInt("id_input"),
						resultSet.getInt("alarmado"),
						resultSet.getString("email_alarme"),
						nValue);			
				
				result.add(element);
			}
		}catch(SQLException e) {
			e.printStackTrace();
			throw new SQLException();
		}finally {
			closeConnection(resultSet, statement,connection); 
		}
		return result;
	}
	
	private PreparedStatement prepareConsultCentralAlarmStatement(Connection connection, 
			SearchParameters searchParameters,
			Integer pageSize, Integer pageNumber) throws SQLException {
		// Any field other than "central" searches S.SITE. Only one of these two fixed column names
		// is put into the SQL text by String.format; the search value travels as a bound
		// parameter.
		String field = searchParameters.getField().equals(COLUMN_CENTRAL)?"C.CENTRAL":"S.SITE";
         String query = String.format(
        		 "select C.ID_CENTRAL, C.CENTRAL, S.SITE, I.ID_INPUT, I.ALARMADO, I.STATUS_ENVIO, I.EMAIL_ALARME from CENTRAIS C"
        		 + " inner join INPUTS I" 
        		 + " on C.ID_CENTRAL = I.ID_CENTRAL" 
        		 + " inner join SITES S"
        		 + " on C.ID_SITE = S.ID_SITE"
        		 + " WHERE %s ILIKE ?"
        		 + " order by C.ID_CENTRAL LIMIT ? OFFSET ?", field);
         
		 // The array order must follow the placeholders: pattern, LIMIT, OFFSET.
		 Object args[] = new Object[3];
		 // Starts-with appends JConstants.PERCENTAGE only after the value; otherwise the value is
		 // wrapped on both sides for a contains match under ILIKE.
		 if(searchParameters.isStartsWith())
			 args[0] = searchParameters.getValue()+JConstants.PERCENTAGE;
		 else 
			 args[0] = JConstants.PERCENTAGE+searchParameters.getValue()+JConstants.PERCENTAGE;
		 //limit
		 args[1] = pageSize;
		 //offset
		 args[2] = (pageNumber -1)*pageSize;
		 
		 return createPreparedStatement(connection,query, args);
	}
	
	

	/**
	 * Update central*/
	public JInfoDbCentral updateCentral(JInfoDbCentral central) throws SQLException {
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		Connection connection = null;
		try {
			connection = (Connection) this.databaseConnectionService.getDbConnection();
		
			// Placeholders 1 to 5 set the columns, and 6 selects the row by id_central.
			statement = connection.prepareStatement("UPDATE CENTRAIS SET CENTRAL = ?, POSSUI_LICENCA = ?"
					+ ", ID_SITE = ?, TIPO_BILHETE = ?,SERIAL = ? where id_central = ?");
		
			statement.setString(1, central.getCentral());
			statement.setObject(2, central.getHasLicense());
			statement.setInt(3,  central.getIdSite());
			statement.setString(4, central.getTicketType());
			statement.setObject(5, central.getSerialNumber());
			statement.setInt(6, central.getIdCentral());
		
			// Zero affected rows means no central has that id, so null is returned; otherwise the
			// same object passed in is returned unchanged. The finally block runs on either path.
			if(statement.executeUpdate() < 1)
				return null;
		}catch(SQLException e) {
			e.printStackTrace();
			throw new SQLException();
		}finally {
			closeConnection(resultSet, statement, connection);
		} 
		return central;
	}
	
	/**
	 * Returns true only when exactly one row changed. SQLExceptions become false, but a null
	 * idContoller fails unboxing in setLong with an uncaught NullPointerException.
	 */
	public boolean updateCentralIdController(int centralId, Long idContoller) {
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		Connection connection = null;
		
		try {
			connection = (Connection) this.databaseConnectionService.getDbConnection();
		
			statement = connection.prepareStatement("UPDATE CENTRAIS SET id_controle = ? where id_central = ?");
			statement.setLong(1, idContoller);
			statement.setInt(2, centralId);
			
			if(statement.executeUpdate() != 1)
				return false;
		}catch(SQLException e) {
			e.printStackTrace();
			return false;
		}finally {
			closeConnection(resultSet, statement, connection);
		} 
		return true;
	}
	
}
