/*
 * Looks up the carrier that owns a telephone prefix. findByNumber binds the given value to the
 * prefix query, joins the prefix table to the provider table, and copies the first matching row
 * into a JPortabilityModel. The column constants and search columns go to ICrudRepository through
 * the constructor. The lookup itself takes its own connection from the injected database service.
 */
package com.obroro.main.repository;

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
public class JTeleinPrefixRepository extends ICrudRepository<JPortabilityModel> {

    /**
     * Matches the prefix exactly, so the argument must already be the prefix as stored. The left
     * join keeps a prefix row even when no provider row matches, which leaves prestadora null.
     */
    String sql = "select px.prefixo, px.id_prestadora_telein, pr.prestadora " +
                                "from telein_prefixos px " +
                                "left join telein_prestadoras pr " +
                                "on px.id_prestadora_telein = pr.id_prestadora_telein " +
                                "where px.prefixo = ?";



    private static String COLUMN_ID_TELEIN_PROVIDER = "id_prestadora_telein";
    private static String COLUMN_PREFIX = "prefixo";

    private static String[] FIELDS = {
            COLUMN_ID_TELEIN_PROVIDER,
            COLUMN_PREFIX};

    private static JSearchModel[] searchColumns = createSearchColumns();

    private static JSearchModel[] createSearchColumns(){
        return new JSearchModel[]{new JSearchModel(COLUMN_ID_TELEIN_PROVIDER, false, "", "",""),
        };
    }
    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    public JTeleinPrefixRepository() {
        super("telein_prestadora", COLUMN_ID_TELEIN_PROVIDER, FIELDS, searchColumns);
    }

    /**
     * Returns null when no row matches or when an SQLException occurs, which is only printed. Only
     * the first row is read, and telephoneNumber receives the stored prefix column value rather
     * than the argument.
     */
    public JPortabilityModel findByNumber(String telephoneNumber) {
        JPortabilityModel portabilidade = null;
        ResultSet rs = null;
        Connection conn = null;
        PreparedStatement st = null;
        try {

            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(sql);
            int index = 1;
            st.setString(index++, telephoneNumber);

            rs = st.executeQuery();
            if (rs.next()) {
                portabilidade = new JPortabilityModel();
                portabilidade.setIdTeleinProvider(rs.getString(COLUMN_ID_TELEIN_PROVIDER));
                portabilidade.setProvider(rs.getString("prestadora"));
                portabilidade.setTelephoneNumber(rs.getString(COLUMN_PREFIX));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }
        return portabilidade;
    }
}
