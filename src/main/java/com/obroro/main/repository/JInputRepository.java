package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * The JInputRepository class represents the input repository.
 */
@Repository
public class JInputRepository extends ICrudRepository<JInfoDbInput> {

	/**
	 * Entries are passed to the parent constructor in this order, and the same names are used in
	 * the class's search and update handling.
	 */
	private static String[] FIELDS = new String[] { "type", "state", "idCentral",
			"dispatchStatus", "onStart", "alarmed" };

	/**
	 * Runs during static initialization, before any constructor. COLUMN_ID_CENTRAL is declared
	 * further down, but it is a constant String, so its value is already fixed here and is never
	 * null.
	 */
	private static JSearchModel searchColumns [] = createSearchColumns();

	private static final String SELECT_INPUT = "SELECT * FROM INPUTS WHERE id_input=?";
	private static final String SELECT_INPUT_FROM_CENTRAL = "SELECT * FROM INPUTS WHERE id_central=?";
	private static final String SELECT_INPUTS_PAG = "SELECT * FROM INPUTS ORDER BY id_input LIMIT ? OFFSET ?";
	private static final String COLUMN_ID_CENTRAL = "id_central";

	public JInputRepository() {
		super("INPUTS", "idInput", FIELDS, searchColumns);
	}

	/**
	 * Consult the desired input according to the input id.
	 * 
	 * @param idInput Input id
	 * @return Return the found input.
	 */
	public JInfoDbInput consultInput(int idInput) {
		// Stays null both when no row has this id and when the query fails, so callers cannot tell
		// those cases apart.
		JInfoDbInput infoDbInput = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection dbConnection = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection();
			ps = dbConnection.prepareStatement(SELECT_INPUT);
			ps.setInt(1, idInput);
			rs = ps.executeQuery();

			if (rs.next()) {
				// The id argument is reused instead of read back from the row. Constructor
				// arguments are positional, so their order must match the JInfoDbInput
				// constructor.
				infoDbInput = new JInfoDbInput(
					idInput,
					rs.getInt("tipo"),
					rs.getInt("estado"),
					rs.getInt("id_central"),
					rs.getString("email_alarme"),
					rs.getInt("alarmado"),
					rs.getInt("status_envio"),
					rs.getInt("ao_iniciar")
				);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(rs, ps, dbConnection);
		}

		return infoDbInput;
	}

	/**
	 * Consult input from desired central.
	 * 
	 * @param idCentral Central identifier.
	 * @return Returns the found input.
	 */
	public JInfoDbInput consultInputFromCentral(int idCentral) {
		JInfoDbInput infoDbInput = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection dbConnection = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection(); 
			ps = dbConnection.prepareStatement(SELECT_INPUT_FROM_CENTRAL);
			ps.setInt(1, idCentral);
			rs = ps.executeQuery();
			// Only the first row is mapped. The query has no ORDER BY, so when a central has
			// several inputs the database decides which one is returned.
			if (rs.next()) {
				infoDbInput = new JInfoDbInput(
					rs.getInt("id_input"),
					rs.getInt("tipo"),
					rs.getInt("estado"),
					rs.getInt("id_central"),
					rs.getString("email_alarme"),
					rs.getInt("alarmado"),
					rs.getInt("status_envio"),
					rs.getInt("ao_iniciar")
				);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(rs, ps, dbConnection);
		}

		return infoDbInput;
	}

	/**
	 * Consult all entries with pagination.
	 * @param resultsAmount Page size.
	 * @param resultsOffset Number of entries to skip.
	 * @return Return all entries with pagination.
	 */
	public List<JInfoDbInput> consultInputsList(int resultsAmount, int resultsOffset) {
		List<JInfoDbInput> result = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection dbConnection = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection();
			ps = dbConnection.prepareStatement(SELECT_INPUTS_PAG);
			// LIMIT comes before OFFSET in the SQL. For example, 20 and 40 return the 41st to 60th
			// inputs by id_input.
			ps.setInt(1, resultsAmount);
			ps.setInt(2, resultsOffset);
			rs = ps.executeQuery();
			while (rs.next()) {
				JInfoDbInput infoDbInput = new JInfoDbInput(
					rs.getInt("id_input"),
					rs.getInt("tipo"),
					rs.getInt("estado"),
					rs.getInt("id_central"),
					rs.getString("email_alarme"),
					rs.getInt("alarmado"),
					rs.getInt("status_envio"),
					rs.getInt("ao_iniciar")					
				);
				result.add(infoDbInput);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(rs, ps, dbConnection);
		}

		// Empty both when the page has no rows and when the query fails.
		return result;
	}
	
	private static JSearchModel[] createSearchColumns() {
		JSearchModel[] jSearchModels = new JSearchModel[1];
		jSearchModels[0] = new JSearchModel("central", true, COLUMN_ID_CENTRAL, "CENTRAIS", COLUMN_ID_CENTRAL);
		return jSearchModels;
	}
	
	/**
	 * Update input alarmed status.
	 * 
	 * @param idInput Input id.
	 * @param status Status that you want to apply
	 * @return Return true if it was successful.
	 */
	public boolean updateAlarmedState(Integer idInput, Integer status) {
		// Every alarm change also clears status_envio to NULL.
		String query = "update inputs set alarmado=?,status_envio=null where id_input=?";
		boolean result = false;
		PreparedStatement ps = null;
		Connection dbConnection = null;
		
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			ps = dbConnection.prepareStatement(query);
			// The Integer arguments are unboxed here, so a null status or id throws
			// NullPointerException. That is not an SQLException, so it is not caught.
			ps.setInt(1, status);
			ps.setInt(2, idInput);
			int rows = ps.executeUpdate();

			if (rows == 0)
				result = false;
			else
				result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(ps, dbConnection);
		}
		// False when no row matched the id or when the update failed.
		return result;
	}

	/**
	 * Update the email address of an entry.
	 * 
	 * @param idInput Input id.
	 * @param email Input email.
	 * @return true if no row was updated.
	 */
	public boolean updateEmailOfInput(Integer idInput, String email) throws SQLException{
		String query = "update inputs set email_alarme=? where id_input=?";
		PreparedStatement ps = null;
		Connection dbConnection = null;

		try{
			dbConnection = databaseConnectionService.getDbConnection();
			ps = dbConnection.prepareStatement(query);
			ps.setString(1, email);
			ps.setInt(2, idInput);
			int rows = ps.executeUpdate();

			// Inverted on purpose: true means no input had this id.
			return rows==0;

		}catch(SQLException e){
			e.printStackTrace();
			// The failure reaches the caller as a new SQLException after its stack trace is
			// printed.
			throw new SQLException();
		}
		finally{
			closeConnection(ps, dbConnection);
		}
	}

	/**
	 * Consult the total number of ticketing centers.
	 * 
	 * @return Return the number of consulted ticketing centers.
	 */
	public int consultTotalTicketingCentrals() throws SQLException {
		int total = 0;
		Connection dbConnection = null;
		ResultSet rs = null;
		PreparedStatement preparedStatement = null;
		// Counts inputs whose estado is 1.
		String query = "SELECT COUNT(*) AS total FROM inputs WHERE estado=1"; 

		try {

			dbConnection = databaseConnectionService.getDbConnection();
			preparedStatement = dbConnection.prepareStatement(query);
			rs = preparedStatement.executeQuery();

			if (rs.next()) {
				total = rs.getInt("total");
			}

		} catch (SQLException e) {

			e.printStackTrace();

		} finally {
			
			closeConnection(rs, preparedStatement, dbConnection);
		
		}

		// Stays 0 when the query fails, because the exception is caught here.
		return total;
	}

	/**
	 * Updates the input record in the data base.
	 * 
	 * @param input This is the JInfoDbInput object that contains all the input information.
	 * @return true if the record was updated, false if otherwise.
	 * @throws SQLException if closing the statement or the connection fails.
	 */
	public Boolean updateInputOnScheduler(JInfoDbInput input) throws SQLException {
	
		boolean result = false;
		int rows = 0;
		
		String query = "UPDATE inputs SET estado = ?, status_envio = ? WHERE id_input = ?";
		
		Connection dbConnection = null;
		PreparedStatement preparedStatement = null;

		try {
			
			dbConnection = databaseConnectionService.getDbConnection();
			preparedStatement = dbConnection.prepareStatement(query);
			preparedStatement.setInt(1, input.getState());
			preparedStatement.setInt(2, input.getDispatchStatus());
			preparedStatement.setInt(3, input.getIdInput());
			
			rows = preparedStatement.executeUpdate();
			
			if(rows != 0) {
				result = true;
			}
	
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		} finally {
			
			// Closing is done inline, so an exception from close() reaches the caller as the
			// declared SQLException.
			if (preparedStatement != null) {
				preparedStatement.close();
			}
			if (dbConnection != null) {
				dbConnection.close();
			}
			
		}

		
		return result;

	}

	/**
	 * Updates the state field of a record on the input table of the database.
	 * 
	 * @param idInput The identifier of the input.
	 * @param state The state to be updated on the database
	 * @return true if the record was updated, false if otherwise.
	 * @throws SQLException if closing the statement or the connection fails.
	 */
	public Boolean updateInputState(int idInput, int state) throws SQLException {

		boolean result = false;
		int rows = 0;

		String query = "UPDATE inputs SET estado = ? WHERE id_input = ?";

		Connection dbConnection = null;
		PreparedStatement preparedStatement = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection();
			preparedStatement = dbConnection.prepareStatement(query);
			preparedStatement.setInt(1, state);
			preparedStatement.setInt(2, idInput);

			rows = preparedStatement.executeUpdate();

			if (rows != 0) {
				result = true;
			}

		} catch (SQLException e) {

			e.printStackTrace();

		} finally {

			if (preparedStatement != null) {
				preparedStatement.close();
			}
			if (dbConnection != null) {
				dbConnection.close();
			}

		}

		return result;
	}


	/**
	 * Mark all alarmed inputs on the database as not alarmed.
	 * @return True if any field was updated, and False if otherwise.
	 */
	public boolean resetAllAlarms() {
		
		// Only rows that are currently alarmed are touched. A successful run with nothing alarmed
		// therefore returns false.
		String query = "update inputs set alarmado=0 where alarmado=1";

		boolean result = false;
		PreparedStatement ps = null;
		Connection dbConnection = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection();
			ps = dbConnection.prepareStatement(query);

			int rows = ps.executeUpdate();

			if (rows<=0)
				result = false;
			else
				result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(ps, dbConnection);
		}

		return result;

	}

	
}
