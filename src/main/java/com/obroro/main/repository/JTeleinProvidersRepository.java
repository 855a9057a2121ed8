/*
 * Gives access to the telein_prestadoras table through ICrudRepository, using provider and
 * idTeleinProvider as fields and search columns, and adds one lookup of a provider by its Telein
 * id.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbTeleinProviders;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.SQLException;

import org.springframework.stereotype.Repository;

@Repository
public class JTeleinProvidersRepository extends ICrudRepository<JInfoDbTeleinProviders> {
    private static String COLUMN_ID_TELEIN_PROVIDER = "idTeleinProvider";
    private static String COLUMN_PROVIDER = "provider";

    private static String[] FIELDS = {
            COLUMN_PROVIDER,
            COLUMN_ID_TELEIN_PROVIDER};
    private static JSearchModel[] searchColumns = createSearchColumns();

    private static JSearchModel[] createSearchColumns(){
        return new JSearchModel[]{new JSearchModel(COLUMN_PROVIDER, false, "", "",""),
                new JSearchModel(COLUMN_ID_TELEIN_PROVIDER, false, "", "","")
        };
    }

    public JTeleinProvidersRepository() {
        super("telein_prestadoras", COLUMN_ID_TELEIN_PROVIDER, FIELDS, searchColumns);
    }

    /**
     * Delegates to the inherited getItemBySql with the id as the single statement argument. An
     * SQLException is printed and turned into a null result, so a null here may also mean the
     * query failed.
     */
    public JInfoDbTeleinProviders getProviderByIdTelein(String idTelein){
        final String selectSql = "select * from TELEIN_PRESTADORAS where id_prestadora_telein = ?";

        String[] statementArgs = {idTelein};
        try {
            return getItemBySql(selectSql, statementArgs);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
