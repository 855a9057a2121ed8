package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbCostCenter;
import com.obroro.main.repository.interfaces.ICrudRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO responsavel por realizar a consulta, inserir, da tabela <b>CCUSTOS</b>.
 *
 */
@Repository
public class JCostCenterRepository extends ICrudRepository<JInfoDbCostCenter> {

    private static String COLUMN_CCENTER = "ccenter";

    private static String COLUMN_OBS = "observation";

    private static String COLUMN_ID_SITE = "id_site";

    private static String[] FIELDS = {COLUMN_CCENTER, COLUMN_OBS, COLUMN_ID_SITE};

    /**
     * Static fields initialize in textual order. This line must stay below the COLUMN_ constants,
     * or the search models would receive null names.
     */
    private static JSearchModel[] searchColumns = createSearchColumns();

    private static JSearchModel[] createSearchColumns() {
        JSearchModel[] columns = new JSearchModel[3];
        columns[0] = new JSearchModel(COLUMN_CCENTER, false, "", "", "");
        columns[1] = new JSearchModel(COLUMN_OBS, false, "", "", "");
        // Only the site entry is flagged true, and it names the SITES table and the id_site key.
        // The other two entries pass empty strings.
        columns[2] = new JSearchModel("site", true, COLUMN_ID_SITE, "SITES", COLUMN_ID_SITE);

        return columns;
    }

    /**
     * Table CCUSTOS with key property idCcenter and the three search models above.
     */
    public JCostCenterRepository() {
        super("CCUSTOS", "idCcenter", FIELDS, searchColumns);
    }

    /**
     * Responsavel por verificar se a um centro de custo com um determinado nome
     * dentro de um site.
     *
     * @param ccenterName Nome do centro de custo para verificacao.
     * @param idSite Id do site.
     *
     * @return True se ja existir, false se nao existir.
     *
     * @throws SQLException Caso ocorra erro durante a consulta.
     */
    public Boolean checkExists(final String ccenterName, final int idSite) throws SQLException {
        // Montando o comando SELECT para a tabela CCUSTOS.
        final String selectSql = "SELECT * FROM CCUSTOS WHERE LOWER(ccusto) LIKE LOWER(?) AND id_site=?";

        // Criando o objeto de conexao.
        Connection dbConnection = null;
        // Criando o statement.
        PreparedStatement statement = null;
        // Criando o resultSet para recuperar o resultado da pesquisa.
        ResultSet result = null;

        // The name is compared case-insensitively, so "Vendas" finds an existing "vendas". Because
        // LIKE is used, % or _ in the name act as wildcards.
        try {
            // Obtendo o objeto de conexao.
            dbConnection = databaseConnectionService.getDbConnection();

            statement = dbConnection.prepareStatement(selectSql);

            // Configura cc
            statement.setString(1, ccenterName);
            // Configura id do site
            statement.setInt(2, idSite);
            // Executa o SELECT
            result = statement.executeQuery();

            // One matching row is enough to report that the name exists.
            if (result.next()) {
                return true;
            }
        } // try.
        catch (final SQLException e) {
            // Any query error reaches the caller as a new SQLException with no message.
            throw new SQLException();
        } finally {
            // Encerra a conexao com o banco de dados.
            this.closeConnection(result, statement, dbConnection);
        }

        return false;
    }

    /**
     * Conta o numero de ccustos de um site
     *
     * @param idSite O id do site que tera os ccustos contados
     * @return um inteiro com a quantidade de ccustos de um determinado site;
     */
    public Integer countCcostBySite(final Integer idSite) throws SQLException {
        // Loads every cost center of the site and counts the list in memory. A site with none
        // gives 0.
        final String SELECT = "SELECT * FROM ccustos WHERE id_site=?";
        return getAllBySql(SELECT, new Object[]{idSite}).size();
    }

    /**
     * Retorna uma lista de custos de um site
     *
     * @param idSite - id do site em questao
     * @return lista de objetos do tipo {@link JInfoDbCostCenter}
     */
    public List<JInfoDbCostCenter> getCcostBySite(final Integer idSite) throws SQLException {
        final String SELECT = "SELECT * FROM ccustos WHERE id_site=? ORDER BY id_ccusto";
        return getAllBySql(SELECT, new Object[]{idSite});
    }

    /**
     * Lista todos os centros de custo da base
     *
     * @return lista de objetos do tipo {@link JInfoDbCostCenter}
     * @throws SQLException Caso ocorra erro durante a consulta.
     */
    public List<JInfoDbCostCenter> listCostCenters() throws SQLException {
        // No filter and no ORDER BY, so the rows come back from every site in database order.
        final String SELECT = "SELECT * FROM CCUSTOS";
        return getAllBySql(SELECT, new Object[0]);
    }

}
