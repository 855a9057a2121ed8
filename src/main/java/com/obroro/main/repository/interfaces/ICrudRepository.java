package com.obroro.main.repository.interfaces;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JParameterizedSQLClause;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.utils.JConstants;
import com.obroro.main.utils.JReflectionUtils;
import com.obroro.main.utils.JStringUtils;

import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Generic JDBC repository for one table. Table and column names are put into the SQL text, while
 * values are bound as parameters. Subclasses must extend this class directly with a concrete type
 * argument, because the entity class is read from getGenericSuperclass().
 */
public abstract class ICrudRepository<T> {

  /**
   * Markers are swapped in with String.replace before String.format runs, so the remaining %s
   * slots still line up with the format arguments.
   */
  protected static final String COLUMN = "#COLUMN#";
  protected static final String WHERE_CLAUSE = "#WHERE_CLAUSE#";
  protected static final String ORDER_BY_CLAUSE = "#ORDER_BY_CLAUSE#";
  protected static final String SET_CLAUSE = "#SET_CLAUSE#";

  /**
   * Serviço de conexão com o banco de dados
   */
  @Autowired
  protected JDatabaseConnectionService databaseConnectionService;

  /**
   * Nome da tabela correspodnete à equidade definida
   */
  protected String tableName;

  /**
   * Nome da coluna id da tabela
   */
  protected String tableId;

  /**
   * Nome das colunas da tabela, sem o id e especificadas na definição dos crud
   */
  private String[] fields;

  /**
   * Colunas da tabela na qual faz pesquisa genérica
   */
  private JSearchModel[] searchColumns;

  /**
   * The order of fields sets both the column order and the parameter order used by insert and
   * update. The id column is kept apart in tableId.
   */
  public ICrudRepository(final String tableName,
      final String tableId, final String[] fields,
      final JSearchModel[] searchColumns) {
    this.tableName = tableName;
    this.tableId = tableId;
    this.fields = fields;
    this.searchColumns = searchColumns;
  }

  private String COUNT_QUERY = "SELECT COUNT(*) AS total FROM %s ";

  private String SELECT_ONE = "SELECT * FROM %s WHERE %s=?";

  private String SELECT_ALL_QUERY = "SELECT * FROM %s ORDER BY %s";

  private String DELETE_CRUD = "DELETE FROM %s WHERE %s=?";

  private String INSERT_CRUD_FIRST_PART = "INSERT INTO %s (";

  private String INSERT_CRUD_SECOND_PART = ") VALUES (";

  private String INSERT_CRUD_THIRD_PART = ")";

  private String UPDATE_CRUD_FIRST_PART = "UPDATE %s SET ";

  private String UPDATE_CRUD_SECOND_PART = " WHERE %s=?";

  private String COUNT_SEARCH_GENERIC =
      "SELECT COUNT(*) AS total FROM %s WHERE cast(#COLUMN# as text) ILIKE ?";

  /**
   * Dates are rendered in GMT as dd/mm/yyyy text, so a value such as 05/03 matches any date that
   * has that text.
   */
  private String COUNT_SEARCH_DATE =
      "SELECT COUNT(*) AS total FROM %s WHERE to_char(#COLUMN# AT TIME ZONE 'GMT', 'dd/mm/yyyy') ILIKE ?";

  private String COUNT_SEARCH_JOIN =
      "SELECT COUNT(*) AS total FROM %s WHERE %s IN(SELECT %s FROM %s WHERE %s ILIKE ? )";

  private String SELECT_SEARCH_QUERY_GENERIC =
      "SELECT * FROM %s WHERE cast(#COLUMN# as text) ILIKE ? ORDER BY %s LIMIT ? OFFSET ?";

  private String SELECT_SEARCH_QUERY_GENERIC_BY_DATE =
      "SELECT * FROM %s WHERE to_char(#COLUMN# AT TIME ZONE 'GMT', 'dd/mm/yyyy') ILIKE ? ORDER BY %s LIMIT ? OFFSET ?";
  
  private String SELECT_SEARCH_QUERY_COLUMN_EMPTY =
      "SELECT * FROM %s ORDER BY %s LIMIT ? OFFSET ?";

  private String SELECT_SEARCH_INTEGER_QUERY_GENERIC =
      "SELECT * FROM %s WHERE #COLUMN# = ? ORDER BY %s LIMIT ? OFFSET ?";

  /**
   * Keeps rows whose reference column is among the ids of another table where that table's column
   * matches the pattern.
   */
  private String SELECT_SEARCH_QUERY_JOIN =
      "SELECT * FROM %s WHERE %s IN(SELECT %s FROM %s WHERE %s ILIKE ?) ORDER BY %s LIMIT ? OFFSET ?";

  /**
   * The WHERE_CLAUSE and ORDER_BY_CLAUSE markers take the full clause text, keywords included.
   * Their placeholders must come before LIMIT and OFFSET.
   */
  private String SELECT_WITH_CLAUSES =
      "SELECT * FROM %s #WHERE_CLAUSE# #ORDER_BY_CLAUSE# LIMIT ? OFFSET ?";

  /**
   * Salva entidade no banco de dados
   *
   * @param crud a ser salvo
   *
   * @return crud salvo
   *
   * @throws SQLException se ocorrer erro ao salvar.
   */
  public T saveCrud(final T crud) throws SQLException {
    Connection dbConnection = null;
    PreparedStatement statement = null;
    ResultSet generatedKeys = null;
    try {
      dbConnection = this.databaseConnectionService.getDbConnection();
      String query = String.format(INSERT_CRUD_FIRST_PART, this.tableName);

      String middleQuery1 = "";
      String middleQuery2 = "";

      String columnName;
      // One loop builds both lists, so columns and placeholders always match in count. For
      // example, fields {a, b} gives INSERT INTO t (a,b) VALUES (?,?).
      for (int i = 0; i < this.fields.length; i++) {

        if (i > 0) {
          middleQuery1 += ",";
          middleQuery2 += ",";
        }

        // The column name comes from the annotation, but the value is read from the camel-cased
        // attribute name.
        columnName = this.getDBColumnNameFromAttribute(this.fields[i]);
        middleQuery1 += columnName;
        middleQuery2 += "?";
      }

      query = query + middleQuery1 + INSERT_CRUD_SECOND_PART + middleQuery2
          + INSERT_CRUD_THIRD_PART;

      statement = dbConnection.prepareStatement(query,
          Statement.RETURN_GENERATED_KEYS);


      // Parameter index i + 1 matches column i, because JDBC indexes start at 1.
      for (int i = 0; i < this.fields.length; i++) {
        statement.setObject(i + 1, JReflectionUtils
            .getAtribute(crud, JStringUtils.toCamelCase(this.fields[i])));
      }

      int affectedRows = statement.executeUpdate();

      if (affectedRows == 0) {
        throw new SQLException("Creating -- failed, no rows affected.");
      }

      // Any failure while reading the key, including a reflection error, is reported as an
      // SQLException.
      try {
        generatedKeys = statement.getGeneratedKeys();
        if (generatedKeys.next()) {
          JReflectionUtils.setAtribute(crud, this.tableId,
              generatedKeys.getObject(affectedRows));
          return crud;
        } else {
          throw new SQLException("Creating -- failed, no ID obtained.");
        }
      } catch (final Exception e) {
        e.printStackTrace();
        throw new SQLException("Creating -- failed on creating");
      }

    } catch (final SQLException e) {
      e.printStackTrace();
      throw new SQLException("Creating -- failed on creating");
    } finally {
      // Runs on every path, so the connection is released whether the insert succeeds or fails.
      this.closeConnection(generatedKeys, statement, dbConnection);
    }
  }

  /**
   * Deleta crud do banco de dados
   *
   * @param crudId identificador do crud
   *
   * @return true se foi deletado com sucesso, false caso contrário
   *
   * @throws SQLException se ocorrer erro ao deletar
   */
  public Boolean deleteCrud(final Object crudId) throws SQLException {
    Connection dbConnection = null;
    PreparedStatement statement = null;

    try {
      dbConnection = this.databaseConnectionService.getDbConnection();
      String dbTableId = this.getDBColumnNameFromAttribute(this.tableId);
      String query = String.format(DELETE_CRUD, this.tableName, dbTableId);
      statement = dbConnection.prepareStatement(query);
      statement.setObject(1, crudId);
      // Returns true only when exactly one row is removed. An SQLException is swallowed and yields
      // false.
      return statement.executeUpdate() == 1;

    } catch (final SQLException e) {
      e.printStackTrace();
    } finally {
      this.closeConnection(null, statement, dbConnection);
    }

    return false;
  }

  /**
   * Realiza busca da quantidade total de elementos no banco de dados
   *
   * @return quantidade encontrada
   */
  public Integer countTotal() {
    Integer result = 0;
    Connection dbConnection = null;
    ResultSet resultSet = null;
    PreparedStatement statement = null;

    try {
      dbConnection = this.databaseConnectionService.getDbConnection();
      statement = dbConnection.prepareStatement(String.format(COUNT_QUERY,
          this.tableName));

      resultSet = statement.executeQuery();

      // COUNT(*) returns a single row, so the loop keeps that one value. Any SQLException leaves
      // the result at 0.
      while (resultSet.next()) {
        result = resultSet.getInt("total");
      }

    } catch (final SQLException e) {
      e.printStackTrace();
    } finally {
      this.closeConnection(resultSet, statement, dbConnection);
    }

    return result;
  }

  /**
   * Busca entidade no banco de dados a partir do identificador
   *
   * @param crudId identificador do crud
   *
   * @return crud encontrado ou nulo
   *
   * @throws SQLException se ocorrer erro na busca
   */
  public T getOne(final Integer crudId) throws SQLException {
    String query = String.format(SELECT_ONE, this.tableName,
        this.getDBColumnNameFromAttribute(this.tableId));
    Integer[] extraArgs = {crudId};
    // Returns null both when no row matches and when the query fails, since getItemBySql swallows
    // errors.
    return this.getItemBySql(query, extraArgs);
  }

  /**
   * Busca todos as entidades do banco de dados
   *
   * @return lista de entidades encontradas
   */
  public List<T> getAll() {
    String query = String.format(SELECT_ALL_QUERY, this.tableName,
        this.getDBColumnNameFromAttribute(this.tableId));
    List<T> result = new ArrayList<T>();
    try {
      // The id column orders the rows. A null argument list binds no parameters.
      result = this.getAllBySql(query, null);
    } catch (final SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Faz a busca no banco de dados a partir de consulta parametrizada
   *
   * @param sql        consulta a ser executada
   * @param extraArgs  parâmetros a serem utilizados na consulta
   *
   * @return uma entidade encontrada no banco de dados
   *
   * @throws SQLException se ocorrer erro ao buscar
   */
  public T getItemBySql(final String sql, final Object[] extraArgs)
      throws SQLException {
    Connection dbConnection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    T crud = null;

    try {
      dbConnection = this.databaseConnectionService.getDbConnection();
      statement = this.createPreparedStatement(dbConnection, sql, extraArgs);
      resultSet = statement.executeQuery();

      // Only the first row is mapped, and any further rows are ignored.
      if (resultSet.next()) {
        crud = this.extractDBModel(resultSet);
      }

    } catch (final Exception e) {
      e.printStackTrace();
    } finally {
      this.closeConnection(resultSet, statement, dbConnection);
    }
    return crud;

  }

  /**
   * Busca as entidade de acordo com consulta, parâmetros fornecidos
   *
   * @param sql        sql a ser executada
   * @param extraArgs  parâmetros a serem utilizados na consulta
   *
   * @return lista de entidade encontradas na pesquisa
   *
   * @throws SQLException se ocorrer erro ao buscar.
   */
  public List<T> getAllBySql(final String sql, final Object[] extraArgs)
      throws SQLException {
    final ArrayList<T> result = new ArrayList<T>();
    ResultSet resultSet = null;
    Connection dbConnection = null;
    PreparedStatement statement = null;
    try {
      dbConnection = this.databaseConnectionService.getDbConnection();
      statement = this.createPreparedStatement(dbConnection, sql, extraArgs);

      resultSet = statement.executeQuery();

      while (resultSet.next()) {
        result.add(this.extractDBModel(resultSet));
      }

    } catch (final Exception e) {
      e.printStackTrace();

    } finally {
      this.closeConnection(resultSet, statement, dbConnection);
    }

    return result;
  }

  /**
   * Método para extrair entidade a partir do resultado da consulta
   *
   * @param resultSet resultado da consulta a ser executada
   *
   * @return entidade encontrada a partir de resultset da consulta feita
   */
  @SuppressWarnings("unchecked")
  protected T extractDBModel(final ResultSet resultSet) {
    // Throws ClassCastException when the runtime class is not a direct parameterized subclass.
    // This runs outside the try block.
    final ParameterizedType superClass =
        (ParameterizedType) this.getClass().getGenericSuperclass();
    final Class<T> type = (Class<T>) superClass.getActualTypeArguments()[0];
    T crud = null;

    try {
      // The entity needs an accessible no-argument constructor. Otherwise the method prints the
      // error and returns null.
      crud = type.newInstance();
      // Attributes are set through their camel-cased names, while the ResultSet is read by
      // database column name.
      JReflectionUtils.setAtribute(crud, JStringUtils.toCamelCase(this.tableId),
          resultSet.getObject(this.getDBColumnNameFromAttribute(this.tableId)));

      String columnName;
      for (final String field : this.fields) {
        columnName = this.getDBColumnNameFromAttribute(field);
        JReflectionUtils.setAtribute(crud, JStringUtils.toCamelCase(field),
            resultSet.getObject(columnName));
      }
      return crud;
    } catch (final Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Cria PreparedStatement utilizando a conexao, a consulta informada e operaçôes
   *
   * @param dbConnection Objeto de conexão com o banco de dados
   * @param sql          a ser executada
   * @param extraArgs    Objetos para serem adicionados a consulta antes de
   *                     preparar o statement
   *
   * @return PrepardStatement preparada para executar a consulta
   *
   * @throws SQLException caso ocorrea um erro de SQL
   */
  public PreparedStatement createPreparedStatement(
      final Connection dbConnection, final String sql,
      final Object[] extraArgs) throws SQLException {
    PreparedStatement statement = null;
    try {
      statement = dbConnection.prepareStatement(sql);
      if (extraArgs != null) {
        for (int i = 0; i < extraArgs.length; i++) {
          // A null entry is skipped, so its placeholder is left unbound and the indexes of later
          // entries do not shift.
          if (extraArgs[i] != null) {
            statement.setObject(i + 1, extraArgs[i]);
          }
        }
      }
      return statement;
    } catch (final Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Cria PreparedStatement utilizando a conexao, a consulta informada e operaçôes
   *
   * @param dbConnection Objeto de conexão com o banco de dados
   * @param sql          a ser executada
   * @param extraArgs    Objetos para serem adicionados a consulta antes de preparar
   *                     o statement
   *
   * @return PrepardStatement preparada para executar a consulta
   *
   * @throws SQLException caso ocorrea um erro de SQL
   */
  public PreparedStatement createPreparedStatementWithoutColumn(
      final Connection dbConnection, final String sql,
      final Object[] extraArgs) throws SQLException {
    PreparedStatement statement = null;
    try {
      statement = dbConnection.prepareStatement(sql);
      if (extraArgs != null) {
        for (int i = 0; i < extraArgs.length; i++) {
          // Null and empty-string entries are skipped. Indexes here are passed as i, not i + 1.
          if (extraArgs[i] != null && !extraArgs[i].equals("")) {
            statement.setObject(i, extraArgs[i]);
          }
        }
      }
      return statement;
    } catch (final Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Atualiza entidade no banco de dados
   *
   * @param crud a ser atualizada
   *
   * @return true se atualizou com sucesso, false caso contrário
   */
  public boolean updateCrud(final T crud) {
    Connection dbConnection = null;
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try {
      dbConnection = this.databaseConnectionService.getDbConnection();
      // The %s slots for table and id stay in the text until the whole statement is formatted once
      // below. Column names must therefore not contain a percent sign.
      String query = UPDATE_CRUD_FIRST_PART;

      String middleQuery = "";
      String columnName;

      for (int i = 0; i < this.fields.length; i++) {
        if (i > 0) {
          middleQuery += ",";
        }
        columnName = this.getDBColumnNameFromAttribute(this.fields[i]);
        middleQuery += columnName + "=?";
      }

      // For example, fields {a, b} gives UPDATE t SET a=?,b=? WHERE id=?, and the id is bound at
      // index 3.
      query += middleQuery + UPDATE_CRUD_SECOND_PART;

      statement = dbConnection.prepareStatement(
          String.format(query, this.tableName,
              this.getDBColumnNameFromAttribute(this.tableId)));

      for (int i = 0; i < this.fields.length; i++) {
        statement.setObject(i + 1, JReflectionUtils
            .getAtribute(crud, JStringUtils.toCamelCase(this.fields[i])));
      }

      // The id always goes in the last slot, fields.length + 1.
      statement.setObject(this.fields.length + 1, JReflectionUtils
          .getAtribute(crud, JStringUtils.toCamelCase(this.tableId)));

      // Returns true only when exactly one row changes. Errors print and yield false.
      return statement.executeUpdate() == 1;

    } catch (final SQLException e) {
      e.printStackTrace();
    } finally {
      this.closeConnection(resultSet, statement, dbConnection);
    }

    return false;
  }

  /**
   * Busca entidade a partir de parâmetros de pesquisa
   *
   * @param searchParams  parâmetros de pesquisa
   * @param limit         quantidade para limite da página
   * @param offset        offset a ser utilizado
   *
   * @return lista de entidade da página
   *
   * @throws InvalidQueryException se ocorrer erro de consulta inválida
   */
  public List<T> getSearchCruds(final SearchParameters searchParams,
      final Integer limit, final Integer offset)
      throws InvalidQueryException {
    // All later steps read the clone, not the caller's object.
    final SearchParameters searchParametersCopy = searchParams.clone();

    try {

      final String columnName = searchParametersCopy.getField();

      // The field must be one of searchColumns before any SQL is built. This also guarantees that
      // getSearchModel below finds a match.
      if (!this.isColumnValid(columnName)) {
        throw new SQLException("Column not found");
      }

      String query = prepareSearchQuery(searchParametersCopy, limit, offset);

      // The order must match the placeholders: the pattern, then LIMIT, then OFFSET.
      Object[] searchArgs = new Object[3];

      // A prefix match appends JConstants.PERCENTAGE only. Otherwise the value is wrapped on both
      // sides for a substring match.
      if (searchParametersCopy.isStartsWith()) {
        searchArgs[0] = searchParametersCopy.getValue() + JConstants.PERCENTAGE;
      } else {
        searchArgs[0] =
            JConstants.PERCENTAGE + searchParametersCopy.getValue() +
                JConstants.PERCENTAGE;
      }
      searchArgs[1] = limit;
      searchArgs[2] = offset;

      // Errors inside getAllBySql are swallowed, so only column validation and query-building
      // failures become InvalidQueryException.
      return this.getAllBySql(query, searchArgs);

    } catch (final SQLException e) {

      e.printStackTrace();
      throw new InvalidQueryException(e.getMessage());
    }
  }

  public Integer countTotalSearch(final SearchParameters searchParams) {
    Integer result = 0;
    Connection dbConnection = null;
    ResultSet resultSet = null;
    PreparedStatement statement = null;

    try {
      dbConnection = this.databaseConnectionService.getDbConnection();

      final SearchParameters searchParametersCopy = searchParams.clone();
      final String columnName = searchParametersCopy.getField();
      // An unknown column is caught below, and the count falls back to 0.
      if (!this.isColumnValid(columnName)) {
        throw new SQLException("Column not found");
      }

      statement = prepareCountSearchQuery(dbConnection, searchParametersCopy);

      resultSet = statement.executeQuery();

      while (resultSet.next()) {
        result = resultSet.getInt("total");
      }

      return result;

    } catch (final SQLException e) {
      e.printStackTrace();
    } finally {
      closeConnection(resultSet, statement, dbConnection);
    }

    return result;
  }

  private PreparedStatement prepareCountSearchQuery(
      final Connection dbConnection,  final SearchParameters searchParameters)
      throws SQLException {

    // This is non-null only because callers check isColumnValid first.
    final JSearchModel search =
        this.getSearchModel(searchParameters.getField());

    final String columnName = getDBColumnNameFromAttribute(search.getName());
    PreparedStatement statement = null;

    if (!search.isJoinSearch()) {
      String query = String.format(
          COUNT_SEARCH_GENERIC.replace(COLUMN, columnName), this.tableName);

      statement = dbConnection.prepareStatement(query);
      if (searchParameters.isStartsWith()) {
        statement.setString(1, searchParameters.getValue() + JConstants.PERCENTAGE);
      } else {
        statement.setString(1,
            JConstants.PERCENTAGE + searchParameters.getValue() + JConstants.PERCENTAGE);
      }

    } else {
      // Argument order follows COUNT_SEARCH_JOIN: outer table, reference column, inner id, inner
      // table, then the searched column.
      String query = String.format(COUNT_SEARCH_JOIN, this.tableName,
          search.getReferenceName(), search.getTableId(),
          search.getTableName(), columnName);
      statement = dbConnection.prepareStatement(query);
      if (searchParameters.isStartsWith()) {
        statement.setString(1, searchParameters.getValue() + JConstants.PERCENTAGE);
      } else {
        statement.setString(1,
            JConstants.PERCENTAGE + searchParameters.getValue() + JConstants.PERCENTAGE);

      }
    }

    return statement;
  }

  /**
   * Matching ignores case and returns the first match, or null. A null fieldName throws
   * NullPointerException.
   */
  protected JSearchModel getSearchModel(final String fieldName) {
    for (final JSearchModel col : this.searchColumns) {
      if (col.getName().toLowerCase().equals(fieldName.toLowerCase())) {
        return col;
      }
    }
    return null;

  }

  protected boolean isColumnValid(final String fieldName) {
    for (final JSearchModel col : this.searchColumns) {
      if (col.getName().toLowerCase().equals(fieldName.toLowerCase())) {
        return true;
      }
    }
    return false;

  }

  private String prepareSearchQuery(final SearchParameters searchParameters,
      final Integer limit, final Integer offset) throws SQLException {
    String query;

    final JSearchModel search =
        this.getSearchModel(searchParameters.getField());
    final String columnName = getDBColumnNameFromAttribute(search.getName());

    if (!search.isJoinSearch()) {

      // Only columns whose database name is date or data are searched as formatted text. Other
      // names use a plain ILIKE.
      if (columnName.equals("date") || columnName.equals("data")) {
        query = String.format(
            SELECT_SEARCH_QUERY_GENERIC_BY_DATE
                .replace(COLUMN, columnName),
            this.tableName,
            getDBColumnNameFromAttribute(searchParameters.isOrderById() ?
                getDBColumnNameFromAttribute(this.tableId) :
                searchParameters.getField()));
      } else {
        query = String.format(
            SELECT_SEARCH_QUERY_GENERIC.replace(COLUMN, columnName),
            this.tableName,
            getDBColumnNameFromAttribute(searchParameters.isOrderById() ?
                getDBColumnNameFromAttribute(this.tableId) :
                searchParameters.getField()));
      }

    } else {

      // Join searches always order by the id column, whatever isOrderById says.
      query = String.format(
          SELECT_SEARCH_QUERY_JOIN,
          this.tableName,
          search.getReferenceName(),
          search.getTableId(), search.getTableName(), columnName,
          getDBColumnNameFromAttribute(this.tableId));

    }
    return query;
  }

  /**
   * Fecha a conexão com o banco de dados
   *
   * @param resultSet   resultado da consulta que o PreparedStatement fez
   * @param statement   objeto com referência da consulta a ser executada
   * @param dbConnection Objeto de conexão com o banco de dado
   */
  protected void closeConnection(final ResultSet resultSet,
      final PreparedStatement statement, final Connection dbConnection) {
    // Closes in reverse order of opening: result set, then statement, then connection. Each close
    // has its own catch, so one failure does not stop the rest.
    if (resultSet != null) {
      try {
        resultSet.close();
      } catch (final SQLException e) {
        e.printStackTrace();
      }
    }

    if (statement != null) {
      try {
        statement.close();
      } catch (final SQLException e) {
        e.printStackTrace();
      }
    }

    if (dbConnection != null) {
      try {
        dbConnection.close();
      } catch (final SQLException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Fecha a conexão com o banco de dados
   *
   * @param statement objeto com a estrutura de operação aplicada
   * @param dbConnection Objeto de conexão com o banco de dados
   */
  protected void closeConnection(final PreparedStatement statement,
      final Connection dbConnection) {
    if (statement != null) {
      try {
        statement.close();
      } catch (final SQLException e) {
        e.printStackTrace();
      }
    }

    if (dbConnection != null) {
      try {
        dbConnection.close();
      } catch (final SQLException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Obtém nome da coluna no banco de dados, da classe referenciada pela entidade
   *
   * @param fieldName nome do atributo
   *
   * @return string com nome da coluna na base de dados
   */
  protected String getDBColumnNameFromAttribute(final String fieldName) {
    @SuppressWarnings("unchecked")
    final ParameterizedType superClass =
        (ParameterizedType) this.getClass().getGenericSuperclass();
    @SuppressWarnings("unchecked")
    final Class<T> type = (Class<T>) superClass.getActualTypeArguments()[0];
    // With no annotation, or an annotation with an empty name, the attribute name is used as the
    // column name unchanged.
    String columnName = fieldName;

    final JFieldDatabase fieldAnnotation =
        JReflectionUtils.getAttributeDBAnnotation(type, fieldName);
    if (fieldAnnotation != null && !fieldAnnotation.name().equals("")) {
      columnName = fieldAnnotation.name();
    }

    return columnName;
  }

  public Integer countTotalSearchByDate(final SearchParameters searchParams) {
    Integer result = 0;
    Connection dbConnection = null;
    ResultSet resultSet = null;
    PreparedStatement statement = null;

    try {
      dbConnection = this.databaseConnectionService.getDbConnection();

      final SearchParameters searchParametersCopy = searchParams.clone();
      final String columnName = searchParametersCopy.getField();
      // An unknown column is caught below, and the count falls back to 0.
      if (!this.isColumnValid(columnName)) {
        throw new SQLException("Column not found");
      }

      statement =
          prepareCountSearchQueryByDate(dbConnection, searchParametersCopy);

      resultSet = statement.executeQuery();

      while (resultSet.next()) {
        result = resultSet.getInt("total");
      }

      return result;

    } catch (final SQLException e) {
      e.printStackTrace();
    } finally {
      closeConnection(resultSet, statement, dbConnection);
    }

    return result;
  }

  private PreparedStatement prepareCountSearchQueryByDate(
      final Connection dbConnection, final SearchParameters searchParameters)
      throws SQLException {
    final JSearchModel search =
        this.getSearchModel(searchParameters.getField());

    final String columnName = getDBColumnNameFromAttribute(search.getName());
    PreparedStatement statement = null;

    // The second format argument has no %s slot left in COUNT_SEARCH_DATE, so it does not appear
    // in the SQL.
    String query = String
        .format(COUNT_SEARCH_DATE.replace(COLUMN, columnName), this.tableName,
            getDBColumnNameFromAttribute(
                searchParameters.isOrderById() ? getDBColumnNameFromAttribute(this.tableId) : searchParameters.getField()));

    statement = dbConnection.prepareStatement(query);
    if (searchParameters.isStartsWith()) {
      statement.setString(1, searchParameters.getValue() + JConstants.PERCENTAGE);
    } else {
      statement.setString(1,
          JConstants.PERCENTAGE + searchParameters.getValue() + JConstants.PERCENTAGE);
    }

    return statement;
  }

  /**
   * Conta quantidade de registros com condições
   *
   * @param whereClause cláusula WHERE da consulta
   *
   * @return quantidade de registros encontrados
   *
   * @throws SQLException se ocorrer erro de consulta
   */
  public Integer countTotalByWhereClause(
      final JParameterizedSQLClause whereClause) throws SQLException {
    Integer result = 0;
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    Connection dbConnection = null;

    try {
      dbConnection = this.databaseConnectionService.getDbConnection();
      // The clause is appended after FROM table plus a space, so it must supply its own WHERE
      // keyword. Parameters bind in list order from index 1.
      statement =
          createPreparedStatement(dbConnection,
              String.format(COUNT_QUERY, this.tableName) + whereClause.getClause(),
              whereClause.getParameters().toArray());
      System.out.println(statement);
      resultSet = statement.executeQuery();

      while (resultSet.next()) {
        result = resultSet.getInt("total");
      }

      return result;

    } catch (final SQLException e) {
      e.printStackTrace();
      // Unlike the search counts, this method rethrows the error to the caller after logging it.
      throw e;
    } finally {
      closeConnection(resultSet, statement, dbConnection);
    }
  }

  /**
   * Busca entidade a partir de parâmetros de pesquisa
   *
   * @param whereClause JParameterizedSQLClause           cláusula where da
   *                    consulta
   * @param orderByClause JParameterizedSQLClause         cláusula order by da
   *                    consulta
   * @param limit         quantidade para limite da página
   * @param offset        offset a ser utilizado
   *
   * @return lista de entidade da página
   *
   * @throws Exception se ocorrer erro de consulta inválida
   *
   */
  public List<T> getSearchCrudsByClauses(
      final JParameterizedSQLClause whereClause,
      final JParameterizedSQLClause orderByClause, final Integer limit,
      final Integer offset) throws Exception {

    final ArrayList<T> result = new ArrayList<T>();
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    Connection dbConnection = null;

    try {

      // The query is built before a connection is taken, so a failure here never opens one.
      String query =
          String.format(SELECT_WITH_CLAUSES, this.tableName)
              .replace(WHERE_CLAUSE, whereClause.getClause())
              .replace(ORDER_BY_CLAUSE, orderByClause.getClause());

      // Parameter order follows placeholder order: WHERE values, then ORDER BY values, then limit,
      // then offset.
      List<Object> parameters = new ArrayList<>(whereClause.getParameters());
      parameters.addAll(orderByClause.getParameters());

      parameters.add(limit);
      parameters.add(offset);

      dbConnection = this.databaseConnectionService.getDbConnection();

      statement =
          createPreparedStatement(dbConnection, query, parameters.toArray());

      System.out.println(statement);
      resultSet = statement.executeQuery();

      while (resultSet.next()) {
        result.add(extractDBModel(resultSet));
      }

      return result;

    } catch (final Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      closeConnection(resultSet, statement, dbConnection);
    }
  }

}
