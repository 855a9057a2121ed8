/*
 * Reads and writes carrier rows of the OPERADORAS table over plain JDBC. Each method borrows a
 * connection from the injected connection service and hands its result set, statement and
 * connection to the inherited closeConnection in a finally block. Rows become JInfoDbCarrier
 * records on the CRUD side, or JProcessingCarrier objects for processing, where a carrier is
 * paired with a transport carrier sharing its code. Type searches turn free text into numeric TIPO
 * codes before building count and page queries, and one chained delete removes the data linked to
 * a carrier. Most methods print a caught exception and return null, an empty list, zero or false,
 * while clearCarrier rethrows.
 */
package com.obroro.main.repository;

import com.obroro.main.model.ECarrierType;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.processing.JProcessingCarrier;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.repository.interfaces.JCarrierRepositoryInterface;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JCarrierRepository extends ICrudRepository<JInfoDbCarrier> implements JCarrierRepositoryInterface {
	
	/**
	 * Self-joins OPERADORAS on CODIGO against rows whose OPERADORA_TR is not null, and the carrier
	 * can match itself. MESMA_OPERADORA DESC puts that self-match first. Example: carriers 5 and 9
	 * both have code 21 and a set OPERADORA_TR, so rows come back as (5, tr 5, 1) then (5, tr 9,
	 * 0). If carrier 5's own OPERADORA_TR were null, only (5, tr 9, 0) would remain. With no match
	 * at all, the LEFT JOIN still returns the carrier with ID_OPERADORA_TR null.
	 */
	private static final String SQL_CARRIER_FOR_PROCESSING =
		"SELECT " +
		"O.ID_OPERADORA, O.OPERADORA, O.TIPO, O.CODIGO, O.COD_PRESTADORA, O.PLANO_FLAT, O.VALOR_FLAT, O.DIA_FECHAMENTO_FLAT, " +
		"OPTR.ID_OPERADORA AS ID_OPERADORA_TR, CASE WHEN O.ID_OPERADORA = OPTR.ID_OPERADORA THEN 1 ELSE 0 END AS MESMA_OPERADORA " +
		"FROM OPERADORAS O " +
		"LEFT JOIN OPERADORAS OPTR ON O.CODIGO = OPTR.CODIGO AND OPTR.OPERADORA_TR IS NOT NULL " +
		"WHERE O.ID_OPERADORA = ? " +
		"ORDER BY MESMA_OPERADORA DESC";
	
	/**
	 * Each data-modifying WITH step passes the ids it deleted to the next. Tariffs and schedules
	 * are reached only through the carrier's regions, and DDI groups only through the carrier's
	 * link rows. The four placeholders all take the carrier id: region lookup, DDI link delete,
	 * calculation-method delete and region delete. The trailing SELECT of deleted region ids gives
	 * the statement a result set, which fits the executeQuery call in clearCarrier.
	 */
	private static final String SQL_CLEAR_CARRIER =
		"WITH REGIOES_OPERADORA AS ( " +
		"SELECT ID_REGIAO FROM REGIOES WHERE ID_OPERADORA = ? " +
		"), TARIFAS_REGIOES_DELETADAS AS ( " +
		"DELETE FROM TARIFASREGIOES WHERE ID_REGIAO IN (SELECT ID_REGIAO FROM REGIOES_OPERADORA) RETURNING ID_TARIFA " +
		"), TARIFAS_DELETADAS AS ( " +
		"DELETE FROM TARIFAS WHERE ID_TARIFA IN (SELECT ID_TARIFA FROM TARIFAS_REGIOES_DELETADAS) RETURNING ID_TARIFA " +
		"), HORARIOS_TARIFAS_DELETADAS AS ( " +
		"DELETE FROM HORARIOSTARIFAS WHERE ID_TARIFA IN (SELECT ID_TARIFA FROM TARIFAS_DELETADAS) RETURNING ID_HORARIO " +
		"), HORARIOS_DELETADOS AS ( " +
		"DELETE FROM HORARIOS WHERE ID_HORARIO IN (SELECT ID_HORARIO FROM HORARIOS_TARIFAS_DELETADAS) RETURNING ID_HORARIO " +
		"), GRUPOSDDI_OPERADORAS_DELETADOS AS ( " +
		"DELETE FROM GRUPOSDDIOPERADORAS WHERE ID_OPERADORA = ? RETURNING ID_GRUPODDI " +
		"), GRUPOSDDI_DELETADOS AS ( " +
		"DELETE FROM GRUPOSDDI WHERE ID_GRUPODDI IN (SELECT ID_GRUPODDI FROM GRUPOSDDI_OPERADORAS_DELETADOS) RETURNING ID_GRUPODDI" +
		"), METODOS_DELETADOS AS ( " +
		"DELETE FROM METODOSCALCULOS WHERE ID_OPERADORA = ? RETURNING ID_METODOCALCULO " +
		"), REGIOES_DELETADAS AS ( " +
		"DELETE FROM REGIOES WHERE ID_OPERADORA = ? RETURNING ID_REGIAO " +
		") SELECT * FROM REGIOES_DELETADAS";
	
	@Autowired
	private JDatabaseConnectionService databaseConnectionService;
	
	private static String[] FIELDS = {
			"carrier", "code", "carrierType", "providerCode", "idObroro",
			"transportCarrier", "flatPlan", "flatValue", "flatClosingDay"
	};
	
	/**
	 * Static, so createSearchColumns runs at class load, before any constructor, and the super
	 * call receives a filled array.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();
	
	/**
	 * Passes the table name, the key property, the field names and the search columns to the base
	 * CRUD class, whose inherited helpers use them.
	 */
	public JCarrierRepository() {
		super("OPERADORAS", "idCarrier", FIELDS, searchColumns);
	}
	
	/**
	 * Makes the three searchable columns operadora, codigo and tipo. JSearchModel decides what the
	 * false flag and empty strings mean.
	 */
	private static JSearchModel[] createSearchColumns() {
		JSearchModel[] columns = new JSearchModel[3];
		columns[0] = new JSearchModel("operadora", false, "", "", "");
		columns[1] = new JSearchModel("codigo", false, "", "", "");
		columns[2] = new JSearchModel("tipo", false, "", "", "");
		return columns;
	}
	
	@Override
	public JInfoDbCarrier consultCarriers(int idCarrier) throws SQLException {
		final String selectSql = "SELECT * FROM OPERADORAS WHERE id_operadora=?";
		// Stays null when no row has this id or when a SQLException is caught and printed.
		JInfoDbCarrier infoDbCarrier = null;
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(selectSql);
			statement.setInt(1, idCarrier);
			result = statement.executeQuery();
			if (result.next()) {
				Calendar updateDate = null;
				// dataatualizacao may be NULL; a Calendar is built only when it is present, so
				// otherwise null reaches the constructor.
				if (result.getTimestamp("dataatualizacao") != null) {
					updateDate = Calendar.getInstance();
					updateDate.setTimeInMillis((result.getTimestamp("dataatualizacao")).getTime());
				}
				// id_obroro is read with getObject and a cast, so SQL NULL stays null. The getInt,
				// getDouble and getBoolean reads turn NULL into 0, 0.0 or false.
				infoDbCarrier = new JInfoDbCarrier(result.getString("operadora"),
					result.getString("codigo"), 
					idCarrier, 
					Integer.valueOf(result.getInt("tipo")),
					result.getString("cod_prestadora"),	
					(Integer) result.getObject("id_obroro"), 
					result.getInt("operadora_tr"),
					updateDate,
					result.getInt("atualizacao"),
					result.getBoolean("plano_flat"),
					result.getDouble("valor_flat"),
					result.getInt("dia_fechamento_flat")
				);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.closeConnection(result, statement, dbConnection);
		}
		return infoDbCarrier;
	}
	
	@Override
	public JInfoDbCarrier consultTransportCarriers(String code) throws SQLException {
		JInfoDbCarrier infoDbCarrier = null;
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet result = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			// Keeps rows with the given code whose operadora_tr is set and non-zero. Since only
			// the first row is read, the lowest id_operadora wins.
			st = conn.prepareStatement(
				"SELECT * FROM OPERADORAS WHERE operadora_tr is not null and operadora_tr != 0 and codigo=? ORDER BY id_operadora"
			);
			int index = 1;
			st.setString(index++, code);
			result = st.executeQuery();
			if (result.next()) {
				Calendar updateDate = null;
				if (result.getTimestamp("dataatualizacao") != null) {
					updateDate = Calendar.getInstance();
					updateDate.setTimeInMillis((result.getTimestamp("dataatualizacao")).getTime());
				}
				// Unlike consultCarriers, id_obroro is read with getInt here, so a NULL value
				// becomes 0.
				infoDbCarrier = new JInfoDbCarrier(result.getString("operadora"), result.getString("codigo"),
					result.getInt("id_operadora"), result.getInt("tipo"),
					result.getString("cod_prestadora"), result.getInt("id_obroro"),
					result.getInt("operadora_tr"), updateDate, result.getInt("atualizacao"),
					result.getBoolean("plano_flat"), result.getDouble("valor_flat"),
					result.getInt("dia_fechamento_flat")
				);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.closeConnection(result, st, conn);
		}
		return infoDbCarrier;
	}
	
	@Override
	public JProcessingCarrier getCarrierForProcessing(Integer idCarrier) {
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(SQL_CARRIER_FOR_PROCESSING);
			int index = 1;
			st.setInt(index++, idCarrier);
			rs = st.executeQuery();
			// Only the first row is used, so the ORDER BY in the query decides which transport
			// carrier is kept.
			if (rs.next()) {
				JProcessingCarrier carrier = new JProcessingCarrier();
				carrier.setIdCarrier(rs.getInt("ID_OPERADORA"));
				carrier.setCarrier(rs.getString("OPERADORA"));
				// TIPO is used as an index into ECarrierType.values(). An out-of-range value
				// throws ArrayIndexOutOfBoundsException, which the catch below prints, and the
				// method returns null.
				carrier.setType(ECarrierType.values()[rs.getInt("TIPO")]);
				carrier.setCode(rs.getString("CODIGO"));
				carrier.setCarrierProviderCode(rs.getString("COD_PRESTADORA"));
				carrier.setFlatPlan(rs.getBoolean("plano_flat"));
				carrier.setFlatValue(rs.getDouble("valor_flat"));
				carrier.setFlatClosingDay(rs.getInt("dia_fechamento_flat"));
				// With no transport row sharing its code, the carrier is its own transport carrier.
				carrier.setIdTransportCarrier(rs.getObject("ID_OPERADORA_TR") != null ? rs.getInt("ID_OPERADORA_TR") : rs.getInt("ID_OPERADORA"));
				return carrier;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeConnection(rs, st, conn);
		}
		return null;
	}
	
	@Override
	public JProcessingCarrier getExtensionLineCarrierForProcessing(Integer idSite, String extensionLine, String arguments) {
		// A non-null arguments value switches to the SQL shape with two extra placeholders.
		boolean withArguments = arguments != null;
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			// With arguments the placeholders run: site, extension (IN), arguments (IN), arguments
			// (first branch), extension (last branch). The set calls below bind them in exactly
			// that order.
			st = conn.prepareStatement(getSQLExtensionLineCarrierForProcessing(withArguments));
			int index = 1;
			st.setInt(index++, idSite);
			st.setString(index++, extensionLine);
			if (withArguments) {
				st.setString(index++, arguments);
				st.setString(index++, arguments);
			}
			st.setString(index++, extensionLine);
			rs = st.executeQuery();
			// Only the id and code are filled, and only from the first row. With arguments, the
			// arguments branch comes first in the UNION ALL.
			if (rs.next()) {
				JProcessingCarrier carrier = new JProcessingCarrier();
				carrier.setIdCarrier(rs.getInt("ID_OPERADORA"));
				carrier.setCode(rs.getString("CODIGO"));
				return carrier;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeConnection(rs, st, conn);
		}
		return null;
	}
	
	/**
	 * Example: false gives "... R.RAMAL IN (?)) SELECT * FROM OPERADORA_RAMAIS WHERE RAMAL = ?",
	 * with three placeholders. True widens IN to two values and adds a leading "WHERE RAMAL = ?
	 * UNION ALL" branch, with five placeholders.
	 */
	private String getSQLExtensionLineCarrierForProcessing(boolean withArguments) {
		StringBuilder sql = new StringBuilder("WITH OPERADORA_RAMAIS AS ( ")
			.append("SELECT R.RAMAL, R.ID_OPERADORA, O.CODIGO FROM RAMAIS R ")
			.append("INNER JOIN OPERADORAS O ON R.ID_OPERADORA = O.ID_OPERADORA ")
			.append("WHERE R.ID_SITE = ? AND R.RAMAL IN (?")
			.append(withArguments ? ", ?)" : ")")
			.append(") ");
		if (withArguments) {
			sql.append("SELECT * FROM OPERADORA_RAMAIS WHERE RAMAL = ?")
				.append(" UNION ALL ");
		}
		sql.append("SELECT * FROM OPERADORA_RAMAIS WHERE RAMAL = ?");
		return sql.toString();
	}
	
	public boolean updateTransportCarrier(Integer carrierId, Integer newTransportCarrier) {
		return true;
	}

	/**
	 * Lists every carrier ordered by codigo. It fills only the name, code, id and transport link,
	 * and a NULL operadora_tr reads as 0.
	 */
	public ArrayList<JInfoDbCarrier> consultCarrierByCode() throws SQLException {
		final String SELECT = "select * from operadoras order by codigo";
		ArrayList<JInfoDbCarrier> resultList = new ArrayList<>();
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement("select * from operadoras order by codigo");
			result = statement.executeQuery();
			while (result.next()) {
				resultList.add(
						new JInfoDbCarrier(
								result.getString(
										"operadora"), 
								result.getString("codigo"), 
								result.getInt("id_operadora"), 
								result.getInt("operadora_tr")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.closeConnection(result, statement, dbConnection);
		}
		return resultList;
	}

	/**
	 * All updates share one transaction with auto-commit off, so they are kept only if each one
	 * touches a row. Example: for three carriers where the second id does not exist, the first
	 * update is done, the second affects 0 rows, the loop breaks and rollback undoes the first. An
	 * empty list leaves result false and rolls back nothing.
	 */
	public boolean updateAllCarriersByTransport(List<JInfoDbCarrier> carriers) throws SQLException {
		final String UPDATE = "update operadoras set operadora_tr=? where id_operadora=?";
		boolean result = false;
		Connection dbConnection = null;
		PreparedStatement statement = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			dbConnection.setAutoCommit(false);
			statement = dbConnection.prepareStatement(UPDATE);
			for (JInfoDbCarrier carrier : carriers) {
				statement.setInt(1, carrier.getTransportCarrier());
				statement.setInt(2, carrier.getIdCarrier());
				int affectedRows = statement.executeUpdate();
				if(affectedRows == 0){
					result = false;
					break;
				} 
				else {
					result = true;
				}
			}
			if (result) {
				dbConnection.commit();
			} else {
				dbConnection.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			if(dbConnection != null){
				try {
					dbConnection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			result = false;
		} finally {
			this.closeConnection(statement, dbConnection);
		}
		return result;
	}

	/**
	 * The database assigns the id. dataatualizacao is set to the current time and atualizacao to
	 * 0.
	 */
	public JInfoDbCarrier insertCarrier(JInfoDbCarrier newCarrier) throws SQLException {
		final String INSERT_SQL = "INSERT INTO OPERADORAS(operadora,codigo,tipo,dataatualizacao,atualizacao,cod_prestadora,plano_flat,valor_flat,dia_fechamento_flat) VALUES (?,?,?,?,?,?,?,?,?)";
		// Stays null on any failure, because both SQLExceptions thrown below are caught and only
		// printed.
		JInfoDbCarrier result = null;
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet generatedKeys = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(INSERT_SQL, Statement.RETURN_GENERATED_KEYS);
			statement.setString(1, newCarrier.getCarrier());
			statement.setString(2, newCarrier.getCode());
			statement.setInt(3, newCarrier.getCarrierType());
			statement.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
			statement.setInt(5, 0);
			statement.setString(6, newCarrier.getProviderCode());
			// setObject is used for the flat-plan fields so that a null value is bound as SQL
			// NULL.
			statement.setObject(7, newCarrier.getFlatPlan());
			statement.setObject(8, newCarrier.getFlatValue());
			statement.setObject(9, newCarrier.getFlatClosingDay());
			int affectedRows = statement.executeUpdate();
			if(affectedRows == 0){
				throw new SQLException("Creating -- failed, no rows affected.");
			}
			try {
				generatedKeys = statement.getGeneratedKeys();
				if(generatedKeys.next()){
					result = newCarrier;
					result.setIdCarrier(generatedKeys.getInt(affectedRows));
				} else {
					throw new SQLException("Creating -- failed, no ID obtained.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.closeConnection(generatedKeys, statement, dbConnection);
		}
		return result;
	}

	public Integer countTotalTypeSearch(SearchParameters searchParameters) throws SQLException {
		int res = 0;
		// Gives the TIPO codes whose type name contains the search text.
		final List<Integer> typesSearcheds = getTypesSearched(searchParameters.getValue());
		String countSql = "SELECT COUNT(*) AS total FROM OPERADORAS";
		// The WHERE clause is added only for one or two matching types. Three matches, or none,
		// count every carrier. Example: "vo" matches only voip and builds "WHERE TIPO=2"; "o"
		// matches all three names and adds no filter.
		if(typesSearcheds.size() != 0 && typesSearcheds.size() != 3){
			for (int i = 0; i < typesSearcheds.size(); i++) {
				if(i == 0){
					countSql += " WHERE TIPO=" + typesSearcheds.get(i);
				} else {
					countSql += " OR TIPO=" + typesSearcheds.get(i);
				}
			}
		}
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = createPreparedStatement(dbConnection, countSql, null);
			result = statement.executeQuery();
			if (result.next()) {
				res = result.getInt("total");		 
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(result, statement, dbConnection);
		}
		return res;
	}
	
	public List<JInfoDbCarrier> getSearchTypeCruds(SearchParameters searchParameters, int pageSize, Integer offset) throws SQLException {
		// Uses the same type matching as countTotalTypeSearch.
		final List<Integer> typesSearcheds = getTypesSearched(searchParameters.getValue());
		List<JInfoDbCarrier> res = new ArrayList<JInfoDbCarrier>();
		String searchSelect = "SELECT * FROM OPERADORAS";
		if(typesSearcheds.size() != 0 && typesSearcheds.size() != 3){
			for (int i = 0; i < typesSearcheds.size(); i++) {
				if(i == 0){
					searchSelect += " WHERE TIPO=" + typesSearcheds.get(i);
				} else {
					searchSelect += " OR TIPO=" + typesSearcheds.get(i);
				}
			}
		}else if (typesSearcheds.size() == 0) {
			// When no type name matches, an empty list is returned without querying.
			return new ArrayList<JInfoDbCarrier>();
		}
		// Example: pageSize 10 and offset 20 append "ORDER BY ID_OPERADORA LIMIT 10 OFFSET 20".
		// The fixed ordering keeps pages stable between calls.
		searchSelect += " ORDER BY ID_OPERADORA LIMIT " + pageSize + " OFFSET " + offset;
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = createPreparedStatement(dbConnection, searchSelect, null);
			result = statement.executeQuery();
			while (result.next()) {
				Calendar updateDate = null;
				if (result.getTimestamp("dataatualizacao") != null) {
					updateDate = Calendar.getInstance();
					updateDate.setTimeInMillis((result.getTimestamp("dataatualizacao")).getTime());
				}
				res.add(
					new JInfoDbCarrier(
						result.getString("operadora"), 
						result.getString("codigo"), 
						result.getInt("id_operadora"), 
						result.getInt("tipo"), 
						result.getString("cod_prestadora"), 
						(Integer) result.getObject("id_obroro"), 
						result.getInt("operadora_tr"), 
						updateDate, 
						result.getInt("atualizacao"),
						result.getBoolean("plano_flat"),
						result.getDouble("valor_flat"),
						result.getInt("dia_fechamento_flat")
					)
				);
			}	
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			closeConnection(result, statement, dbConnection);
		}
		return res;
	}
	
	/**
	 * The list index of each name is used as its TIPO code: fixo 0, móvel 1, voip 2. Matching is a
	 * substring test on the lowercased input. "m" gives [1], an empty string gives [0, 1, 2], and
	 * "movel" without the accent matches nothing.
	 */
	private List<Integer> getTypesSearched(String valueToSearch) {
		List<String> typesNames = new ArrayList<String>() {{ add("fixo"); add("móvel"); add("voip");}};
		List<Integer> typesSearcheds = new ArrayList<>(); 
		for (int i = 0; i < typesNames.size(); i++) {
			if(typesNames.get(i).contains(valueToSearch.toLowerCase())){
				typesSearcheds.add(i);
			}
		}
		return typesSearcheds;
	}

	/**
	 * Fills only the id, name, code, provider code and id_obroro for each carrier.
	 */
	public ArrayList<JInfoDbCarrier> getAvailableCarries() throws SQLException {
		ArrayList<JInfoDbCarrier> resultList = new ArrayList<>();
		// These rows have a null id_obroro, which getInt reads as 0.
		final String SQL = "SELECT * FROM operadoras op WHERE op.id_obroro IS NULL";
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SQL);
			result = statement.executeQuery();
			while (result.next()) {
				JInfoDbCarrier carrier = new JInfoDbCarrier();
				carrier.setIdCarrier(result.getInt("id_operadora"));
				carrier.setCarrier(result.getString("operadora"));
				carrier.setCode(result.getString("codigo"));
				carrier.setProviderCode(result.getString("cod_prestadora"));
				carrier.setIdObroro(result.getInt("id_obroro"));
				resultList.add(carrier);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.closeConnection(result, statement, dbConnection);
		}
		return resultList;
	}
	
	/**
	 * Runs SQL_CLEAR_CARRIER for one carrier; the same id is bound to all four placeholders.
	 */
	public void clearCarrier(Integer idCarrier) {
		Connection conn = null;
		PreparedStatement st = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(SQL_CLEAR_CARRIER);
			int index = 1;
			st.setInt(index++, idCarrier);
			st.setInt(index++, idCarrier);
			st.setInt(index++, idCarrier);
			st.setInt(index++, idCarrier);
			st.executeQuery();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other methods, a failure here reaches the caller, wrapped in a
			// RuntimeException.
			throw new RuntimeException(e);
		} finally {
			this.closeConnection(st, conn);
		}
	}

	/**
	 * Row mapping and connection handling are left to the inherited getAllBySql, with true bound
	 * to the single placeholder.
	 */
	public List<JInfoDbCarrier> getFlatCarriers() throws SQLException {
		final String SQL = "SELECT * FROM operadoras WHERE plano_flat is not null and plano_flat = ?;";
		Object[] statementArgs = new Object[] {true};
		return getAllBySql(SQL, statementArgs);
	}

}
