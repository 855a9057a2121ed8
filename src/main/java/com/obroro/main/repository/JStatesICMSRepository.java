/*
 * Reads per-state ICMS rows from ICMSESTADOS, whose table, id column id_icmsestado, fields and uf
 * search column go to the inherited ICrudRepository. consultStatesIcms fetches one row by state
 * code over its own connection and closes it in finally.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbStatesICMS;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.repository.interfaces.JStatesICMSRepositoryInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Repository;

@Repository
public class JStatesICMSRepository extends ICrudRepository<JInfoDbStatesICMS> implements JStatesICMSRepositoryInterface {
	private static String[] FIELDS = new String[] { "uf", "imposto" };

	private static JSearchModel[] searchColumns = createSearchColumns();

	/**
	 * Lets a caller bind this repository to a table, id and columns of its choosing instead of the
	 * fixed ICMSESTADOS settings.
	 */
	public JStatesICMSRepository(String tableName, String tableId, String[] fields, JSearchModel[] searchColumns) {
		super(tableName, tableId, fields, searchColumns);
	}

	public JStatesICMSRepository() {
		super("ICMSESTADOS", "id_icmsestado", FIELDS, searchColumns);
	}
	
	@Override
	public JInfoDbStatesICMS consultStatesIcms(String uf) {

		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		try {
			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement("SELECT * FROM ICMSESTADOS WHERE UF = ?");

			int index = 1;
			st.setString(index++, uf);

			rs = st.executeQuery();

			// Only the first matching row is mapped, with imposto read as a float.
			if (rs.next()) {
				return new JInfoDbStatesICMS(rs.getInt("id_icmsestado"), rs.getString("uf"), rs.getFloat("imposto"));
			} else {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(rs, st, conn);
		}

		// Reached only after a caught SQLException, so a failed query returns null just like a
		// missing state.
		return null;
	}

	private static JSearchModel[] createSearchColumns() {
        JSearchModel[] src = new JSearchModel[1];
        src[0] = new JSearchModel("uf", false,"","","");

        return src;
    }
}
