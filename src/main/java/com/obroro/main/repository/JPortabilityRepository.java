/*
 * Configures the inherited CRUD operations for table telein_prestadora, keyed by
 * id_prestadora_telein. findByNumber looks up a number in telein_portabilidade together with its
 * provider name. changePortabilityStatus writes an on/off flag into the PARAMETROSISTEMA setting
 * named by EProcessingParameter.PORTABILITY_CACHE. Both methods take a connection from
 * JDatabaseConnectionService, print errors instead of throwing them, and release their resources
 * in a finally block.
 */
package com.obroro.main.repository;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.model.JPortabilityModel;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JPortabilityRepository extends ICrudRepository<JPortabilityModel> {

	private static String COLUMN_ID_TELEIN_PROVIDER = "id_prestadora_telein";
	private static String COLUMN_TELEPHONE_NUMBER = "num_telefone";
	
	private static String[] FIELDS = new String[] {COLUMN_ID_TELEIN_PROVIDER, COLUMN_TELEPHONE_NUMBER};

	/**
	 * Declared after COLUMN_ID_TELEIN_PROVIDER, so that value is already set when
	 * createSearchColumns runs during static initialisation.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();
	
	@Autowired
	private JDatabaseConnectionService databaseConnectionService;
	
	/**
	 * With a left join, a number whose id_prestadora_telein has no telein_prestadoras row still
	 * matches, and prestadora then reads as null.
	 */
	String sql = "select pt.num_telefone, pt.id_prestadora_telein, pr.prestadora from telein_portabilidade pt left join telein_prestadoras pr on pt.id_prestadora_telein = pr.id_prestadora_telein where pt.num_telefone = ?";
	
	private static final String SQL_CONSULT_PORTABILITY = "SELECT O.ID_GRUPOOPERADORA, GOP.ID_GRUPOOPERADORA_FK "
			+ "FROM GRUPOSOPERADORAS GOP, OPERADORAS O "
			+ "where O.ID_GRUPOOPERADORA = GOP.ID_GRUPOOPERADORA AND O.CODIGO = ?"
			+ "and O.TIPO = 0";
	
	
	private static final String SQL_CHANGE_STATUS = "UPDATE PARAMETROSISTEMA SET VALOR = ? WHERE NOME = ?";

	public JPortabilityRepository() {
		super("telein_prestadora", COLUMN_ID_TELEIN_PROVIDER, FIELDS, searchColumns);
	}

	private static JSearchModel[] createSearchColumns() {
		JSearchModel[] columns = new JSearchModel[1];
		columns[0] = new JSearchModel(COLUMN_ID_TELEIN_PROVIDER, false, "", "", "");
		return columns;
	}

	/**
	 * Returns a model built from the first matching row only, or null when the number is absent or
	 * the query throws an SQLException.
	 */
	public JPortabilityModel findByNumber(String telephoneNumber) {
		
		JPortabilityModel portabilidade = null;		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement st = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(sql);
			int index = 1;
			st.setString(index++, telephoneNumber);
			rs = st.executeQuery();
			if (rs.next()) {
				portabilidade = new JPortabilityModel();
				portabilidade.setIdTeleinProvider(rs.getString("id_prestadora_telein"));
				portabilidade.setProvider(rs.getString("prestadora"));
				portabilidade.setTelephoneNumber(rs.getString("num_telefone"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(rs, st, conn);
		}
		return portabilidade;
	}
	
	/**
	 * Returns true when at least one setting row was updated. Zero rows, or any exception (which
	 * is printed), gives false. The finally block still closes both resources after either return.
	 */
	public boolean changePortabilityStatus(boolean enabled) {		
		Connection conn = null;
		PreparedStatement st = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(SQL_CHANGE_STATUS);
			int index = 1;
			st.setBoolean(index++, enabled);
			// The row to update is chosen by the key of PORTABILITY_CACHE matched against NOME,
			// and the flag goes into its VALOR.
			st.setString(index++, EProcessingParameter.PORTABILITY_CACHE.getKey());	
			
			return st.executeUpdate() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;	
		} finally {
			closeConnection(st, conn);
		}
	}
	
}
