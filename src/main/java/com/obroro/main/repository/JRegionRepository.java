/*
 * Reads and writes carrier regions in REGIOES and links regions to tariffs in TARIFASREGIOES,
 * using plain JDBC over connections from the injected JDatabaseConnectionService. Each query
 * method opens its own connection, binds parameters or builds SQL text, and maps rows to
 * JInfoDbRegion objects or to ids. Each one releases the result set, statement and connection
 * through the parent's closeConnection in a finally block. consultRegionList,
 * getRegionForProcessing and saveTariffRegion print exceptions and return an empty list, null or
 * false, while saveRegionsOfCarrier rethrows them unchecked. The constructor passes
 * ICrudRepository the name regioes, the key idRegion and the field names.
 */
package com.obroro.main.repository;

import com.obroro.main.dto.JCarrierRegionDataDTO;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JRegionRepository extends ICrudRepository<JInfoDbRegion> {

    /**
     * Nine placeholders spread over four UNION ALL parts, each filtered by ID_OPERADORA. The first
     * part matches regions linked to the destination locality with REGIAO_DESTINO=1. The second
     * matches regions linked to the origin locality with REGIAO_DESTINO=0. Both of these skip the
     * listed state codes and DEMAIS LOCALIDADES. The third matches the region whose name equals a
     * given value, and the fourth matches the carrier's DEMAIS LOCALIDADES region. All matching
     * rows are returned, with no ORDER BY.
     */
    private static final String SQL_REGION_FOR_PROCESSING =  "(SELECT RE.* FROM REGIOES RE " +
            "INNER JOIN  LOCALIDADESREGIOES LORE ON LORE.ID_REGIAO = RE.ID_REGIAO " +
            "INNER JOIN LOCALIDADES LO on LORE.LOCALIDADE = LO.LOCALIDADE AND LORE.LOCALIDADE_UF = LO.UF " +
            "WHERE RE.ID_OPERADORA = ? AND " +
            "REGIAO NOT IN ('AC', 'AL', 'AM', 'AP', 'BA', 'CE', 'DF', 'ES', 'GO', 'MA', 'MG', 'MS', 'MT', 'PA', 'PB'," +
            "'PE', 'PI', 'PR', 'RJ', 'RN', 'RO', 'RR', 'RS', 'SC', 'SE', 'SP', 'TO', 'DEMAIS LOCALIDADES') AND " +
            "LO.LOCALIDADE = ? AND LO.UF = ? AND REGIAO_DESTINO=1) " +
            "UNION ALL " +
            "(SELECT RE.* FROM REGIOES RE " +
            "\tINNER JOIN  LOCALIDADESREGIOES LORE ON LORE.ID_REGIAO = RE.ID_REGIAO " +
            "INNER JOIN LOCALIDADES LO ON LORE.LOCALIDADE = LO.LOCALIDADE AND LORE.LOCALIDADE_UF = LO.UF " +
            "WHERE RE.ID_OPERADORA = ? AND " +
            "REGIAO NOT IN ('AC', 'AL', 'AM', 'AP', 'BA', 'CE', 'DF', 'ES', 'GO', 'MA', 'MG', 'MS', 'MT', 'PA', 'PB'," +
            "'PE', 'PI', 'PR', 'RJ', 'RN', 'RO', 'RR', 'RS', 'SC', 'SE', 'SP', 'TO', 'DEMAIS LOCALIDADES') AND " +
            "LO.LOCALIDADE = ? AND LO.UF = ?\tand REGIAO_DESTINO=0) " +
            "UNION ALL " +
            "SELECT * FROM REGIOES RE WHERE RE.ID_OPERADORA = ? AND REGIAO = ? " +
            "UNION ALL " +
            "SELECT * FROM REGIOES R WHERE ID_OPERADORA = ? AND REGIAO = 'DEMAIS LOCALIDADES' ";

    @Autowired
    private JDatabaseConnectionService databaseConnectionService;
    private static final String OBRORO_ID = "idObroro";
    private static final String  CARRIER_ID = "idCarrier";
    private static final String DESTINATION_REGION = "destinationRegion";
    private static final String REGION = "region";
    /**
     * Property names handed to the parent; the key idRegion is not among them and is passed
     * separately in the constructor.
     */
    private static String[] FIELDS = {REGION, OBRORO_ID, CARRIER_ID, DESTINATION_REGION};
    private static JSearchModel[] searchColumns = createSearchColumns();

    public JRegionRepository(){
        super("regioes", "idRegion", FIELDS,  searchColumns);
    }

    /**
     * No search columns are defined for regions, so the parent receives an empty array.
     */
    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] jSearchModels = new JSearchModel[0];
        return jSearchModels;
    }

    /**
     * Lists every region of one carrier, copying id, name, id_obroro, carrier and destination flag
     * into each JInfoDbRegion. An SQLException is printed and the rows read before it are
     * returned, so a failed query looks like a carrier with fewer or no regions.
     */
    public List<JInfoDbRegion> consultRegionList(Integer idCarrier) throws SQLException {
        String selectSql = "SELECT * FROM REGIOES WHERE ID_OPERADORA=?";
        List<JInfoDbRegion> resultList = new ArrayList<>();

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        try{
            dbConnection = this.databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(selectSql);
            statement.setInt(1, idCarrier);
            result = statement.executeQuery();

            while(result.next())
                resultList.add(new JInfoDbRegion(result.getInt("id_regiao"), result.getString("regiao"), result.getInt("id_obroro"), result.getInt("id_operadora"), result.getInt("regiao_destino")));

        }catch( SQLException e){
            e.printStackTrace();
        } finally {
            closeConnection(result, statement, dbConnection);
        }

        return resultList;
    }

    public boolean regionContainsLocality(Integer idRegion, String locality, boolean destinationRegion) throws SQLException{
        return  false;
    }

    /**
     * Looks up a region for the carrier from an origin locality and uf and a destination locality
     * and uf. Only the first row returned is read, and only its id and name are set. No row, or
     * any exception, gives null.
     */
    public JInfoDbRegion getRegionForProcessing(Integer idCarrier, String uf, String locality, String destLocality, String destLocalityUf) {
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_REGION_FOR_PROCESSING);

            // Binding follows the placeholders: 1 carrier, 2 destLocality, 3 destLocalityUf, 4
            // carrier, 5 locality, 6 uf, 7 carrier, 8 uf compared with REGIAO, 9 carrier.
            // Reordering these lines silently swaps origin and destination.
            int index = 1;
            st.setInt(index++, idCarrier);
            st.setString(index++, destLocality);
            st.setString(index++, destLocalityUf);
            st.setInt(index++, idCarrier);
            st.setString(index++, locality);
            st.setString(index++, uf);
            st.setInt(index++, idCarrier);
            st.setString(index++, uf);
            st.setInt(index++, idCarrier);

            rs = st.executeQuery();

            if (!rs.next())
                return null;

            JInfoDbRegion region = new JInfoDbRegion();
            region.setIdRegion(rs.getInt("ID_REGIAO"));
            region.setRegion(rs.getString("REGIAO"));

            return region;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeConnection(rs, st,conn);
        }
        return null;
    }

    /**
     * Links a tariff to a region and adds id_operadoratr only when carrierTrId is positive; null
     * or 0 uses the two-column insert. Returns true only when a row is affected and a generated
     * key comes back. Either failure, or any other exception, is printed and gives false.
     */
    public boolean saveTariffRegion(Integer tariffId,Integer regionId,Integer carrierTrId) throws SQLException{
        String insertSql = "insert into TARIFASREGIOES (id_regiao,id_tarifa) values (?,?)";
        if(carrierTrId!=null && carrierTrId > 0){
            insertSql = "insert into TARIFASREGIOES (id_regiao,id_tarifa, id_operadoratr) values (?,?,?)" ;
        }

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;

        try{
            dbConnection = this.databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
            statement.setInt(1, regionId);
            statement.setInt(2, tariffId);
            // Must use the same condition as the SQL choice above, so the number of bound values
            // matches the number of placeholders.
            if(carrierTrId!=null && carrierTrId > 0)
                statement.setInt(3, carrierTrId);

            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                throw new SQLException("Creating -- failed, no rows affected.");
            }

            generatedKeys = statement.getGeneratedKeys();
            if (generatedKeys.next()) {
                return true;
            }
            else {
                throw new SQLException("Creating -- failed, no ID obtained.");
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            closeConnection(generatedKeys, statement,dbConnection);
        }

        return false;

    }

    /**
     * Inserts every region in one statement and maps each returned REGIAO to its new ID_REGIAO.
     * Duplicate names keep only the last id read. Errors are rethrown unchecked. An empty list
     * saves nothing and gives an empty map.
     */
    public Map<String, Integer> saveRegionsOfCarrier(List<JCarrierRegionDataDTO> listCarrierRegion, Integer idCarrier){
        Map<String, Integer> mapIds = new HashMap<>();
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        // Checked before opening a connection, because with no regions the builder would emit
        // VALUES with no tuples, which is not valid SQL.
        if (listCarrierRegion.isEmpty()) {
            return mapIds;
        }

        try {
            conn = this.databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(createSQLSaveRegionsOfCarrier(listCarrierRegion, idCarrier));
            rs = st.executeQuery();

            while (rs.next()) {
                mapIds.put(rs.getString("REGIAO"), rs.getInt("ID_REGIAO"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } finally {
            closeConnection(rs, st, conn);
        }
        return mapIds;
    }

    /**
     * Builds an INSERT inside a WITH clause whose RETURNING rows are selected back, so
     * executeQuery yields the inserted rows. For idCarrier 5 with regions (Sul, destiny 1) and
     * (O'Norte, no destiny), the values part becomes ('Sul', 5,1), ('O''Norte', 5, null).
     */
    private String createSQLSaveRegionsOfCarrier(List<JCarrierRegionDataDTO> listCarrierRegion, Integer idCarrier) {
        StringBuilder sql = new StringBuilder("WITH INSERIDAS AS " +
                "(INSERT INTO REGIOES " +
                "(REGIAO, ID_OPERADORA, REGIAO_DESTINO) " +
                "VALUES ");

        for(Iterator<JCarrierRegionDataDTO> it = listCarrierRegion.iterator(); it.hasNext();) {
            JCarrierRegionDataDTO regionDto = it.next();

            // Single quotes are doubled so the region name stays inside its SQL literal
            String regionName = String.valueOf(regionDto.getRegion()).replace("'", "''");
            // String.valueOf turns a null region name into the quoted text 'null', and a null
            // carrier into an unquoted SQL null.
            sql.append(String.format("('%s', %s", regionName, String.valueOf(idCarrier)));

            // A missing destiny is written as SQL null rather than left out, so every tuple keeps
            // three values.
            if(regionDto.getDestinyRegion()!=null)
                sql.append(String.format(",%s)", regionDto.getDestinyRegion().toString()));
            else
                sql.append(", null)");

            // Separator goes only between tuples, so the last one is followed directly by
            // RETURNING.
            sql.append(it.hasNext() ? ", " : "");
        }
        sql.append(" RETURNING * ) SELECT * FROM INSERIDAS");

        return sql.toString();
    }



}
