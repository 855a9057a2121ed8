package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * A classe JConfigurationInputRepository faz a comunicacao com a tabela de
 * configuracao de inputs no banco de dados, realizando insercao e alteracao em
 * tabelas.
 */
@Repository
public class JConfigurationInputRepository extends ICrudRepository<JInfoDbConfigurationInput> {

    /**
     * Property names passed to the base class with the table name. The statements below list their
     * columns explicitly and do not read this array.
     */
    private static String[] FIELDS = {
            "idInput", 
            "ip", 
            "port", 
            "login", 
            "password", 
            "file", 
            "scheduleType", 
            "weekDaySchedule", 
            "specificDaySchedule", 
            "scheduleHour", 
            "deleteFile", 
            "cutDigits", 
            "checkInCategory", 
            "checkOutCategory",
            "semiPrivCheckIn", 
            "semiPrivCheckOut",
            "centralType",
            "idTimezone",
            "interval",
            "cutReceived"
        };

    /**
     * Every method takes a new connection from this service and closes it in its finally block.
     */
    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    /** String que possui todos os comandos para inserir os dados */
    private static final String INSERT_CONFIGFTP = "INSERT INTO configuracoesinputs (id_input, ip, porta, login, senha, arquivo, agendamento, dia_semana, dia_especifico, hora, delete_arquivo, recortar_digitos, categoria_checkin, categoria_checkout,semi_priv_checkin, semi_priv_checkout, tipo_central, id_timezone, intervalo, tipo_conexao, verificacao_ip_remoto, recortar_recebidas) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /** String que possui todos os comandos para alterar os dados */
    private static final String UPDATE_CONFIGFTP = "UPDATE configuracoesinputs SET id_input=?, ip=?, porta=?, login=?, senha=?, arquivo=?, agendamento=?, dia_semana=?, dia_especifico=?, hora=?, delete_arquivo=?, recortar_digitos=?, categoria_checkin=?, categoria_checkout=?,semi_priv_checkin=?, semi_priv_checkout=?, tipo_central=?, id_timezone=?, intervalo=?, tipo_conexao = ?, verificacao_ip_remoto = ?, recortar_recebidas = ? WHERE id_configuracao=?";

    /** String que possui todos os comandos para consultar os dados */
    private static final String SELECT_CONFIGFTP = "SELECT * FROM configuracoesinputs WHERE id_configuracao=?";

    /**
     * String que possui todos os comandos para consultar os dados atraves do id
     * do input
     */
    private static final String SELECT_CONFIGFTP_FROM_INPUT = "SELECT * FROM configuracoesinputs WHERE id_input=?";

    /**
     * The base is built with table configuracoesinputs, key property idConfiguracaoInput and no
     * search columns.
     */
    public JConfigurationInputRepository() {
        super("configuracoesinputs", "idConfiguracaoInput", FIELDS, new JSearchModel[0]);
    }

    /**
     * Consulta na tabela {@code configuracoesinputs} através do id, e retorna
     * um valor do tipo {@link JInfoDbConfigurationInput}.
     *
     * @param idConfigInput A variável declara o id da configuração do input.
     * @return Um objeto do tipo {@link JInfoDbConfigurationInput} com os
     *         parâmetros obtidos no banco de dados.
     */
    public JInfoDbConfigurationInput consultConfigInput(final int idConfigInput) throws SQLException {
        // variaveis para consulta
        JInfoDbConfigurationInput resultConfigFtp = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Connection dbConnection = null;

        // A SQLException from the query or the mapping is caught here and never reaches callers. A
        // null result means either no matching row or a failed query.
        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(SELECT_CONFIGFTP);
            statement.setInt(1, idConfigInput);
            resultSet = statement.executeQuery();
            // Only the first row is mapped. recortar_digitos is read with getObject so that SQL
            // NULL stays null. The getInt and getBoolean columns read NULL as 0 and false.
            if (resultSet.next()) {
                // A NULL dia_especifico gives a null Calendar. Otherwise the stored instant is
                // placed in a Calendar in the JVM default time zone.
                Calendar specificDaySchedule = null;
                final Timestamp specificDay = resultSet.getTimestamp("dia_especifico");
                if (specificDay != null) {
                    specificDaySchedule = Calendar.getInstance();
                    specificDaySchedule.setTimeInMillis(resultSet.getTimestamp("dia_especifico").getTime());
                }

                // preenche o objeto de configuracao com os dados no banco
                resultConfigFtp = new JInfoDbConfigurationInput(idConfigInput, resultSet.getInt("id_input"),
                        resultSet.getString("ip"), resultSet.getInt("porta"), resultSet.getString("login"),
                        resultSet.getString("senha"), resultSet.getString("arquivo"), resultSet.getInt("agendamento"),
                        resultSet.getString("dia_semana"), specificDaySchedule, resultSet.getString("hora"),
                        resultSet.getBoolean("delete_arquivo"), (Integer) resultSet.getObject("recortar_digitos"),
                        resultSet.getInt("categoria_checkin"), resultSet.getInt("categoria_checkout"),
                        resultSet.getInt("semi_priv_checkin"), resultSet.getInt("semi_priv_checkout"),
                        resultSet.getInt("tipo_central"), resultSet.getString("id_timezone"),
                        resultSet.getInt("intervalo"), resultSet.getInt("tipo_conexao"),
                        resultSet.getBoolean("verificacao_ip_remoto"), 
                        resultSet.getBoolean("recortar_recebidas"));

            }// if
        } // try
        catch (final SQLException e) {
            // The stack trace goes to standard error and null is returned instead of rethrowing.
            e.printStackTrace();
            return resultConfigFtp;
        } finally {
            // Runs on success and on error, so the result set, statement and connection are always
            // handed to closeConnection.
            closeConnection(resultSet, statement, dbConnection);
        }

        return resultConfigFtp;
    }// consultConfigInput()

    /**
     * Consulta na tabela {@code configuracoesinputs} através do idInput, e
     * retorna um valor do tipo {@link JInfoDbConfigurationInput}.
     *
     * @param idInput A variável declara o id do input.
     * @return Um objeto do tipo {@link JInfoDbConfigurationInput} com os
     *         parâmetros obtidos no banco de dados.
     */
    public JInfoDbConfigurationInput consultConfigInputFromInput(final int idInput) throws SQLException {
        // variaveis para consulta
        JInfoDbConfigurationInput resultConfigFtp = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Connection dbConnection = null;
        // Same mapping as consultConfigInput, but looked up by id_input, with the id taken from
        // the row's id_configuracao. If several configurations share one input, only the first row
        // is used, and without ORDER BY the database decides which row that is.
        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(SELECT_CONFIGFTP_FROM_INPUT);
            statement.setInt(1, idInput);

            resultSet = statement.executeQuery();

            if (resultSet.next()) {
                Calendar specificDaySchedule = null;
                final Timestamp specificDay = resultSet.getTimestamp("dia_especifico");
                if (specificDay != null) {
                    specificDaySchedule = Calendar.getInstance();
                    specificDaySchedule.setTimeInMillis(resultSet.getTimestamp("dia_especifico").getTime());
                }

                // preenche o objeto de configuracao com os dados no banco
                resultConfigFtp = new JInfoDbConfigurationInput(resultSet.getInt("id_configuracao"),
                        resultSet.getInt("id_input"), resultSet.getString("ip"), resultSet.getInt("porta"),
                        resultSet.getString("login"), resultSet.getString("senha"), resultSet.getString("arquivo"),
                        resultSet.getInt("agendamento"), resultSet.getString("dia_semana"), specificDaySchedule,
                        resultSet.getString("hora"), resultSet.getBoolean("delete_arquivo"),
                        (Integer) resultSet.getObject("recortar_digitos"), resultSet.getInt("categoria_checkin"),
                        resultSet.getInt("categoria_checkout"), resultSet.getInt("semi_priv_checkin"),
                        resultSet.getInt("semi_priv_checkout"), resultSet.getInt("tipo_central"),
                        resultSet.getString("id_timezone"), resultSet.getInt("intervalo"), 
                        resultSet.getInt("tipo_conexao"), resultSet.getBoolean("verificacao_ip_remoto"), 
                        resultSet.getBoolean("recortar_recebidas"));

            }// if
        } // try
        catch (final SQLException e) {
            e.printStackTrace();
            return resultConfigFtp;
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }

        return resultConfigFtp;
    }// consultConfigInputFromInput()

    /**
     * Atualiza os dados na tabela {@code configuracoesinputs}, e retorna um
     * valor do tipo {@link Boolean}.
     *
     * @param newConfigInput
     *            A variável correspondendo ao novo objeto de configuracao.
     *
     * @return Um objeto do tipo {@link Boolean} indicando se atualizou ou nao.
     */
    public boolean updateConfigInput(final JInfoDbConfigurationInput newConfigInput) throws SQLException {
        // variaveis para consulta

        boolean result = false;
        PreparedStatement statement = null;
        Connection dbConnection = null;
        // Returns true only when the UPDATE changed at least one row. Any exception, including the
        // no-row case below, is printed and becomes false.
        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            // Indexes 1 to 22 follow the column order of UPDATE_CONFIGFTP, and 23 is the WHERE
            // key. Adding a column means renumbering every index after it.
            statement = dbConnection.prepareStatement(UPDATE_CONFIGFTP, Statement.RETURN_GENERATED_KEYS);
            // configura o id do input
            statement.setInt(1, newConfigInput.getIdInput());
            // configura o ip
            statement.setString(2, newConfigInput.getIp());
            // configura a porta
            statement.setInt(3, newConfigInput.getPort());
            // configura o login
            statement.setString(4, newConfigInput.getLogin());
            // configura a senha
            statement.setString(5, newConfigInput.getPassword());
            // configura o arquivo
            statement.setString(6, newConfigInput.getFile());
            // configura o tipo de agendamento
            statement.setObject(7, newConfigInput.getScheduleType(), Types.SMALLINT);
            // configura o dia da semana
            statement.setObject(8, newConfigInput.getWeekDaySchedule(), Types.VARCHAR);
            // configura o dia do calendario
            if (newConfigInput.getSpecificDaySchedule() == null) {
                // A null with an explicit SQL type lets drivers that need the type write NULL.
                statement.setObject(9, null, Types.TIMESTAMP);
            } else {
                // Only the Calendar's instant in milliseconds is stored. Its time zone is not
                // kept.
                statement.setObject(9, new Timestamp(newConfigInput.getSpecificDaySchedule().getTimeInMillis()),
                        Types.TIMESTAMP);
            }
            // configura a hora
            statement.setObject(10, newConfigInput.getScheduleHour(), Types.VARCHAR);
            // configura um boolean para deletar ou nao o arquivo
            statement.setObject(11, newConfigInput.isDeleteFile(), Types.BOOLEAN);

            // configura o recorte de digitos
            statement.setObject(12, newConfigInput.getCutDigits(), Types.INTEGER);

            // configura a categoria de check in
            statement.setObject(13, newConfigInput.getCheckInCategory(), Types.SMALLINT);
            // configura a categoria de check out
            statement.setObject(14, newConfigInput.getCheckOutCategory(), Types.SMALLINT);

            // configura a categoria semi privativa de check in
            statement.setObject(15, newConfigInput.getSemiPrivCheckIn(), Types.SMALLINT);
            // configura a categoria semi privativa de check out
            statement.setObject(16, newConfigInput.getSemiPrivCheckOut(), Types.SMALLINT);

            statement.setInt(17, newConfigInput.getCentralType());
            
            statement.setString(18, newConfigInput.getIdTimezone());
            // An unset interval is written as SQL NULL. Connection type and remote verification
            // get default values instead.
            if (newConfigInput.getInterval() == null) {
                statement.setObject(19, null, Types.INTEGER);
            } else {
                statement.setInt(19, newConfigInput.getInterval());
            }
            
            if (newConfigInput.getConnectionType() == null) {
                // An unset connection type is stored as 0, the same default that saveConfigInput
                // writes.
                statement.setObject(20, 0, Types.INTEGER);
            } else {
                statement.setInt(20, newConfigInput.getConnectionType());
            }
            if (newConfigInput.getRemoteVerification() == null) {
                // An unset remote verification defaults to true, as in saveConfigInput.
                statement.setObject(21, true, Types.INTEGER);
            } else {
                statement.setBoolean(21, newConfigInput.getRemoteVerification());
            }
            // An unset cutReceived is stored as false, as in saveConfigInput.
            statement.setBoolean(22, newConfigInput.getCutReceived() == null ? false:newConfigInput.getCutReceived());
            // id config input
            statement.setInt(23, newConfigInput.getIdConfiguracaoInput());

            // executa o comando
            final int affectedRows = statement.executeUpdate();

            // No row with this id_configuracao means nothing changed. The throw is caught below
            // and the method returns false.
            if (affectedRows == 0) {
                throw new SQLException("update config input failed, no rows affected.");
            }
        } // try
        catch (final Exception e) {
            // error occurs
            e.printStackTrace();
            return result;
        } finally {
            // encerra a conexao com o banco de dados
            closeConnection(statement, dbConnection);
        }

        // atualizacao realizada com sucesso
        result = true;
        return result;
    }// updateConfigInput()

    /**
     * Insere um novo objeto do tipo {@link JInfoDbConfigurationInput} na
     * tabela, e retorna um valor do tipo {@link JInfoDbConfigurationInput}
     *
     * @param newConfigInput
     *            A variável correspondendo ao novo objeto de ConfigInput.
     * @return Um objeto do tipo {@link JInfoDbConfigurationInput} inserido no
     *         banco de dados.
     */
    public JInfoDbConfigurationInput saveConfigInput(final JInfoDbConfigurationInput newConfigInput) throws SQLException {
        // variaveis para consulta
        PreparedStatement statement = null;
        Connection dbConnection = null;
        ResultSet generatedKeys = null;
        // On success the argument itself receives the generated id and is returned. On any failure
        // null is returned and the argument's id is not set.
        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            // Indexes 1 to 22 must follow the column order of INSERT_CONFIGFTP. id_configuracao is
            // not inserted and comes back as a generated key.
            statement = dbConnection.prepareStatement(INSERT_CONFIGFTP, Statement.RETURN_GENERATED_KEYS);
            // configura o id do input
            statement.setInt(1, newConfigInput.getIdInput());
            // configura o ip
            statement.setString(2, newConfigInput.getIp());
            // configura a porta
            statement.setInt(3, newConfigInput.getPort());
            // configura o login
            statement.setString(4, newConfigInput.getLogin());
            // configura a senha
            statement.setString(5, newConfigInput.getPassword());
            // configura o arquivo
            statement.setString(6, newConfigInput.getFile());
            // configura o tipo de agendamento
            statement.setObject(7, newConfigInput.getScheduleType(), Types.SMALLINT);
            // configura o dia da semana
            statement.setObject(8, newConfigInput.getWeekDaySchedule(), Types.VARCHAR);
            // configura o dia do calendario
            if (newConfigInput.getSpecificDaySchedule() == null) {
                statement.setObject(9, null, Types.TIMESTAMP);
            } else {
                statement.setObject(9, new Timestamp(newConfigInput.getSpecificDaySchedule().getTimeInMillis()),
                        Types.TIMESTAMP);
            }
            // configura a hora
            statement.setObject(10, newConfigInput.getScheduleHour(), Types.VARCHAR);
            // configura um boolean para deletar ou nao o arquivo
            statement.setObject(11, newConfigInput.isDeleteFile(), Types.BOOLEAN);
            // configura o recorte de digitos
            statement.setObject(12, newConfigInput.getCutDigits(), Types.INTEGER);
            // configura a categoria de check in
            statement.setObject(13, newConfigInput.getCheckInCategory(), Types.SMALLINT);
            // configura a categoria de check out
            statement.setObject(14, newConfigInput.getCheckOutCategory(), Types.SMALLINT);

            // configura a categoria semi privativa de check in
            statement.setObject(15, newConfigInput.getSemiPrivCheckIn(), Types.SMALLINT);
            // configura a categoria semi privativa de check out
            statement.setObject(16, newConfigInput.getSemiPrivCheckOut(), Types.SMALLINT);

            statement.setInt(17, newConfigInput.getCentralType());
            
            statement.setString(18,newConfigInput.getIdTimezone());
            
            if(newConfigInput.getInterval() != null){
            	statement.setInt(19,newConfigInput.getInterval());
            }else{
            	// SQL NULL when the interval is unset, matching updateConfigInput.
            	statement.setNull(19,Types.INTEGER);
            }
            
            if(newConfigInput.getConnectionType() != null){
            	statement.setInt(20, newConfigInput.getConnectionType());
            }else{
            	// Defaults to 0 when unset, matching updateConfigInput.
            	statement.setInt(20, 0);
            }
            
            if(newConfigInput.getRemoteVerification() != null){
            	statement.setBoolean(21, newConfigInput.getRemoteVerification());
            }else{
            	// Defaults to true when unset, matching updateConfigInput.
            	statement.setBoolean(21, true);
            }
            
            // A null cutReceived is stored as false.
            statement.setBoolean(22, newConfigInput.getCutReceived() == null ? false:newConfigInput.getCutReceived());
            // executa o comando
            final int affectedRows = statement.executeUpdate();

            // Zero inserted rows is turned into an exception so that the catch returns null.
            if (affectedRows == 0) {
                throw new SQLException("Creating condig input failed, no rows affected.");
            }

            // Keys are read before finally closes the statement, because closing the statement
            // also closes this result set.
            generatedKeys = statement.getGeneratedKeys();
            if (generatedKeys.next()) {
                // seta o novo id no modelo do objeto e retorna o objeto
                newConfigInput.setIdConfiguracaoInput(generatedKeys.getInt(affectedRows));
                return newConfigInput;
            } else {
                // Without a generated key the caller gets null.
                throw new SQLException("Creating config input failed, no ID obtained.");
            }

        } // try
        catch (final Exception e) {
            // caso tenha dado erro
            e.printStackTrace();
            return null;
        } finally {
            // encerra a conexao com o banco de dados
            closeConnection(generatedKeys, statement, dbConnection);
        }

    }// saveConfigInput()

    /**
     * Consulta a configuracao do input associado a uma central.
     *
     * @param idCentral Id da central.
     * @return A configuracao encontrada, ou null se nao houver ou em caso de erro.
     */
    public JInfoDbConfigurationInput consultConfigInputByCentral(int idCentral) {
        // The left join keeps an input of the central that has no configuration row. That row
        // still yields a non-null object, with id_configuracao 0, text columns null, numeric
        // columns 0 and booleans false. Both tables supply id_input. A JDBC lookup by name returns
        // the first matching column, which here is the one from inputs.
        String query = "select * from inputs i left join configuracoesinputs ci on i.id_input = ci.id_input where i.id_central = ?";
        // variaveis para consulta
        JInfoDbConfigurationInput config = null;
        PreparedStatement statement = null;
        Connection dbConnection = null;
        ResultSet resultSet = null;
        try {
            dbConnection = this.databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(query);
            statement.setInt(1, idCentral);

            resultSet = statement.executeQuery();
            //preenche o retorno com os dados encontrados no banco
            if (resultSet.next()) {
                // When the central has several inputs, only the first row is mapped, and no ORDER
                // BY decides which one that is.
                Calendar specificDaySchedule = null;
                final Timestamp specificDay = resultSet.getTimestamp("dia_especifico");
                if (specificDay != null) {
                    specificDaySchedule = Calendar.getInstance();
                    specificDaySchedule.setTimeInMillis(resultSet.getTimestamp("dia_especifico").getTime());
                }

                config = new JInfoDbConfigurationInput(resultSet.getInt("id_configuracao"),
                        resultSet.getInt("id_input"), resultSet.getString("ip"), resultSet.getInt("porta"),
                        resultSet.getString("login"), resultSet.getString("senha"), resultSet.getString("arquivo"),
                        resultSet.getInt("agendamento"), resultSet.getString("dia_semana"), specificDaySchedule,
                        resultSet.getString("hora"), resultSet.getBoolean("delete_arquivo"),
                        (Integer) resultSet.getObject("recortar_digitos"), resultSet.getInt("categoria_checkin"),
                        resultSet.getInt("categoria_checkout"), resultSet.getInt("semi_priv_checkin"),
                        resultSet.getInt("semi_priv_checkout"), resultSet.getInt("tipo_central"),
                        resultSet.getString("id_timezone"), resultSet.getInt("intervalo"),
                        resultSet.getInt("tipo_conexao"), resultSet.getBoolean("verificacao_ip_remoto"),
                        resultSet.getBoolean("recortar_recebidas"));
            }// if

        } catch (SQLException ex) {
            // A query failure is logged at SEVERE and the method returns null. The method declares
            // no checked exception.
            Logger.getLogger(JConfigurationInputRepository.class.getName()).log(Level.SEVERE, null, ex);
            config = null;
        } finally {
            closeConnection(resultSet, statement, dbConnection);
            // retorno no finally: qualquer outra falha tambem devolve a configuracao atual
            return config;
        }
    }
}
