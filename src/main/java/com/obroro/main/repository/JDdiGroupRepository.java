/*
 * Stores DDI groups in GRUPOSDDI and their links to countries (GRUPOSPAISES) and carriers
 * (GRUPOSDDIOPERADORAS) with plain JDBC. Every method asks the injected service for a connection
 * and releases the result set, statement and connection through closeConnection in a finally
 * block. saveGroupsDDIOfCarrier is the composite path: it checks each group with
 * groupOfCarrierExists, creates missing groups with saveDDIGroup, writes their country rows with
 * saveGroupCountries and batches the carrier links last. Most methods print and swallow errors and
 * report failure as -1, false or an empty list, while saveGroupsDDIOfCarrier and
 * saveGroupCountries rethrow them unchecked.
 */
package com.obroro.main.repository;

import com.obroro.main.dto.JCountryRequestDTO;
import com.obroro.main.dto.JDDIGroupDTO;
import com.obroro.main.model.db.JInfoDbDdiGroup;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JDdiGroupRepository {

    /**
     * Asked for a connection at the start of each method; that connection is closed in the same
     * method's finally block.
     */
    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    /**
     * Inserts one group name and returns its generated id, or -1 on any failure, including the two
     * SQLExceptions thrown inside the try, which the catch prints instead of propagating.
     */
    public Integer saveDDIGroup(final String group) throws SQLException {
        final String insertSql = "insert into GRUPOSDDI (grupo) values (?)";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
            statement.setString(1, group);

            int affectedRows = statement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Creating -- failed, no rows affected.");
            }

            generatedKeys = statement.getGeneratedKeys();
            if (generatedKeys.next()) {
                // With one inserted row affectedRows is 1, so this reads the first column of the
                // generated-key row; finally still closes everything before the value leaves the
                // method.
                return generatedKeys.getInt(affectedRows);
            } else {
                throw new SQLException("Creating -- failed, no ID obtained.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(generatedKeys, statement, dbConnection);
        }
        // Reached only through the catch block.
        return -1;
    }

    /**
     * Links a group to a country; true when the driver reports a generated key for the new row,
     * false on zero rows, no key or any exception.
     */
    public boolean saveGroupCountry(final Integer ddiGroupId, final Integer idCountry) throws SQLException {
        final String insertSql = "insert into GRUPOSPAISES (id_grupoddi,id_pais) values (?,?)";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
            statement.setInt(1, ddiGroupId);
            statement.setInt(2, idCountry);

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

    public boolean saveGroupCarrier(final Integer ddiGroupId, final Integer idCarrier) throws SQLException {
        // The column list puts id_operadora first, so the carrier id is bound to index 1 and the
        // group id to index 2, the reverse of the parameter order.
        final String insertSql = "insert into GRUPOSDDIOPERADORAS (id_operadora,id_grupoddi) values (?,?)";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
            statement.setInt(1, idCarrier);
            statement.setInt(2, ddiGroupId);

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
     * Lists the groups linked to a carrier; the third constructor argument of each result is left
     * null. Only SQLException is caught, so a null idCarrier fails on unboxing and propagates,
     * while a query error returns the rows read so far.
     */
    public List<JInfoDbDdiGroup> getDDIGroupsOfCarrier(Integer idCarrier) throws SQLException {

        List<JInfoDbDdiGroup> resultList = new ArrayList<JInfoDbDdiGroup>();
        final String selectSql="SELECT * FROM gruposddi AS gd INNER JOIN gruposddioperadoras AS go ON gd.id_grupoddi=go.id_grupoddi WHERE go.id_operadora=?";
        Connection dbConnection=null;
        PreparedStatement statement=null;
        ResultSet result=null;

        try{
            dbConnection=databaseConnectionService.getDbConnection();
            statement=dbConnection.prepareStatement(selectSql);
            statement.setInt(1,idCarrier);
            result=statement.executeQuery();

            while(result.next()){
                resultList.add(new JInfoDbDdiGroup(result.getInt("id_grupoddi"),result.getString("grupo"), null));
            }
        }catch(SQLException e){
            e.printStackTrace();
        }finally {
            closeConnection(result,statement,dbConnection);
        }
        return resultList;
    }

    /**
     * True only when exactly one row changed: an unknown id gives 0 rows and false, as does any
     * exception.
     */
    public boolean updateGroup(JInfoDbDdiGroup ddiGroup) throws SQLException {
        final String update = "UPDATE gruposddi SET grupo=? WHERE id_grupoddi=?";
        Connection dbConnection = null;
        PreparedStatement statement = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
            statement.setString(1, ddiGroup.getGroup());
            statement.setInt(2, ddiGroup.getIdGroup());
            int affectedRows = statement.executeUpdate();

            if (affectedRows == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(null, statement, dbConnection);
        }
        return false;
    }

    /**
     * Deletes all country links of the group and returns true when at least one row went.
     */
    public boolean removeCountriesFromGroup(final Integer ddiGroupId)throws SQLException{
        final String delete="delete from GRUPOSPAISES where id_grupoddi=?";
        Connection dbConnection=null;
        PreparedStatement statement=null;

        try{
            dbConnection=databaseConnectionService.getDbConnection();

            statement=dbConnection.prepareStatement(delete, Statement.RETURN_GENERATED_KEYS);
            statement.setInt(1,ddiGroupId);
            int affectedRows=statement.executeUpdate();
            // Failures also end in false, so false does not tell an empty group from an error.
            if(affectedRows>=1){
                return true;
            }else{
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeConnection(null,statement,dbConnection);
        }
        return false;
    }

    /**
     * Deletes every group link of the carrier; the row count and any error are discarded, so
     * callers cannot tell whether anything was removed.
     */
    public void removeGroupsFromCarrier(final Integer idCarrier)throws SQLException{
        final String delete="delete from GRUPOSDDIOPERADORAS where id_operadora=?";
        Connection dbConnection=null;
        PreparedStatement statement=null;

        try{
            dbConnection=databaseConnectionService.getDbConnection();
            statement=dbConnection.prepareStatement(delete, Statement.RETURN_GENERATED_KEYS);
            statement.setInt(1,idCarrier);
            statement.executeUpdate();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeConnection(null,statement,dbConnection);
        }
    }

    /**
     * Case-insensitive substring search on the group name: "ab" becomes the pattern %AB% against
     * UPPER(GRUPO). A % or _ in the input acts as a LIKE wildcard, and a null group fails inside
     * the try and yields an empty list.
     */
    public List<JDDIGroupDTO> searchByGroup(final String group) {
        List<JDDIGroupDTO> list = new ArrayList<JDDIGroupDTO>();
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement("SELECT * FROM GRUPOSDDI WHERE UPPER(GRUPO) LIKE ?");
            int index = 1;
            st.setString(index++, "%" + group.toUpperCase() + "%");
            rs = st.executeQuery();

            while (rs.next()) {
                JDDIGroupDTO ddi = new JDDIGroupDTO();
                ddi.setIdGroup(rs.getInt("ID_GRUPODDI"));
                ddi.setGroup(rs.getString("GRUPO"));
                list.add(ddi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }
        return list;
    }

    /**
     * Attaches the given groups to a carrier and returns a map from each replaced group id (null
     * for a group without one) to the id of the group row created for it, or null when no group
     * was created or the list is null.
     */
    public HashMap<Integer, Integer> saveGroupsDDIOfCarrier(List<JDDIGroupDTO> ddiGroups, Integer idCarrier) {
        HashMap<Integer,Integer> map = null;
        Connection conn = null;
        PreparedStatement st = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn
                    .prepareStatement("INSERT INTO GRUPOSDDIOPERADORAS (ID_OPERADORA, ID_GRUPODDI) " + "VALUES (?, ?)");
            if (ddiGroups != null) {
                for (JDDIGroupDTO g : ddiGroups) {
                    // A group is saved as a new row when it has no id or is not yet linked to this
                    // carrier; a linked group keeps its id. Example: [(null,"A"), (5, linked)]
                    // with A saved as 12 gives map {null=12} and links (carrier,12) and
                    // (carrier,5).
                    if (g.getIdGroup() == null || !groupOfCarrierExists(g.getIdGroup(), idCarrier)) {
                    	if(map == null) {
                    	    map = new HashMap<Integer,Integer>();
                    	}

                    	// saveDDIGroup reports failure as -1 instead of throwing, so this check
                    	// turns it into an exception that stops the whole loop.
                    	int newId = saveDDIGroup(g.getGroup());
                    	if (newId == -1) {
                    	    throw new SQLException("Creating -- failed, no ID obtained.");
                    	}
                        map.put(g.getIdGroup(), newId);
                    	// The DTO is changed in place so the link and country rows below use the
                    	// new id, and the caller's list sees it too.
                    	g.setIdGroup(newId);
                    }
                    int index = 1;
                    st.setInt(index++, idCarrier);
                    st.setInt(index++, g.getIdGroup());
                    st.addBatch();
                    // Country rows are written here, inside the loop, while the carrier links wait
                    // for executeBatch after it; an exception part-way means executeBatch never
                    // runs, so no link from this call is inserted.
                    saveGroupCountries(g.getIdGroup(), idCarrier, g.getCountries());
                }
                st.executeBatch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the single-row methods, failures reach the caller as an unchecked exception.
            throw new RuntimeException(e);
        } finally {
            closeConnection(null, st, conn);
        }
        return map;
    }


    /**
     * True when the carrier already has this group linked; id 0 returns false without a query, and
     * an SQL error also gives false.
     */
    private boolean groupOfCarrierExists(int idGroup, final int idCarrier) throws SQLException {
        final String selectSql="SELECT * FROM gruposddi AS gd INNER JOIN gruposddioperadoras AS go ON gd.id_grupoddi=go.id_grupoddi WHERE go.id_operadora=? AND gd.id_grupoddi = ?";
        Connection dbConnection=null;
        PreparedStatement statement=null;
        ResultSet result=null;

        if (idGroup == 0) return false;

        try{
            dbConnection=databaseConnectionService.getDbConnection();
            statement=dbConnection.prepareStatement(selectSql);
            statement.setInt(1,idCarrier);
            statement.setInt(2,idGroup);
            result=statement.executeQuery();

            if (result.next())return true;
            else return false;

        }catch(SQLException e){
            e.printStackTrace();
        }finally {
            closeConnection(result,statement,dbConnection);
        }
        return false;
    }



    /**
     * Inserts all countries of a group in one multi-row INSERT. Three countries give values (?,?),
     * (?,?), (?,?) with the group id at indexes 1, 3, 5 and the country ids at 2, 4, 6.
     */
    public boolean saveGroupCountries(Integer ddiGroupId, Integer idCarrier, List<JCountryRequestDTO> countries) throws SQLException {
        String insertSql = "insert into GRUPOSPAISES (id_grupoddi, id_pais) values ";

        // A null list throws here, before the try; an empty list leaves the text ending at "values
        // " with no parameters to bind.
        if(countries.size() > 0) {
            for(int i=0;i < countries.size(); i++) {
                if(i==0) {
                    insertSql = insertSql + "(?,?)";
                } else {
                    insertSql = insertSql + ", (?,?)";
                }
            }
        }

        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);

            for(int i=0; i< countries.size(); i++) {

                // Both branches bind the same indexes as i*2+1 and i*2+2; i = 0 gives 1 and 2.
                if(i == 0) {
                    statement.setInt(1, ddiGroupId);
                    statement.setInt(2, countries.get(i).getIdCountry());
                } else {
                    statement.setInt(i*2 + 1, ddiGroupId);
                    statement.setInt(i*2 + 2, countries.get(i).getIdCountry());
                }
            }

            // The one fully bound statement is sent as a single-entry batch.
            statement.addBatch();
            statement.executeBatch();

            generatedKeys = statement.getGeneratedKeys();
            // Success needs only one generated key; a missing key becomes an SQLException that the
            // catch rethrows as RuntimeException.
            if (generatedKeys.next()) {
                return true;
            } else {
                throw new SQLException("Creating -- failed, no ID obtained.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            closeConnection(generatedKeys, statement, dbConnection);
        }

    }

    /**
     * Closes in reverse order of opening and skips nulls; a failure to close one resource is
     * printed and does not stop the others from closing.
     */
    private void closeConnection(ResultSet resultSet, PreparedStatement statement, Connection dbConnection) {
        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException e) {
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
