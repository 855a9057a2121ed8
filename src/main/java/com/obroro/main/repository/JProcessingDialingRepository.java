/*
 * Stores and reads the dialing rules kept in the PROC_DISCAGENS table, keyed by route id. The
 * constructor hands the table name, key column, field names and search columns to the
 * ICrudRepository base, while the three query methods here write their own SQL. usesCarrier and
 * listByRoute read the rows of one route, and insertMaskProcDialing replaces a route's rows with
 * one of three fixed sets picked by carrier type. Every method takes a new connection from the
 * injected JDatabaseConnectionService and passes the result set, statement and connection to
 * closeConnection in a finally block, so no connection outlives a call.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbProcessingDialing;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.repository.interfaces.JProcessingDialingRepositoryInterface;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JProcessingDialingRepository extends ICrudRepository<JInfoDbProcessingDialing> implements JProcessingDialingRepositoryInterface {

	/**
	 * Values of carrierType that insertMaskProcDialing switches on: 0 picks the TO_FIXA set, 1 the
	 * TO_MOVEL set and 2 the TO_VOIP set, and any other number matches none of them.
	 */
	private final static int TO_FIXA = 0;
	private final static int TO_MOVEL = 1;
	private final static int TO_VOIP = 2;
	
	/**
	 * Field names given to the base class together with table PROC_DISCAGENS and key "id"; the SQL
	 * written in this class uses the table's upper-case column names instead.
	 */
	private static String[] FIELDS = new String[] {
			"mask",
			"allocation",
			"dialRuler",
			"example",
			"idRoute",
	};
	
	/**
	 * Built once during class initialization by createSearchColumns, which returns an array with
	 * no entries, so the constructor passes zero search columns to the base.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();

	private static JSearchModel[] createSearchColumns() {
		JSearchModel[] columns = new JSearchModel[] {
		};
		return columns;
	}

	/**
	 * Spring sets this field after construction, so it is still null inside the constructor; the
	 * query methods use it only when they are called.
	 */
	@Autowired private JDatabaseConnectionService databaseConnectionService;
	
	public JProcessingDialingRepository() {
		// FIELDS and searchColumns are static and already initialized when this super call runs.
		super("PROC_DISCAGENS", "id", FIELDS, searchColumns);
	}

	@Override
	public boolean usesCarrier(Integer idRota) throws SQLException {

		// Selects a constant 1 for each matching row, so only whether any row comes back matters,
		// not its content. A row matches only if it has the route id and exactly one of the two
		// REGUA_DISCAGEM strings. The TO_FIXA and TO_MOVEL sets from insertMaskProcDialing both
		// contain these strings, while the TO_VOIP set contains neither, so after a TO_VOIP insert
		// this returns false for that route.
		String selectSql = "select 1 USAR_OPERADORA from PROC_DISCAGENS PD where PD.ID_ROTA=? and (PD.REGUA_DISCAGEM = 'NOOAAPPPPSSSS' or PD.REGUA_DISCAGEM = 'NNOOIII')";

		boolean result = false;
		Connection dbConnection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try {

			dbConnection = this.databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(selectSql);
			// setInt takes an int, so a null idRota unboxes and throws NullPointerException; that
			// is not a SQLException, so it escapes the catch and leaves the method after finally
			// has closed whatever was opened.
			statement.setInt(1, idRota);
			rs = statement.executeQuery();

			// Becomes true as soon as one row exists; the rest of the result is never read.
			result = rs.next();

		} catch (SQLException e) {
			// A failed query is only printed, and the method still returns false, so callers
			// cannot tell "no matching row" from "query failed".
			e.printStackTrace();

		} finally {
			
			closeConnection(rs, statement, dbConnection);
		}
		return result;
	}
	
	/**
	 * Builds one JInfoDbProcessingDialing per row of the route, in ascending MASCARA order. A null
	 * idRoute selects the rows whose ID_ROTA is null, not all rows. Any exception is printed and
	 * the rows read so far are returned, so a failure yields an empty or partial list, never null.
	 */
	public List<JInfoDbProcessingDialing> listByRoute(Integer idRoute){
		boolean withRoute = idRoute != null;		
		List<JInfoDbProcessingDialing> list = new ArrayList<JInfoDbProcessingDialing>();
		PreparedStatement st = null;
		ResultSet rs = null;
		Connection conn = null;
		
		try {
			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(getSQLListByRoute(withRoute));
			int index = 1;
			// JDBC parameters start at 1, and the single placeholder exists only in the withRoute
			// branch of getSQLListByRoute, so binding must follow the same flag to avoid an
			// unbound or extra parameter. For example, idRoute 7 binds 7 at position 1, and null
			// binds nothing.
			if(withRoute)st.setInt(index++, idRoute);
			rs = st.executeQuery();
			while (rs.next()) {
				// The entity gets the row id, mask, assignment, rule and example number; ID_ROTA
				// is not read back, so the route is known only from the argument of the call.
				JInfoDbProcessingDialing info = new JInfoDbProcessingDialing(
						rs.getInt("ID_PROC_DISCAGEM"),
						rs.getString("MASCARA"), 
						rs.getString("ATRIBUICAO"), 
						rs.getString("REGUA_DISCAGEM"),
						rs.getString("NUMERO_EXEMPLO"));									
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConnection(rs, st, conn);
		}
		
		return list;
	}

	/**
	 * Each fragment ends with a space so the clauses stay apart when joined. For true the text
	 * reads "... WHERE P.ID_ROTA = ? ORDER BY P.MASCARA ASC ", and for false "... WHERE P.ID_ROTA
	 * IS NULL ORDER BY ...". In SQL a comparison "= NULL" matches no row, which is why the null
	 * case needs IS NULL.
	 */
	private String getSQLListByRoute(boolean withRoute) {
		return new StringBuilder("SELECT P.ID_PROC_DISCAGEM, P.MASCARA, P.ATRIBUICAO, P.REGUA_DISCAGEM, P.NUMERO_EXEMPLO ")
				.append("FROM PROC_DISCAGENS P ")
				.append("WHERE P.ID_ROTA ").append(withRoute?"= ? ":"IS NULL ")
				.append("ORDER BY P.MASCARA ASC ")
				.toString();
	}

	/**
	 * Runs one update on a fresh connection and closes it in finally. SQLExceptions are rethrown
	 * wrapped in a RuntimeException. resultSet stays null and is only handed to closeConnection.
	 */
	private void executeStatment(String query) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			statement = this.createPreparedStatement(conn, query, null);
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		finally {
			closeConnection(resultSet, statement,conn);
		}
	}

	/**
	 * Replaces all the rules of a route: a delete runs first, then the insert statements for the
	 * chosen carrierType, each through executeStatment on its own connection. Because of the
	 * delete, repeated calls leave one set of rows rather than duplicates. If an insert throws,
	 * the delete and the earlier inserts have already run, and this method does nothing to undo
	 * them.
	 */
	public void insertMaskProcDialing(Integer idRoute, Integer carrierType) {
		LinkedList<String> listaMascarasProcDiscagem = new LinkedList<String>();
		String sql = "delete from PROC_DISCAGENS PD where PD.ID_ROTA = " + idRoute;
		executeStatment(sql);

		// Switching on an Integer unboxes it, so a null carrierType throws NullPointerException
		// here, after the delete above has already run. A value other than 0, 1 or 2 reaches
		// default, which adds nothing, and the route is left with no rules.
		switch (carrierType) {
		
			// 19 rows. They carry the same masks and rules as TO_MOVEL, but in a different order,
			// and here the NAAPPPPPSSSS row has a different example number.
			case TO_FIXA:
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIII', '0021541', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIIINNNNN', '002154134716', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIIINNNNNN', '0021541605353', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIIINNNNNNN', '00215414058963', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0?', 'NAAPPPPSSSS', '03530001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'AAPPPPSSSS', '3530001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('9090', '9090', 'TTTTPPPPSSSS', '909030001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('1500', '1500', 'PPPPNNNN', '15002500', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('90', '90', 'TTOOAAPPPPSSSS', '90313530003000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'PPPPSSSS', '30001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0--', 'NOOAAPPPPSSSS', '0313530004000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0800', '0800', 'TTTTNNNNNN', '0800123450', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0800', '0800', 'TTTTNNNNNNN', '08001234124', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'PPPPPSSSS', '988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0--', 'NOOAAPPPPPSSSS', '02111988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('90', '90', 'TTOOAAPPPPPSSSS', '902111988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('9090', '9090', 'TTTTPPPPPSSSS', '9090988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0?', 'NAAPPPPPSSSS', '011932181234', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'AAPPPPPSSSS', '11932181234', " + idRoute + ")");
			
				break;

			// 19 rows with the same REGUA_DISCAGEM values as TO_FIXA, including the two strings
			// that usesCarrier looks for.
			case TO_MOVEL:
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIII', '0021541', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIIINNNNN', '002154134716', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIIINNNNNN', '0021541605353', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('00', '00--', 'NNOOIIINNNNNNN', '00215414058963', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0?', 'NAAPPPPSSSS', '03530001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('9090', '9090', 'TTTTPPPPSSSS', '909030001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('1500', '1500', 'PPPPNNNN', '15002500', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('90', '90', 'TTOOAAPPPPSSSS', '90313530003000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'PPPPSSSS', '30001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0--', 'NOOAAPPPPSSSS', '0313530004000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0800', '0800', 'TTTTNNNNNN', '0800123450', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0800', '0800', 'TTTTNNNNNNN', '08001234124', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'AAPPPPSSSS', '3530001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'PPPPPSSSS', '988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0--', 'NOOAAPPPPPSSSS', '02111988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('90', '90', 'TTOOAAPPPPPSSSS', '902111988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('9090', '9090', 'TTTTPPPPPSSSS', '9090988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('0?', '0?', 'NAAPPPPPSSSS', '03530001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ('?', '?', 'AAPPPPPSSSS', '11932181234', " + idRoute + ")");
				break;

			// 20 rows. Several masks begin with '#' or '+', and no rule here equals either string
			// that usesCarrier checks.
			case TO_VOIP:
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '00', '00', 'NNIII', '00541',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '#????', '00-', 'NNNIII', '#10541',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '#??+??', '00--', 'NNNNIII', '#10+541',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '#??+55', '0-----', 'NNNNIIAAPPPPSSSS', '#10+553530001000',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '#??0?', '0---', 'NNNNAAPPPPSSSS', '#1003530001000',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '#??00', '00---', 'NNNNNIII', '#1000541',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '#??55', '0----', 'NNNIIAAPPPPSSSS', '#10553530002000',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '?', '(00)', 'III', '541',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '+', '0(0)', 'NIII', '+541',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '+55', '0--', 'NIIAAPPPPSSSS', '+553530001000',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '0?', '0', 'NAAPPPPSSSS', '03530001000',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '55', '0-', 'IIAAPPPPSSSS', '553530001000',  " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '?', '?', 'AAPPPPSSSS', '3530001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '?', '?', 'PPPPSSSS', '30001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '?', '?', 'PPPPPSSSS', '988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '0?', '0--', 'NOOAAPPPPPSSSS', '02111988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '90', '90', 'TTOOAAPPPPPSSSS', '902111988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '9090', '9090', 'TTTTPPPPPSSSS', '9090988012345', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '0?', '0?', 'NAAPPPPPSSSS', '03530001000', " + idRoute + ")");
				listaMascarasProcDiscagem.add("INSERT INTO PROC_DISCAGENS (MASCARA, ATRIBUICAO, REGUA_DISCAGEM, NUMERO_EXEMPLO, ID_ROTA) VALUES ( '?', '?', 'AAPPPPPSSSS', '11932181234', " + idRoute + ")");
				break;
				
			default:
				break;
		}

		// Statements run in list order, each on its own connection through executeStatment. A
		// failing statement throws and the rest do not run.
		for (String rule : listaMascarasProcDiscagem) {
			executeStatment(rule);
		}
	}
}
