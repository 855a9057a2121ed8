/*
 * Configures the generic CRUD base for DEPARTAMENTOS with its table, id attribute, field names and
 * search columns. Two extra queries use the inherited connection service and closeConnection: one
 * lists a site's departments, the other tests whether a name already exists in a site.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbDepartment;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JDepartmentRepository extends ICrudRepository<JInfoDbDepartment> {

    private static String COLUMN_DEPARTMENT = "department";
    private static String COLUMN_OBS = "obs";
    private static String COLUMN_ID_SITE = "id_site";

    private static String[] FIELDS = {COLUMN_DEPARTMENT, COLUMN_OBS, COLUMN_ID_SITE};

    private static JSearchModel[] searchColumns = createSearchColumns();

    public JDepartmentRepository() {
        super("DEPARTAMENTOS", "idDepartment", FIELDS, searchColumns);
    }

    /**
     * The first two entries are the plain text columns with empty extra arguments; the third names
     * site with the id_site column and the SITES table.
     */
    private static JSearchModel[] createSearchColumns(){

        JSearchModel[] columns = new JSearchModel[3];
        columns[0] = new JSearchModel(COLUMN_DEPARTMENT, false, "", "", "");
        columns[1] = new JSearchModel(COLUMN_OBS, false, "", "", "");
        columns[2] = new JSearchModel("site", true, COLUMN_ID_SITE, "SITES", COLUMN_ID_SITE);

        return columns;
    }

    /**
     * Returns every department of the site, or an empty list when none match.
     */
    public List<JInfoDbDepartment> findBySite(Integer siteId) throws SQLException {
        List<JInfoDbDepartment> departaments = new ArrayList<JInfoDbDepartment>();
        final String selectSql="SELECT * FROM departamentos WHERE id_site=?";
        Connection dbConnection=null;
        PreparedStatement statement=null;
        ResultSet result=null;

        try{
            dbConnection=databaseConnectionService.getDbConnection();
            statement=dbConnection.prepareStatement(selectSql);
            statement.setInt(1,siteId);
            result=statement.executeQuery();

            while(result.next()){
                departaments.add(new JInfoDbDepartment(result.getInt("id_departamento"),result.getString("departamento"),result.getString("obs"),result.getInt("id_site")));
            }
        }catch(SQLException e){
            // The driver error is replaced by a new SQLException with no message or cause; a null
            // siteId fails earlier on unboxing with a NullPointerException.
            throw new SQLException();
        }finally {
            closeConnection(result,statement,dbConnection);
        }
        return departaments;
    }

    /**
     * Case-insensitive match of the name within one site, so "sales" finds "Sales". The name is
     * used as a LIKE pattern, so a % or _ in it acts as a wildcard.
     */
    public Boolean checkExists(String departmentName, int idSite) throws SQLException {
        final String selectSql="SELECT * FROM departamentos WHERE LOWER(departamento) LIKE LOWER(?) AND id_site=?";
        Connection dbConnection=null;
        PreparedStatement statement=null;
        ResultSet result=null;

        try{
            dbConnection=databaseConnectionService.getDbConnection();
            statement=dbConnection.prepareStatement(selectSql);
            statement.setString(1, departmentName);
            statement.setInt(2, idSite);
            result=statement.executeQuery();

            if(result.next()) {
                return true;
            }
        }catch(SQLException e){
            throw new SQLException();
        }finally {
            closeConnection(result,statement,dbConnection);
        }
        return false;
    }

}
