/*
 * Reads and writes carrier timetables in the HORARIOS table and their links to tariffs in
 * HORARIOSTARIFAS, joined through tariffs, regions and carriers. Every method takes a fresh
 * connection from the injected service and releases the result set, statement and connection
 * through closeConnection in a finally block. Day type, tariff type and timetable type are stored
 * as enum ordinals and read back with values()[...], so the enum order must match the stored
 * codes. Bulk saving is a two-step sequence: saveTimetableOfCarrier inserts timetables and returns
 * their new ids in a nested map, and saveTimetablesOfCarrier then pairs those ids with tariff ids
 * held in a map of the same shape.
 */
package com.obroro.main.repository;

import com.obroro.main.dto.JCarrierTimetableDataDTO;
import com.obroro.main.model.EDayType;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbTimetable;
import com.obroro.main.repository.interfaces.JTimeTableRepositoryInterface;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.statemachine.JInfoTimetableInput;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JTimeTableRepository implements JTimeTableRepositoryInterface {

	@Autowired
	private JDatabaseConnectionService databaseConnectionService;


	private String sql;
	/**
	 * Returns each current-tariff timetable of one carrier together with its region name and
	 * tariff type. The carrier and current-tariff conditions sit in the last join's ON clause,
	 * which with inner joins filters the same way a WHERE would.
	 */
	final static private String SQL_TIMETABLE_BY_CARRIER = "SELECT DISTINCT H.*, R.REGIAO, T.TIPO AS TIPOTARIFA FROM HORARIOS H" +
			" INNER JOIN HORARIOSTARIFAS HT ON H.ID_HORARIO = HT.ID_HORARIO" +
			" INNER JOIN TARIFASREGIOES TR ON HT.ID_TARIFA = TR.ID_TARIFA" +
			" INNER JOIN TARIFAS T ON TR.ID_TARIFA = T.ID_TARIFA" +
			" INNER JOIN REGIOES R ON TR.ID_REGIAO = R.ID_REGIAO " +
			" AND T.TARIFAATUAL = 1" +
			" AND R.ID_OPERADORA = ?";

	@Override
	public JInfoDbTimetable consultTimetable(String value, String field){
		if(field == null) field = "ID_HORARIO";

		return null;
	}


	/**
	 * Builds a 24-slot hour table for one carrier, region, tariff type and day type. Slots that no
	 * row covers stay thDesconhecido.
	 */
	@Override
	public List<ETimetableType> consultTimetableTable(JInfoTimetableInput infoTimetableInput) throws SQLException {
		ETimetableType []ths = new ETimetableType[24];
		for(int i=0;i<24;i++)
			ths[i] = ETimetableType.thDesconhecido;


		// VoIP tariffs are looked up under the matching fixed-line tariff, and the change is
		// written back into the caller's input object.
		if (ETariffType.ttVoipNacional.equals(infoTimetableInput.getTariffType())) {
			infoTimetableInput.setTariffType(ETariffType.ttInterurbanoFixo);
		} else if (ETariffType.ttVoipInternacional.equals(infoTimetableInput.getTariffType())) {
			infoTimetableInput.setTariffType(ETariffType.ttInternacionalFixo);
		}

		String sql = "select distinct " +
				"HO.HORARIOINICIAL, HO.HORARIOFINAL, HO.TIPOHORARIO " +
				"from OPERADORAS OP " +
				"inner join REGIOES RE on RE.ID_OPERADORA = OP.ID_OPERADORA " +
				"inner join TARIFASREGIOES TARE on TARE.ID_REGIAO = RE.ID_REGIAO " +
				"inner join TARIFAS TA on TA.ID_TARIFA = TARE.ID_TARIFA " +
				"inner join HORARIOSTARIFAS HOTA on TA.ID_TARIFA = HOTA.ID_TARIFA " +
				"inner join HORARIOS HO on HO.ID_HORARIO = HOTA.ID_HORARIO " +
				"where TA.TARIFAATUAL =  1 and ";

		// A positive timetable table must match exactly, while zero or less also accepts rows with
		// no table. The same value is bound to the first placeholder either way.
		sql += (infoTimetableInput.getTimetableTable() > 0)?
				"HO.TABELAHORARIO=?":
				"(HO.TABELAHORARIO=? or HO.TABELAHORARIO is null)";

		sql += " and RE.ID_REGIAO=? " +
				"and TA.TIPO=? " +
				"and HO.TIPODIA=? " +
				"and TARE.ID_OPERADORAORIGEM is null " +
				"and OP.ID_OPERADORA =?" ;

		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {

			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(sql);
			int index = 1;
			st.setInt(index++, infoTimetableInput.getTimetableTable());
			st.setInt(index++, infoTimetableInput.getIdRegion());
			st.setInt(index++, infoTimetableInput.getTariffType().ordinal());
			st.setInt(index++, infoTimetableInput.getDayType().ordinal());
			st.setInt(index++, infoTimetableInput.getIdCarrier());

			rs = st.executeQuery();
			while (rs.next()) {
				int horarioInical = rs.getInt("HORARIOINICIAL");
				int horarioFinal = rs.getInt("HORARIOFINAL");
				// Fills the inclusive hour range, so a row with 8 and 17 sets ten slots. Both
				// hours must lie in 0..23, and a later overlapping row overwrites earlier slots.
				for(int j=horarioInical;j<=horarioFinal;j++){
					ths[j] =ETimetableType.values()[rs.getInt("TIPOHORARIO")] ;
				}
			}

		}catch (SQLException e) {
				e.printStackTrace();
				// The exception is printed and then rethrown to the caller.
				throw e;
		} finally {
			closeConnection(rs, st, conn);
		}

		return Arrays.asList(ths);
	}

	/**
	 * Inserts one timetable–tariff link and returns true only when the driver reports a
	 * generated-key row. Any exception, including the two raised here, is printed and turned into
	 * false.
	 */
	public boolean saveTimetablesTariff(Integer timetablesId ,Integer tariffId) throws SQLException {
		final String insertSql = "insert into HORARIOSTARIFAS (id_horario,id_tarifa) values (?,?)";

		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet generatedKeys = null;

		try {


			dbConnection = databaseConnectionService.getDbConnection();

			statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
			statement.setInt(1, timetablesId);
			statement.setInt(2, tariffId);
			int affectedRows = statement.executeUpdate();
			if (affectedRows == 0) {
				throw new SQLException("Creating -- failed, no rows affected.");
			}

			generatedKeys = statement.getGeneratedKeys();
			if (generatedKeys.next()) {
				return true;
			} else {
				throw new SQLException("Creating -- failed, no ID obtained.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			closeConnection(generatedKeys, statement, dbConnection);

		}
		return false;
	}

	/**
	 * Inserts one timetable without a timetable table number and stores the generated key on the
	 * given object, which is then returned. On any exception the error is printed and the object
	 * comes back without that id being set.
	 */
	public JInfoDbTimetable saveTimeTable(JInfoDbTimetable timeTable) throws SQLException {
		final String insertSql = "insert into HORARIOS (horarioinicial,horariofinal,tipodia,tipohorario) values (?,?,?,?)";

		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet generatedKeys = null;

		try {


			dbConnection = databaseConnectionService.getDbConnection();

			statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
			statement.setInt(1, timeTable.getInitialTime());
			statement.setInt(2, timeTable.getFinalTime());
			statement.setInt(3, timeTable.getDayType().ordinal());
			statement.setInt(4, timeTable.getTimetableType().ordinal());
			int affectedRows = statement.executeUpdate();
			if (affectedRows == 0) {
				throw new SQLException("Creating -- failed, no rows affected.");
			}

			generatedKeys = statement.getGeneratedKeys();
			if (generatedKeys.next()) {
				timeTable.setTimetableId(generatedKeys.getInt(affectedRows));
			} else {
				throw new SQLException("Creating -- failed, no ID obtained.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			closeConnection(generatedKeys, statement, dbConnection);

		}
		return timeTable;
	}

	/**
	 * Lists every timetable linked through a tariff of the given type to the given region and
	 * carrier. Exceptions are printed, and the rows read so far are returned.
	 */
	public List<JInfoDbTimetable> getTimetablesOfCarrier(Integer idCarrier, ETariffType tariffType, Integer idRegion) throws SQLException {
		List<JInfoDbTimetable> resultList = new ArrayList<>();

		String selectSQL = "SELECT DISTINCT * FROM HORARIOS AS HO"+
				" INNER JOIN HORARIOSTARIFAS HOTA on HO.ID_HORARIO = HOTA.ID_HORARIO"+
				" INNER JOIN TARIFAS TA on TA.ID_TARIFA = HOTA.ID_TARIFA"+
				" INNER JOIN TARIFASREGIOES TARE on TA.ID_TARIFA = TARE.ID_TARIFA"+
				" INNER JOIN REGIOES RE on TARE.ID_REGIAO = RE.ID_REGIAO"+
				" WHERE RE.ID_REGIAO=? AND RE.ID_OPERADORA=? AND TA.TIPO=?";

		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet result = null;


		try {


			dbConnection = databaseConnectionService.getDbConnection();

			statement = dbConnection.prepareStatement(selectSQL);
			statement.setInt(1, idRegion);
			statement.setInt(2, idCarrier);
			statement.setInt(3, tariffType.ordinal());

			result = statement.executeQuery();
			while (result.next()) {
				// tipodia and tipohorario are ordinals, so a stored code outside the enum raises
				// an exception that ends the loop.
				resultList.add(new JInfoDbTimetable(result.getInt("id_horario"),
						result.getInt("horarioinicial"),
						result.getInt("horariofinal"),
						EDayType.values()[result.getInt("tipodia")],
						ETimetableType.values()[result.getInt("tipohorario")],
						result.getInt("tabelahorario"),
						result.getInt("id_obroro")));
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			closeConnection(result, statement, dbConnection);

		}
		return resultList;
	}

	public void removeTimetablesOfRegion(Integer idRegion) throws SQLException {
		// Uses PostgreSQL's DELETE ... USING form to remove every timetable linked through any
		// tariff to the given region.
		String deleteSQL = "DELETE FROM HORARIOS AS HO USING HORARIOSTARIFAS AS HOTA, TARIFAS TA, TARIFASREGIOES TARE" +
				" WHERE TARE.ID_REGIAO=? AND TA.ID_TARIFA=TARE.ID_TARIFA" +
				" AND TA.ID_TARIFA=HOTA.ID_TARIFA" +
				" AND HO.ID_HORARIO=HOTA.ID_HORARIO;";

		Connection dbConnection = null;
		PreparedStatement statement = null;


		try {


			dbConnection = databaseConnectionService.getDbConnection();

			statement = dbConnection.prepareStatement(deleteSQL);
			statement.setInt(1, idRegion);

			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;

		} finally {

			closeConnection(null, statement, dbConnection);

		}
	}

	/**
	 * Takes a map of region → tariff type → timetables and inserts each tariff-type group with one
	 * statement. It returns the new ids as region → tariff type → timetable type → timetable table
	 * → ids. For example, two returned rows with type 0 and table 1 produce {0: {1: [id1, id2]}}
	 * under that region and tariff type. A failure is wrapped in a RuntimeException and stops the
	 * remaining groups.
	 */
	public Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> saveTimetableOfCarrier(Map<Integer, Map<Integer, List<JInfoDbTimetable>>> map) {
		Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapIDs = new HashMap<>();
		Iterator<Map.Entry<Integer, Map<Integer, List<JInfoDbTimetable>>>> it = map.entrySet().iterator();

		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		while (it.hasNext()) {
			Map.Entry<Integer, Map<Integer, List<JInfoDbTimetable>>> entry = it.next();
			Integer idRegion = entry.getKey();

			mapIDs.put(idRegion, new HashMap<>());
			for (Map.Entry<Integer, List<JInfoDbTimetable>> entryType : entry.getValue().entrySet()) {
				int tariffType = entryType.getKey();
				mapIDs.get(idRegion).put(tariffType, new HashMap<>());

				try {

					conn = databaseConnectionService.getDbConnection();
					// Each group's list must be non-empty, since the VALUES list of the insert is
					// built from it.
					st = conn.prepareStatement(createSQLSaveTimetablesOfCarrier(entryType.getValue()));
					rs = st.executeQuery();
					while (rs.next()) {
						Integer timeType = rs.getInt("TIPOHORARIO");
						Integer timeTableTable = rs.getInt("TABELAHORARIO");
						if (!mapIDs.get(idRegion).get(tariffType).containsKey(timeType)) {
							mapIDs.get(idRegion).get(tariffType).put(timeType, new HashMap<>());
						}
						if (!mapIDs.get(idRegion).get(tariffType).get(timeType).containsKey(timeTableTable)) {
							mapIDs.get(idRegion).get(tariffType).get(timeType).put(timeTableTable, new ArrayList<>());
						}
						mapIDs.get(idRegion).get(tariffType).get(timeType).get(timeTableTable).add(rs.getInt("ID_HORARIO"));

					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				} finally {
					closeConnection(rs, st, conn);

				}

			}
		}
		return mapIDs;
	}

	/**
	 * Builds one multi-row insert wrapped in a WITH ... RETURNING query, so executeQuery yields
	 * the inserted rows with their ids. Values are formatted straight into the text, so two items
	 * give "VALUES (0, 7, 0, 1, 1), (8, 17, 0, 0, 1)".
	 */
	private String createSQLSaveTimetablesOfCarrier(List<JInfoDbTimetable> list){
		StringBuilder sql = new StringBuilder("WITH INSERIDOS AS (INSERT INTO HORARIOS (HORARIOINICIAL, HORARIOFINAL, TIPODIA, TIPOHORARIO, TABELAHORARIO) VALUES ");

		Iterator<JInfoDbTimetable> it = list.iterator();
		while (it.hasNext()){
			JInfoDbTimetable infoDb = it.next();
			sql.append(String.format("(%s, %s, %s, %s, %s)", infoDb.getInitialTime(), infoDb.getFinalTime(),
					infoDb.getDayType().ordinal(), infoDb.getTimetableType().ordinal(),
					infoDb.getTimetableTable()));
			// A separator is added only between rows, never after the last one.
			sql.append(it.hasNext()?", ":"");
		}

		sql.append(" RETURNING * ) SELECT * FROM INSERIDOS");
		return sql.toString();
	}

	/**
	 * Walks the id map from saveTimetableOfCarrier down to each region, tariff type, timetable
	 * type and timetable table. It links every timetable id there to every tariff id at the same
	 * path in mapTariffs, so two timetable ids and three tariff ids give six link rows.
	 */
	public void saveTimetablesOfCarrier(Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTimetables,
										Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTariffs,
										Map<String, Integer> mapRegions) {

		Iterator<Map.Entry<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>>> it = mapTimetables.entrySet().iterator();

		Connection conn = null;
		PreparedStatement st = null;
		while (it.hasNext()) {
			Map.Entry<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> entry = it.next();
			final Integer idRegion = entry.getKey();

			Iterator<Map.Entry<Integer, Map<Integer, Map<Integer, List<Integer>>>>> itTariffType = entry.getValue().entrySet().iterator();

			while (itTariffType.hasNext()) {
				Map.Entry<Integer, Map<Integer, Map<Integer, List<Integer>>>> entryTariffType = itTariffType.next();

				Map<Integer, Map<Integer, List<Integer>>> mapTimeTypes = entryTariffType.getValue();
				final Integer tariffType = entryTariffType.getKey();

				Iterator<Map.Entry<Integer, Map<Integer, List<Integer>>>> itTimeTypes = mapTimeTypes.entrySet().iterator();

				while (itTimeTypes.hasNext()) {
					Map.Entry<Integer, Map<Integer, List<Integer>>> entryTimeType = itTimeTypes.next();

					Map<Integer, List<Integer>> mapTimeTablesNum = entryTimeType.getValue();
					final Integer timeType = entryTimeType.getKey();

					Iterator<Map.Entry<Integer, List<Integer>>> itTimeTablesNum = mapTimeTablesNum.entrySet().iterator();

					while (itTimeTablesNum.hasNext()) {
						Map.Entry<Integer, List<Integer>> entryTimeTableNum = itTimeTablesNum.next();
						final Integer timeTableNumber = entryTimeTableNum.getKey();
						try {

							// Each innermost entry gets one connection and one batch. A path
							// absent from mapTariffs adds nothing, so an empty batch is executed.
							conn = databaseConnectionService.getDbConnection();
							st = conn.prepareStatement("INSERT INTO HORARIOSTARIFAS (ID_HORARIO, ID_TARIFA) VALUES (?, ?)");

							for(Integer idTimetable: entryTimeTableNum.getValue()){
								if(mapTariffs.get(idRegion)!=null && mapTariffs.get(idRegion).get(tariffType)!= null &&
										mapTariffs.get(idRegion).get(tariffType).get(timeType)!= null &&
										mapTariffs.get(idRegion).get(tariffType).get(timeType).get(timeTableNumber)!= null){


									for(Integer idTariff : mapTariffs.get(idRegion).get(tariffType).get(timeType).get(timeTableNumber)){
										int index = 1;

										st.setInt(index++, idTimetable);
										st.setInt(index++, idTariff);
										st.addBatch();
									}
								}
							}
							st.executeBatch();
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure is wrapped in a RuntimeException, which stops the
							// remaining entries.
							throw new RuntimeException(e);
						} finally {
							closeConnection(null, st, conn);
						}
					}
				}
			}
		}
	}

	/**
	 * Groups the carrier's timetables by region, tariff type and timetable table. Each group gets
	 * three day rows of 24 hour cells holding N, R, S or D, or null where no row covers the hour.
	 */
	public List<JCarrierTimetableDataDTO> getTimetablesByCarrier(Integer idCarrier) {
		List<JCarrierTimetableDataDTO> list = new ArrayList<>();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {

			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(SQL_TIMETABLE_BY_CARRIER);

			int index = 1;
			st.setInt(index++, idCarrier);

			rs = st.executeQuery();
			Map<String, JCarrierTimetableDataDTO> map = new HashMap<>();

			while (rs.next()) {
				String region = rs.getString("REGIAO");
				// For example, region "A" with tariff type 2 and table 1 gives the key "A##2##1",
				// so rows that differ only in day type or hours share one DTO.
				String key = String.format("%s##%s##%s", region, rs.getString("TIPOTARIFA"), rs.getInt("TABELAHORARIO"));
				if (!map.containsKey(key)) {
					JCarrierTimetableDataDTO dto = new JCarrierTimetableDataDTO();
					dto.setRegion(region);
					dto.setTariffType(rs.getInt("TIPOTARIFA"));
					dto.setTimetableNumber(rs.getInt("TABELAHORARIO"));
					List<List<String>> listDays = new ArrayList<>();
					// There are three day lists, so TIPODIA must be 0, 1 or 2. Each list holds 24
					// entries built from an array.
					for (int i = 0; i < 3; i++) {
						listDays.add(new ArrayList<>(Arrays.asList(new String[24])));
					}
					dto.setHoursByDay(listDays);

					map.put(key, dto);

				}

				int initialHour = rs.getInt("HORARIOINICIAL");
				int finalHour = rs.getInt("HORARIOFINAL");

				for (int i = initialHour; i <= finalHour; i++) {

					// Hours are inclusive and must lie in 0..23; an unknown timetable type code
					// writes an empty string.
					map.get(key).getHoursByDay().get(rs.getInt("TIPODIA")).set(i, getTimeTypeByCode(rs.getInt("TIPOHORARIO")));

				}


			}

			// The list follows HashMap iteration, so group order is not defined. It is built only
			// after all rows are read, so an exception leaves it empty.
			for (Map.Entry<String, JCarrierTimetableDataDTO> entry: map.entrySet()) {
				list.add(entry.getValue());
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			closeConnection(rs, st, conn);

		}
		return list;
	}

	/**
	 * Maps a timetable type ordinal to its one-letter code, and any other code, such as
	 * thDesconhecido's, to an empty string.
	 */
	private String getTimeTypeByCode(int code){
		if(ETimetableType.thNormal.ordinal() == code)
			return "N";
		else if(ETimetableType.thReduzido.ordinal() == code)
			return "R";
		else if(ETimetableType.thSuperReduzido.ordinal() == code)
			return "S";
		else if(ETimetableType.thDiferenciado.ordinal() == code)
			return "D";
		return "";
	}

	/**
	 * Closes in reverse order of opening and skips nulls. Each close failure is printed, so the
	 * following closes still run.
	 */
	private void closeConnection(ResultSet resultSet, PreparedStatement statement, Connection dbConnection) {
		if (resultSet != null){
			try {
				resultSet.close();
			}catch (SQLException e) {
				e.printStackTrace();
			}

		}
		if (statement != null) {

			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		if (dbConnection != null) {

			try {
				dbConnection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}
	
}
