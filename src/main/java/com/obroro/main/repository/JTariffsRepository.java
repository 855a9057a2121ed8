/*
 * Reads and writes tariff rows for a carrier's regions through JDBC, with each public method
 * taking its own connection from JDatabaseConnectionService and releasing it through
 * closeConnection in a finally block. consultTariffValues picks one of several ranked queries by
 * tariff type and folds the rows of the lowest NIVEL into one JInfoTariffValue per degrau or
 * group. It then returns either the first entry or the first tag entry whose rule fits the origin
 * and destination localities. The other methods list a region's current tariffs with their dates,
 * insert a single tariff, delete a region's tariffs, and bulk-save a carrier's tariffs with one
 * INSERT ... RETURNING statement per region, tariff and hour type. The hasElement field is
 * instance state that consultTariffValues overwrites on every call.
 */
package com.obroro.main.repository;

import com.obroro.main.dto.JCarrierTariffDataDTO;
import com.obroro.main.dto.JCarrierVigenceDatesDTO;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbTariff;
import com.obroro.main.model.db.JInfoTariffValue;
import com.obroro.main.repository.interfaces.JTariffsRepositoryInterface;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.statemachine.JInfoTariffInput;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean, so the connection service below is injected once and
 * used by every method.
 */
@Repository
public class JTariffsRepository implements JTariffsRepositoryInterface {

    // Tags de degrau usadas quando a consulta exige procurar a tag
    private static final String TAG_DENTRO_UF = "DENTRO UF";
    private static final String TAG_FORA_UF = "FORA UF";
    private static final String TAG_CAPITAIS = "CAPITAIS";
    private static final String TAG_AREAS_LOCAIS = "AREAS LOCAIS";
    private static final String TAG_DEMAIS_MUNICIPIOS = "DEMAIS MUNICIPIOS";
    private static final String TAG_CELULARES = "CELULARES";
    private static final String TAG_FIXOS = "FIXOS";
    /**
     * The order of this array is the order in which the tag loop in consultTariffValues tries
     * tags, and the loop stops at the first match. If both CAPITAIS and FORA UF rows exist for a
     * call between two capitals in different UFs, CAPITAIS is checked first and wins. DEMAIS
     * MUNICIPIOS always matches, so it serves as the last resort.
     */
    private static final String[] ALLOWED_TAGS_INTERURBANO_FIXO = {TAG_CAPITAIS, TAG_DENTRO_UF, TAG_FORA_UF, TAG_AREAS_LOCAIS, TAG_DEMAIS_MUNICIPIOS};
    /**
     * DEMAIS MUNICIPIOS always matches and comes before CELULARES and FIXOS here. When a DEMAIS
     * MUNICIPIOS row is present, the loop stops there and never reaches those two tags.
     */
    private static final String[] ALLOWED_TAGS_VOIP_NACIONAL = {TAG_CAPITAIS, TAG_DENTRO_UF, TAG_FORA_UF, TAG_AREAS_LOCAIS, TAG_DEMAIS_MUNICIPIOS, TAG_CELULARES, TAG_FIXOS};
    /**
     * The CTE named TARIFAS shadows the real table inside the outer query and keeps current
     * tariffs for one region, type and carrier. There are four parameters: region id, type
     * ordinal, carrier id and destination provider. Level 1 holds LOCAL rows for that provider,
     * level 2 holds LOCAL rows with no provider, and level 3 holds every non-LOCAL row. Because
     * the caller keeps only the first row's level, the first level that has rows is the one used.
     * No level sets PROCURAR_TAG.
     */
    private static final String SQL_TARIFF_LOCAL_FIXO = "WITH TARIFAS AS ( SELECT DISTINCT TA.VALOR, TA.DEGRAU, HO.TIPOHORARIO,  HO.TABELAHORARIO, TA.TARIFA_CONEXAO, TARE.ID_OPERADORATR    FROM OPERADORAS OP     LEFT JOIN REGIOES RE ON RE.ID_OPERADORA = OP.ID_OPERADORA     LEFT JOIN TARIFASREGIOES TARE ON TARE.ID_REGIAO = RE.ID_REGIAO     LEFT JOIN TARIFAS TA ON TA.ID_TARIFA = TARE.ID_TARIFA     LEFT JOIN HORARIOSTARIFAS HOTA ON TA.ID_TARIFA = HOTA.ID_TARIFA     LEFT JOIN HORARIOS HO ON HO.ID_HORARIO = HOTA.ID_HORARIO     WHERE TA.TARIFAATUAL = 1    AND RE.ID_REGIAO = ?  AND TA.TIPO = ?  AND OP.ID_OPERADORA = ? ) (SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  1 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS  WHERE DEGRAU = 'LOCAL' AND ID_OPERADORATR = ? UNION ALL SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  2 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS  WHERE DEGRAU = 'LOCAL' AND ID_OPERADORATR IS NULL UNION ALL SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  3 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS WHERE DEGRAU != 'LOCAL') ORDER BY NIVEL, DEGRAU, TIPOHORARIO ";
    /**
     * There are five parameters: region, type ordinal, carrier, requested degrau (for
     * TARIFAS_POR_DEGRAU) and provider. Both %s receive the same quoted tag list. Levels run as
     * follows: 1 is the requested degrau for the provider, 2 is the requested degrau with no
     * provider, 3 is tag degraus with no provider and PROCURAR_TAG true, and 4 is everything that
     * is neither D1 to D4 nor a tag. Within a level, rows with a provider sort before rows without
     * one.
     */
    private static final String SQL_TARIFF_INTERURBANO_FIXO = "WITH TARIFAS AS ( SELECT DISTINCT TA.VALOR, TA.DEGRAU, HO.TIPOHORARIO,  HO.TABELAHORARIO, TA.TARIFA_CONEXAO, TARE.ID_OPERADORATR    FROM OPERADORAS OP     LEFT JOIN REGIOES RE ON RE.ID_OPERADORA = OP.ID_OPERADORA     LEFT JOIN TARIFASREGIOES TARE ON TARE.ID_REGIAO = RE.ID_REGIAO     LEFT JOIN TARIFAS TA ON TA.ID_TARIFA = TARE.ID_TARIFA     LEFT JOIN HORARIOSTARIFAS HOTA ON TA.ID_TARIFA = HOTA.ID_TARIFA     LEFT JOIN HORARIOS HO ON HO.ID_HORARIO = HOTA.ID_HORARIO     WHERE TA.TARIFAATUAL = 1   AND TARE.ID_OPERADORAORIGEM IS NULL     AND RE.ID_REGIAO = ?  AND TA.TIPO = ?  AND OP.ID_OPERADORA = ? ), TARIFAS_POR_DEGRAU AS ( SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR    FROM TARIFAS     WHERE DEGRAU = ? ) (SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 1 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS_POR_DEGRAU  WHERE ID_OPERADORATR = ? UNION ALL SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 2 AS NIVEL, FALSE AS PROCURAR_TAG     FROM TARIFAS_POR_DEGRAU  WHERE ID_OPERADORATR IS NULL UNION ALL SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 3 AS NIVEL, TRUE AS PROCURAR_TAG    FROM TARIFAS WHERE DEGRAU IN (%s)  AND ID_OPERADORATR IS NULL UNION ALL SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 4 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS WHERE DEGRAU NOT IN ('D1', 'D2', 'D3', 'D4', %s) )ORDER BY NIVEL, DEGRAU, TIPOHORARIO, ID_OPERADORATR DESC NULLS LAST";
    /**
     * The degrau filter sits inside the CTE, so both levels only ever hold the requested degrau.
     * Parameters are region, type ordinal, carrier, degrau and provider. Level 1 is the provider's
     * rows and level 2 is rows with no provider. There are no tag levels.
     */
    private static final String SQL_TARIFF_LOCAL_INTERURBANO_MOVEL = "WITH TARIFAS AS ( SELECT DISTINCT TA.VALOR, TA.DEGRAU, HO.TIPOHORARIO,  HO.TABELAHORARIO, TA.TARIFA_CONEXAO, TARE.ID_OPERADORATR    FROM OPERADORAS OP     LEFT JOIN REGIOES RE ON RE.ID_OPERADORA = OP.ID_OPERADORA     LEFT JOIN TARIFASREGIOES TARE ON TARE.ID_REGIAO = RE.ID_REGIAO     LEFT JOIN TARIFAS TA ON TA.ID_TARIFA = TARE.ID_TARIFA     LEFT JOIN HORARIOSTARIFAS HOTA ON TA.ID_TARIFA = HOTA.ID_TARIFA     LEFT JOIN HORARIOS HO ON HO.ID_HORARIO = HOTA.ID_HORARIO     WHERE TA.TARIFAATUAL = 1   AND TARE.ID_OPERADORAORIGEM IS NULL     AND RE.ID_REGIAO = ?  AND TA.TIPO = ?  AND OP.ID_OPERADORA = ?     AND DEGRAU = ? ) (SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 1 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS WHERE ID_OPERADORATR = ? UNION ALL SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 2 AS NIVEL, FALSE AS PROCURAR_TAG     FROM TARIFAS WHERE ID_OPERADORATR IS NULL) ORDER BY NIVEL, DEGRAU, TIPOHORARIO";
    /**
     * getTariffByTypeAndRegion uses this query for every tariff type. Unlike the ranked queries,
     * it returns the vigence and maturity dates and ID_OPERADORATR, and has no NIVEL or
     * PROCURAR_TAG columns. Parameters are region id, type ordinal and carrier id. Rows are
     * ordered only by hour type.
     */
    private static final String SQL_TARIFF_INTERNATIONAL = "select distinct TA.VALOR, TA.DEGRAU, HO.TIPOHORARIO, HO.TABELAHORARIO, TA.TARIFA_CONEXAO, TA.datavigencia, TA.datavencimento, TARE.ID_OPERADORATR from OPERADORAS OP left join REGIOES RE on RE.ID_OPERADORA = OP.ID_OPERADORA left join TARIFASREGIOES TARE on TARE.ID_REGIAO = RE.ID_REGIAO left join TARIFAS TA on TA.ID_TARIFA = TARE.ID_TARIFA left join HORARIOSTARIFAS HOTA on TA.ID_TARIFA = HOTA.ID_TARIFA left join HORARIOS HO on HO.ID_HORARIO = HOTA.ID_HORARIO LEFT JOIN TELEIN_PRESTADORAS TP ON TP.ID_PRESTADORA_TELEIN = TARE.ID_OPERADORATR left join GRUPOSDDI GP on GP.GRUPO = TA.DEGRAU left join GRUPOSPAISES GPPA on GPPA.ID_GRUPODDI = GP.ID_GRUPODDI  where TA.TARIFAATUAL = 1 and RE.ID_REGIAO = ?  and TA.TIPO = ? and TARE.ID_OPERADORAORIGEM is null and OP.ID_OPERADORA = ? order by HO.TIPOHORARIO";
    /**
     * The TIPO value is fixed in the SQL, so only three parameters are bound: region, carrier and
     * provider. Levels 1 and 2 are VOIP rows with and without the provider. Level 3 holds the tag
     * degraus with PROCURAR_TAG true, so a tag decides the result only when no VOIP row exists.
     */
    private static final String SQL_TARIFF_VOIP_NACIONAL = "WITH TARIFAS AS ( SELECT DISTINCT TA.VALOR, TA.DEGRAU, HO.TIPOHORARIO,  HO.TABELAHORARIO, TA.TARIFA_CONEXAO, TARE.ID_OPERADORATR    FROM OPERADORAS OP   LEFT JOIN REGIOES RE ON RE.ID_OPERADORA = OP.ID_OPERADORA   LEFT JOIN TARIFASREGIOES TARE ON TARE.ID_REGIAO = RE.ID_REGIAO   LEFT JOIN TARIFAS TA ON TA.ID_TARIFA = TARE.ID_TARIFA   LEFT JOIN HORARIOSTARIFAS HOTA ON TA.ID_TARIFA = HOTA.ID_TARIFA   LEFT JOIN HORARIOS HO ON HO.ID_HORARIO = HOTA.ID_HORARIO   WHERE TA.TARIFAATUAL = 1  AND TARE.ID_OPERADORAORIGEM IS NULL    AND RE.ID_REGIAO = ?  AND TA.TIPO = 2  AND OP.ID_OPERADORA = ? )(SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 1 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS WHERE DEGRAU = 'VOIP'  AND ID_OPERADORATR = ? UNION ALL SELECT  VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 2 AS NIVEL, FALSE AS PROCURAR_TAG    FROM TARIFAS WHERE DEGRAU = 'VOIP'  AND ID_OPERADORATR IS NULL UNION ALL SELECT  VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO,  ID_OPERADORATR, 3 AS NIVEL, TRUE AS PROCURAR_TAG    FROM TARIFAS WHERE DEGRAU IN (%s)  AND ID_OPERADORATR IS NULL ) ORDER BY NIVEL, DEGRAU, TIPOHORARIO";
    /**
     * Matches the region by its REGIAO name instead of its id. Parameters are carrier id, then
     * region name. Every row comes back as level 1 with no tag search, and only VOIP rows with no
     * provider are included.
     */
    private static final String SQL_TARIFF_VOIP_CUSTOM_REGION =
            "SELECT DISTINCT TA.VALOR, TA.DEGRAU, HO.TIPOHORARIO, HO.TABELAHORARIO, TA.TARIFA_CONEXAO, 1 AS NIVEL, FALSE AS PROCURAR_TAG " +
                    " FROM OPERADORAS OP " +
                    "LEFT JOIN REGIOES RE ON RE.ID_OPERADORA = OP.ID_OPERADORA " +
                    "LEFT JOIN TARIFASREGIOES TARE ON TARE.ID_REGIAO = RE.ID_REGIAO " +
                    "LEFT JOIN TARIFAS TA ON TA.ID_TARIFA = TARE.ID_TARIFA " +
                    "LEFT JOIN HORARIOSTARIFAS HOTA ON TA.ID_TARIFA = HOTA.ID_TARIFA " +
                    "LEFT JOIN HORARIOS HO ON HO.ID_HORARIO = HOTA.ID_HORARIO " +
                    "LEFT JOIN TELEIN_PRESTADORAS TP ON TP.ID_PRESTADORA_TELEIN = TARE.ID_OPERADORATR " +
                    "WHERE TA.TARIFAATUAL = 1 " +
                    "AND TA.TIPO = 2 " +
                    "AND TA.DEGRAU = 'VOIP' " +
                    "AND TARE.ID_OPERADORAORIGEM IS NULL " +
                    "AND OP.ID_OPERADORA = ? " +
                    "AND ID_OPERADORATR IS NULL " +
                    "AND RE.REGIAO = ? " +
                    "ORDER BY TA.DEGRAU, HO.TIPOHORARIO";
    /**
     * DEGRAU is matched to GRUPOSDDI by casting the group id to text, so for these tariffs the
     * degrau column holds a group id and rows are keyed by GRUPO in consultTariffValues.
     * Parameters are region, carrier and country id. Level 1 holds the tariffs whose group
     * contains the requested country, and level 2 holds rows whose region is named DEMAIS
     * LOCALIDADES.
     */
    private static final String SQL_TARIFF_INTERNACIONAL = "WITH TARIFAS AS ( SELECT DISTINCT TA.VALOR, TA.DEGRAU, HO.TIPOHORARIO, " +
            " HO.TABELAHORARIO, TA.TARIFA_CONEXAO, GP.GRUPO, PA.ID_PAIS, RE.REGIAO " +
            "   FROM OPERADORAS OP " +
            "   LEFT JOIN REGIOES RE ON RE.ID_OPERADORA = OP.ID_OPERADORA " +
            "   LEFT JOIN TARIFASREGIOES TARE ON TARE.ID_REGIAO = RE.ID_REGIAO " +
            "   LEFT JOIN TARIFAS TA ON TA.ID_TARIFA = TARE.ID_TARIFA " +
            "   LEFT JOIN HORARIOSTARIFAS HOTA ON TA.ID_TARIFA = HOTA.ID_TARIFA " +
            "   LEFT JOIN HORARIOS HO ON HO.ID_HORARIO = HOTA.ID_HORARIO " +
            "   LEFT JOIN GRUPOSDDI GP ON CAST(GP.ID_GRUPODDI AS VARCHAR) = TA.DEGRAU " +
            "   LEFT JOIN GRUPOSPAISES GPPA ON GPPA.ID_GRUPODDI = GP.ID_GRUPODDI " +
            "   LEFT JOIN PAISES PA ON PA.ID_PAIS = GPPA.ID_PAIS " +
            "   WHERE TA.TARIFAATUAL = 1 AND TARE.ID_OPERADORAORIGEM IS NULL " +
            "       AND RE.ID_REGIAO = ? AND TA.TIPO = 4 " +
            " AND OP.ID_OPERADORA = ? ) " +
            "(SELECT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO, " +
            " GRUPO, 1 AS NIVEL, FALSE AS PROCURAR_TAG " +
            "   FROM TARIFAS WHERE ID_PAIS = ? " +
            "UNION ALL " +
            "SELECT DISTINCT VALOR, DEGRAU, TIPOHORARIO, TABELAHORARIO, TARIFA_CONEXAO, " +
            " GRUPO, 2 AS NIVEL, FALSE AS PROCURAR_TAG " +
            "   FROM TARIFAS WHERE REGIAO = 'DEMAIS LOCALIDADES' )" +
            "ORDER BY NIVEL, GRUPO, TIPOHORARIO";
    /**
     * T.* supplies ID_TARIFA, VALOR, TIPO, DEGRAU and TARIFA_CONEXAO to getTariffsByCarrier. The
     * single parameter is the carrier id, carried in the REGIOES join together with the
     * current-tariff filter. Because every join is INNER, a tariff with no timetable link is left
     * out.
     */
    private static final String SQL_TARIFFS_BY_CARRIER = "SELECT DISTINCT T.*, R.REGIAO, H.TIPOHORARIO,H.TABELAHORARIO, TR.ID_OPERADORATR FROM TARIFASREGIOES TR" +
            " INNER JOIN TARIFAS T ON TR.ID_TARIFA = T.ID_TARIFA" +
            " INNER JOIN REGIOES R ON R.ID_OPERADORA = ? AND TR.ID_REGIAO = R.ID_REGIAO and t.tarifaatual=1" +
            " INNER JOIN HORARIOSTARIFAS HOTA ON T.ID_TARIFA = HOTA.ID_TARIFA" +
            " INNER JOIN HORARIOS H ON HOTA.ID_HORARIO = H.ID_HORARIO;";

    /**
     * Each method asks this service for a fresh connection and closes it itself. No connection is
     * held between calls.
     */
    @Autowired
    private JDatabaseConnectionService databaseConnectionService;

    /**
     * Flag para verificar se a consulta retornou algum resultado
     */
    private boolean hasElement;


    @Override
    public JInfoDbTariff consultTariff(String value, String field) {

        // Campo para pesquisar
        if (field == null)
            field = "ID_TARIFA";

        return null;
    }

    /**
     * Returns the JInfoTariffValue of the chosen degrau with foundTariffs true and degrau set. If
     * there are no rows, no case matches, no tag fits, or an SQLException is caught and printed,
     * it returns a new empty JInfoTariffValue instead of throwing.
     */
    @Override
    public JInfoTariffValue consultTariffValues(JInfoTariffInput infoTariffInput) throws SQLException {
        // Informações de tarifas no seguinte formato:
        // Key: Degrau (ou grupo, se internacional); Value: Tarifa com os valores por tipo de hora
        Map<String, JInfoTariffValue> infoTariffs = new HashMap<>();
        // Stays null for types without tag levels, which forces the first-row branch after the
        // rows are read.
        String[] allowedTags = null;
        // When true, rows are keyed by the GRUPO column instead of DEGRAU, because the
        // international query stores group ids in DEGRAU.
        boolean internationalTariff = false;

        // Variáveis para lidar com o JDBC
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet result = null;
        try {
            // Closed in the finally block together with the statement and result set, also on the
            // early returns below.
            conn = databaseConnectionService.getDbConnection();
            // Trocar query de acordo com o tipo de tarifa
            switch (infoTariffInput.getTariffType()) {
                // The st argument passed to each builder is only overwritten by it. The builder's
                // return value is what counts.
                case ttLocalFixo -> st = tariffLocalFixo(conn, st, infoTariffInput);
                case ttInterurbanoFixo -> {
                    // The same array is formatted into the SQL and walked by the tag loop, so the
                    // tags the query returns and the tags the loop checks stay in step.
                    allowedTags = ALLOWED_TAGS_INTERURBANO_FIXO;
                    st = tariffInterurbanoFixo(conn, st, infoTariffInput, allowedTags);
                }
                // Both mobile types share one query. The type ordinal bound inside it keeps their
                // rows apart.
                case ttLocalMovel, ttInterurbanoMovel ->
                        st = tariffLocalEInterurbanoMovel(conn, st, infoTariffInput);
                // All three international types use the country query, and the flag switches the
                // map key to GRUPO.
                case ttInternacionalFixo, ttInternacionalMovel, ttVoipInternacional -> {
                    st = tariffInternacional(conn, st, infoTariffInput);
                    internationalTariff = true;
                }
                case ttVoipNacional -> {
                    allowedTags = ALLOWED_TAGS_VOIP_NACIONAL;
                    st = tariffVoipNacional(conn, st, infoTariffInput, allowedTags);
                }
            }
            // st remains null only when the tariff type matches none of the cases. The method then
            // skips to the empty result.
            if (st != null) {
                result = st.executeQuery();
                // An empty result leaves hasElement false and falls through to the empty
                // JInfoTariffValue.
                hasElement = result.next();
                if (hasElement) {
                    String currentTariffName;
                    String firstTariffName;
                    currentTariffName = internationalTariff ?
                            result.getString("GRUPO") : result.getString("DEGRAU");
                    // Remembered because the non-tag path returns the entry of the first row, not
                    // of the last one read.
                    firstTariffName = currentTariffName;

                    infoTariffs.put(currentTariffName, new JInfoTariffValue());
                    // Read from the first row only. The flag is constant within a level and only
                    // one level is kept, so it describes every kept row.
                    boolean searchTag = result.getBoolean("PROCURAR_TAG");
                    // Se TabelaHorario existir, usar a tabela de horário em parâmetro
                    if (result.getInt("TABELAHORARIO") > 0)
                        infoTariffs.get(currentTariffName).setTimetableTable(result.getInt("TABELAHORARIO"));

                    // A connection-fee row sets only the connection value and never an hour-type
                    // value, even if it has a TIPOHORARIO.
                    if (result.getInt("TARIFA_CONEXAO") == 1)
                        infoTariffs.get(currentTariffName).setConnectionTariffValue(result.getFloat("VALOR"));
                    else if (result.getObject("TIPOHORARIO") != null) {
                        // TIPOHORARIO must be a valid ETimetableType ordinal, or values()[] throws
                        // ArrayIndexOutOfBoundsException, which the SQLException catch does not
                        // handle. A row with SQL NULL is skipped.
                        ETimetableType timetableType = ETimetableType.values()[result.getInt("TIPOHORARIO")];
                        switch (timetableType) {
                            case thNormal -> infoTariffs.get(currentTariffName).setNormalValue(result.getFloat("VALOR"));
                            case thReduzido ->
                                    infoTariffs.get(currentTariffName).setReduzidoValue(result.getFloat("VALOR"));
                            case thSuperReduzido ->
                                    infoTariffs.get(currentTariffName).setSuperReduzidoValue(result.getFloat("VALOR"));
                            case thDiferenciado ->
                                    infoTariffs.get(currentTariffName).setDiferenciadoValue(result.getFloat("VALOR"));
                        }
                    }
                    // Since every ranked query orders by NIVEL first, this is the lowest level
                    // present. For example, if level 1 has rows for the provider, all level 2 and
                    // later rows are read but ignored.
                    int level = result.getInt("NIVEL");
                    // The loop reads to the end of the result even after the kept level is over,
                    // and simply skips rows of other levels.
                    while (result.next()) {
                        // Considerar apenas as linhas do mesmo NIVEL da primeira linha
                        if (level == result.getInt("NIVEL")) {
                            // A new entry is created only when the key changes and is not yet in
                            // the map. Rows are ordered by DEGRAU within a level, so the key
                            // usually changes only at group boundaries.
                            String previousTariffName = currentTariffName;
                            currentTariffName = internationalTariff ? result.getString("GRUPO") : result.getString("DEGRAU");

                            // Inicializar tarifa para o degrau, se já não estiver
                            if (!currentTariffName.equals(previousTariffName) && !infoTariffs.containsKey(currentTariffName))
                                infoTariffs.put(currentTariffName, new JInfoTariffValue());

                            // Same handling as the first row. A later row with the same key and
                            // hour type overwrites the earlier value.
                            if (result.getInt("TARIFA_CONEXAO") == 1) infoTariffs.get(currentTariffName).setConnectionTariffValue(result.getFloat("VALOR"));
                            else if (result.getObject("TIPOHORARIO") != null) {
                                // Tipo de Hora: TIPOHORARIO
                                ETimetableType timetableType = ETimetableType.values()[result.getInt("TIPOHORARIO")];
                                switch (timetableType) {
                                    case thNormal ->
                                            infoTariffs.get(currentTariffName).setNormalValue(result.getFloat("VALOR"));
                                    case thReduzido ->
                                            infoTariffs.get(currentTariffName).setReduzidoValue(result.getFloat("VALOR"));
                                    case thSuperReduzido ->
                                            infoTariffs.get(currentTariffName).setSuperReduzidoValue(result.getFloat("VALOR"));
                                    case thDiferenciado ->
                                            infoTariffs.get(currentTariffName).setDiferenciadoValue(result.getFloat("VALOR"));
                                }
                            }
                        }
                    }


                    // Verificar se há tags para definir o degrau
                    if (!searchTag || allowedTags == null) {
                        // Used when the kept level needs no tag search or the type has no tag
                        // list. Only the first key's entry is returned, and any other keys
                        // gathered from the same level are dropped.
                        infoTariffs.get(firstTariffName).setFoundTariffs(true);
                        infoTariffs.get(firstTariffName).setDegrau(firstTariffName);
                        return infoTariffs.get(firstTariffName);
                    } else {
                        // Tag path: the kept level is the tag level, and the map holds one entry
                        // per tag degrau found.
                        boolean foundTariffs = false;
                        int i = 0;
                        String tag = "";
                        // Stops at the first tag that is both present in the map and satisfied.
                        // tag then holds the winning tag. If none is satisfied, it holds the last
                        // tag tried.
                        while (i < allowedTags.length && !foundTariffs) {
                            tag = allowedTags[i];
                            i++;
                            // Tags with no row in the kept level are skipped without being
                            // evaluated.
                            if (infoTariffs.containsKey(tag)) {
                                switch (tag) {
                                    // Both localities must be capitals, with capital flag 1, for
                                    // this tag to apply.
                                    case TAG_CAPITAIS -> foundTariffs = infoTariffInput.getOriginLocality().getCapital() == 1 &&
                                            infoTariffInput.getDestinationLocality().getCapital() == 1;
                                    // Compares the UF of origin and destination. FORA UF below is
                                    // its exact negation, so one of them holds whenever both rows
                                    // exist.
                                    case TAG_DENTRO_UF -> foundTariffs = infoTariffInput.getOriginLocality().getUf().equals(infoTariffInput.getDestinationLocality().getUf());
                                    case TAG_FORA_UF -> foundTariffs = !infoTariffInput.getOriginLocality().getUf().equals(infoTariffInput.getDestinationLocality().getUf());
                                    // Compares the area codes of origin and destination.
                                    case TAG_AREAS_LOCAIS -> foundTariffs = infoTariffInput.getOriginLocality().getArea().equals(infoTariffInput.getDestinationLocality().getArea());
                                    // Matches unconditionally, so it ends the loop whenever its
                                    // row is present and reached.
                                    case TAG_DEMAIS_MUNICIPIOS -> foundTariffs = true;
                                    // Decided by the destination alone. FIXOS below is its
                                    // negation.
                                    case TAG_CELULARES -> foundTariffs = infoTariffInput.getDestinationLocality().getMobileLocality();
                                    case TAG_FIXOS -> foundTariffs = !infoTariffInput.getDestinationLocality().getMobileLocality();
                                }
                            }
                        }
                        // When no tag fits, nothing is returned here and the method ends with the
                        // empty fallback value.
                        if (foundTariffs) {
                            infoTariffs.get(tag).setFoundTariffs(true);
                            infoTariffs.get(tag).setDegrau(tag);
                            return infoTariffs.get(tag);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // The exception is printed and not rethrown, despite the throws clause. The caller
            // only sees the empty result.
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the returns inside the try, after their return value
            // has been computed.
            closeConnection(result, st, conn);

        }
        return new JInfoTariffValue();

    }

    /**
     * Binds the four placeholders of SQL_TARIFF_LOCAL_FIXO in order. The destination provider is
     * bound as given, while the other builders replace null with an empty string.
     */
    private PreparedStatement tariffLocalFixo(Connection conn, PreparedStatement st, JInfoTariffInput input) throws SQLException {
        st = conn.prepareStatement(SQL_TARIFF_LOCAL_FIXO);
        int index = 1;
        st.setInt(index++, input.getIdRegion());
        st.setInt(index++, input.getTariffType().ordinal());
        st.setInt(index++, input.getIdCarrier());
        st.setString(index++, input.getDestinationProvider());
        return st;
    }

    private PreparedStatement tariffInterurbanoFixo(Connection conn, PreparedStatement st, JInfoTariffInput input, String[] allowedTags) throws SQLException {
        // Built only from the constant tag array, giving a list such as 'CAPITAIS', 'DENTRO UF'
        // wrapped in single quotes.
        String tagsAsString = "'" + String.join("', '", allowedTags) + "'"; // 'CAPITAIS', 'DENTRO UF', 'FORA UF', 'AREAS LOCAIS', 'DEMAIS MUNICIPIOS'
        // The list fills both %s: the level 3 IN and the level 4 NOT IN. A tag degrau can
        // therefore never appear at level 4.
        st = conn.prepareStatement(String.format(SQL_TARIFF_INTERURBANO_FIXO, tagsAsString, tagsAsString));
        int index = 1;
        st.setInt(index++, input.getIdRegion());
        st.setInt(index++, input.getTariffType().ordinal());
        st.setInt(index++, input.getIdCarrier());
        // The degrau description feeds the TARIFAS_POR_DEGRAU filter, so levels 1 and 2 only see
        // that degrau.
        st.setString(index++, input.getDegrau().getDescricao());
        // A null provider becomes an empty string, so level 1 compares ID_OPERADORATR with '' and
        // the lookup normally falls to level 2.
        st.setString(index++, input.getDestinationProvider() != null ? input.getDestinationProvider() : "");
        return st;
    }

    private PreparedStatement tariffLocalEInterurbanoMovel(Connection conn, PreparedStatement st, JInfoTariffInput input) throws SQLException {
        // Same binding order as the interurban fixed builder, but the degrau is applied inside the
        // CTE and there is no tag list.
        st = conn.prepareStatement(SQL_TARIFF_LOCAL_INTERURBANO_MOVEL);
        int index = 1;
        st.setInt(index++, input.getIdRegion());
        st.setInt(index++, input.getTariffType().ordinal());
        st.setInt(index++, input.getIdCarrier());
        st.setString(index++, input.getDegrau().getDescricao());
        st.setString(index++, input.getDestinationProvider() != null ? input.getDestinationProvider() : "");
        return st;
    }

    /**
     * Only three parameters, because the VOIP query fixes both the TIPO and the degrau in SQL.
     */
    private PreparedStatement tariffVoipNacional(Connection conn, PreparedStatement st, JInfoTariffInput infoTariffInput, String[] allowedTags) throws SQLException {
        String tagsAsString = "'" + String.join("', '", allowedTags) + "'";
        st = conn.prepareStatement(String.format(SQL_TARIFF_VOIP_NACIONAL, tagsAsString));
        int index = 1;
        st.setInt(index++, infoTariffInput.getIdRegion());
        st.setInt(index++, infoTariffInput.getIdCarrier());
        st.setString(index++, infoTariffInput.getDestinationProvider() != null ? infoTariffInput.getDestinationProvider() : "");
        return st;
    }

    private PreparedStatement tariffInternacional(Connection conn, PreparedStatement st, JInfoTariffInput infoTariffInput) throws SQLException {
        // The country id fills the level 1 filter. Level 2 is chosen by region name and takes no
        // parameter.
        st = conn.prepareStatement(SQL_TARIFF_INTERNACIONAL);
        int index = 1;
        // Informações Origem/Destino:
        st.setInt(index++, infoTariffInput.getIdRegion());
        st.setInt(index++, infoTariffInput.getIdCarrier());
        st.setInt(index++, infoTariffInput.getIdCountry());
        return st;
    }

    /**
     * Inserts one TARIFAS row and returns its generated id. On any failure, including unparseable
     * dates reported by exceptions, it returns -1 instead of throwing.
     */
    public Integer insertTariff(Double tariffValue, ETariffType tariffType, String degrau, boolean currentTariff, JCarrierVigenceDatesDTO tariffVigenceDates, boolean isConexao) throws SQLException {

        String insertSql = "insert into TARIFAS (valor,tipo,datavigencia,datavencimento,tarifaatual,degrau,tarifa_conexao) values (?,?,?,?,?,?,?)";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet generatedKeys = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS);
            statement.setDouble(1 , tariffValue);
            statement.setInt(2, tariffType.ordinal());
            // Dates are expected as dd/MM/yyyy. A string that fails to parse becomes a null
            // timestamp and is stored as such.
            statement.setTimestamp(3, convertStringToTimestamp(tariffVigenceDates.getBegin()));
            statement.setTimestamp(4, convertStringToTimestamp(tariffVigenceDates.getEnd()));
            // Boolean flags are stored as 1 or 0.
            statement.setInt(5, currentTariff ? 1 : 0);
            statement.setString(6, degrau);
            statement.setInt(7, isConexao ? 1 : 0);
            int affectedRows = statement.executeUpdate();
            // Zero affected rows is turned into an SQLException, which the catch below converts to
            // -1.
            if (affectedRows == 0) {
                throw new SQLException("Creating -- failed, no rows affected.");
            }
            generatedKeys = statement.getGeneratedKeys();
            if (!generatedKeys.next()) {
                throw new SQLException("Creating -- failed, no ID obtained.");
            }
            // For this single-row insert affectedRows is 1, so the first column of the
            // generated-keys row is read.
            return generatedKeys.getInt(affectedRows);
        } catch (Exception e) {
            // Every exception, including the two thrown above, is printed and ends in the -1
            // return.
            e.printStackTrace();
        } finally {
            closeConnection(generatedKeys, statement, dbConnection);
        }
        return -1;
    }

    /**
     * A new formatter is made per call, and it is lenient by default. A day of 32 in month 1
     * therefore rolls over into month 2 instead of failing.
     */
    private Timestamp convertStringToTimestamp(String dateS) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = formatter.parse(dateS);
            Timestamp timestamp = new Timestamp(date.getTime());
            return timestamp;
        } catch (ParseException e) {
            e.printStackTrace();
            // The caller binds this null as the timestamp.
            return null;
        }
    }

    /**
     * Returns one JInfoTariffValue per DEGRAU, holding its hour values, connection value and
     * dates. On an SQLException it returns whatever had been gathered before the error.
     */
    public List<JInfoTariffValue> getTariffByTypeAndRegion(int idRegion, int idCarrier, ETariffType type) throws SQLException {
        Map <String, JInfoTariffValue> tariffs = new HashMap<>();
        boolean internationalTariff = false;
        Connection dbConnection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            // The form lists every current tariff of the region and type with its dates, so all
            // types read the plain listing; the ranked queries above serve call rating.
            if (type == ETariffType.ttInternacionalFixo || type == ETariffType.ttInternacionalMovel || type == ETariffType.ttVoipInternacional)
                internationalTariff = true;
            // The same listing query is prepared for every type. Only the bound type ordinal
            // changes.
            statement = dbConnection.prepareStatement(SQL_TARIFF_INTERNATIONAL);
            statement.setInt(1, idRegion);
            statement.setInt(2, type.ordinal());
            statement.setInt(3, idCarrier);
            if (statement != null) {
                result = statement.executeQuery();
                while (result.next()) {
                    // Keyed by DEGRAU for every type, so international entries are keyed by their
                    // group id text.
                    String degrau = result.getString("DEGRAU");
                    if (!tariffs.containsKey(degrau))
                        tariffs.put(degrau, new JInfoTariffValue());
                    JInfoTariffValue infoTariffValue = tariffs.get(degrau);
                    infoTariffValue.setDegrau(result.getString("DEGRAU"));
                    // Left unset for international types. For others, a NULL ID_OPERADORATR reads
                    // as 0 through getInt.
                    if (!internationalTariff)
                        infoTariffValue.setCarrierTr(result.getInt("id_operadoratr"));
                    // Dates are set only when the column is non-null. When several rows share a
                    // degrau, the last row read decides the dates.
                    Calendar vigenceDate = Calendar.getInstance();
                    Calendar maturityDate = Calendar.getInstance();
                    Timestamp vigenceTimestamp = result.getTimestamp("datavigencia");
                    Timestamp maturityTimestamp = result.getTimestamp("datavencimento");
                    if (vigenceTimestamp != null) {
                        vigenceDate.setTimeInMillis(vigenceTimestamp.getTime());
                        infoTariffValue.setVigenceDate(vigenceDate);
                    }
                    if (maturityTimestamp != null) {
                        maturityDate.setTimeInMillis(maturityTimestamp.getTime());
                        infoTariffValue.setMaturityDate(maturityDate);
                    }
                    // Connection-fee rows set only the connection value, as in
                    // consultTariffValues.
                    if (result.getInt("TARIFA_CONEXAO") == 1)
                        infoTariffValue.setConnectionTariffValue(result.getFloat("VALOR"));
                    // A value whose type has no hours in the timetable has no TIPOHORARIO; it must
                    // not be read as the normal value.
                    else if (result.getObject("TIPOHORARIO") != null) {
                        // TIPOHORARIO is taken as an ETimetableType ordinal. A value outside the
                        // enum throws, which the SQLException catch does not handle.
                        ETimetableType timetableType = ETimetableType.values()[result.getInt("TIPOHORARIO")];
                        switch (timetableType) {
                            case thNormal -> infoTariffValue.setNormalValue(result.getFloat("VALOR"));
                            case thReduzido ->
                                    infoTariffValue.setReduzidoValue(result.getFloat("VALOR"));
                            case thSuperReduzido ->
                                    infoTariffValue.setSuperReduzidoValue(result.getFloat("VALOR"));
                            case thDiferenciado ->
                                    infoTariffValue.setDiferenciadoValue(result.getFloat("VALOR"));
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(result, statement, dbConnection);
        }
        // The list follows HashMap iteration order, not the query's ORDER BY.
        return new ArrayList<>(tariffs.values());
    }

    /**
     * Deletes every TARIFAS row linked to the region through TARIFASREGIOES, using the USING join
     * syntax. Errors are printed, and the method returns normally.
     */
    public void removeTariffsOfRegion(Integer idRegion) throws SQLException {
        String deleteSql = "DELETE FROM TARIFAS AS TA USING TARIFASREGIOES TARE WHERE TARE.ID_REGIAO=? AND TA.ID_TARIFA=TARE.ID_TARIFA";
        Connection dbConnection = null;
        PreparedStatement statement = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(deleteSql);
            statement.setInt(1 , idRegion);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            // The finally block still runs after this return and closes the statement and
            // connection.
            return;
        } finally {
            // No result set is opened for a delete, so null is passed.
            closeConnection(null, statement, dbConnection);
        }
    }

    /**
     * Returns ids of the inserted tariffs, nested as region, then tariff type, then hour type,
     * then the tariff's timetable number, then a list of ids. A tariff is saved only for regions
     * and types present in mapTimetables, and only for hour types that have both a value and a
     * non-null entry there. The first failure throws RuntimeException, and statements already
     * executed are not undone here.
     */
    public Map<Integer,Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> saveTariffsOfCarrier(
            Map<Integer, List<JCarrierTariffDataDTO>> tariffsByRegions, Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> mapTimetables) {
        Map<Integer, Map<Integer, Map<Integer, Map<Integer, List<Integer>>>>> map = new HashMap<>();
        Iterator<Map.Entry<Integer, List<JCarrierTariffDataDTO>>> itRegion = tariffsByRegions.entrySet().iterator();
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        // para cada região de operadora
        while (itRegion.hasNext()) {
            Map.Entry<Integer, List<JCarrierTariffDataDTO>> entryRegion = itRegion.next();
            Integer idRegion = entryRegion.getKey();
            // Every region gets an entry, even one with a null or empty tariff list.
            map.put(idRegion, new HashMap<>());
            List<JCarrierTariffDataDTO> tariffs = tariffsByRegions.get(idRegion);
            // para cada tarifa na região
            if (tariffs != null) {
                for (JCarrierTariffDataDTO tariff : tariffs) {
                    // Looked up per tariff. A region missing from mapTimetables skips all of its
                    // tariffs.
                    Map<Integer, Map<Integer, Map<Integer, List<Integer>>>> mapTariffTypes = mapTimetables.get(idRegion);
                    if (mapTariffTypes != null) {
                        // para cada tipo de tarifa
                        Map<Integer, Map<Integer, List<Integer>>> mapTimeTypes = mapTariffTypes.get(tariff.getTariffType());
                        if (mapTimeTypes != null) {
                            // tipo de tarifa
                            if (!map.get(idRegion).containsKey(tariff.getTariffType())) {
                                map.get(idRegion).put(tariff.getTariffType(), new HashMap<>());
                            }
                            // Iterates the hour types configured for this tariff type.
                            // selectAllTariffTimeTypes then drops those for which the tariff has
                            // no value, so the SQL below always has at least one value row.
                            for (Integer timeType : mapTariffTypes.get(tariff.getTariffType()).keySet()) {
                                // considerar tipos de hora que possuem valores informados na tarifa
                                if (selectAllTariffTimeTypes(tariff).contains(timeType)) {
                                    // para cada tipo de hora
                                    Map<Integer, List<Integer>> mapTimetableNumbers = mapTimeTypes.get(timeType);
                                    if (mapTimetableNumbers != null) {
                                        try {
                                            // A new connection is opened and closed for each
                                            // statement.
                                            conn = databaseConnectionService.getDbConnection();
                                            // The SQL text and the bindings are built from the
                                            // same tariff and hour type, so their placeholder
                                            // counts stay equal.
                                            st = conn.prepareStatement(getSQLSaveTariffsCarrier(idRegion, tariff, timeType));
                                            bindSaveTariffsCarrier(st, idRegion, tariff, timeType);
                                            // executeQuery works for this insert because the
                                            // statement ends with SELECT * FROM INSERIDAS, which
                                            // returns the inserted rows.
                                            rs = st.executeQuery();
                                            // tipo de hora
                                            if (!map.get(idRegion).get(tariff.getTariffType()).containsKey(timeType)) {
                                                map.get(idRegion).get(tariff.getTariffType()).put(timeType, new HashMap<>());
                                            }
                                            // número de tabela de horário
                                            if (!map.get(idRegion).get(tariff.getTariffType()).get(timeType).containsKey(tariff.gettimetableNumber())) {
                                                map.get(idRegion).get(tariff.getTariffType()).get(timeType).put(tariff.gettimetableNumber(), new ArrayList<>());
                                            }
                                            // One id per inserted row. For example, a tariff with
                                            // a connection value of 0.10 and a normal value of
                                            // 0.50 adds two ids under the normal hour type: one
                                            // for the connection row and one for the normal row.
                                            while (rs.next()) {
                                                map.get(idRegion).get(tariff.getTariffType()).get(timeType).get(tariff.gettimetableNumber()).add(rs.getInt("ID_TARIFA"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Wrapped unchecked, so the whole save stops at the
                                            // first failing statement.
                                            throw new RuntimeException(e);
                                        } finally {
                                            closeConnection(rs, st, conn);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Builds one data-modifying statement in which INSERIDAS inserts the connection row and/or the
     * hour row and TAR_REG links each new id to the region. With a connection value, an hour value
     * and a provider, it carries two groups of four placeholders plus region and provider, ten
     * parameters in all.
     */
    private String getSQLSaveTariffsCarrier(Integer idRegion, JCarrierTariffDataDTO tariff, Integer timeType) {
        StringBuilder sql = new StringBuilder("WITH INSERIDAS AS (INSERT INTO TARIFAS (VALOR, TIPO, DEGRAU, TARIFA_CONEXAO, TARIFAATUAL) VALUES  ");
        boolean valueInserted = false;
        // The connection row comes first. bindSaveTariffsCarrier binds in the same order, so the
        // two checks must stay identical.
        if (tariff.getConexao() != null) {
            sql.append(getInsertValueTariff(tariff.getConexao(), tariff, 1));
            valueInserted = true;
        }
        Double tariffValue = getTariffValueByTimeType(tariff, timeType);
        if (tariffValue != null) {
            sql.append(valueInserted ? ", " : "").append(getInsertValueTariff(tariffValue, tariff, 0));
        }
        // A non-blank provider adds the ID_OPERADORATR column and one more placeholder. Blank or
        // null leaves it out.
        if(tariff.getidTrCarrier() != null && !tariff.getidTrCarrier().trim().isEmpty()){
            sql.append("  RETURNING * ), TAR_REG AS (INSERT INTO TARIFASREGIOES (ID_TARIFA, ID_REGIAO, ID_OPERADORATR) SELECT ID_TARIFA, ")
                    .append("?, ? FROM INSERIDAS ) SELECT * FROM INSERIDAS");

        }else {
            sql.append("  RETURNING * ), TAR_REG AS (INSERT INTO TARIFASREGIOES (ID_TARIFA, ID_REGIAO) SELECT ID_TARIFA, ")
                    .append("? FROM INSERIDAS ) SELECT * FROM INSERIDAS");

        }

        return sql.toString();
    }

    /**
     * Mirrors getSQLSaveTariffsCarrier exactly: connection row, hour row, region, then the
     * optional provider. Any change to one must be made in both.
     */
    private void bindSaveTariffsCarrier(PreparedStatement st, Integer idRegion, JCarrierTariffDataDTO tariff, Integer timeType) throws SQLException {
        int index = 1;
        if (tariff.getConexao() != null) {
            index = bindInsertValueTariff(st, index, tariff.getConexao(), tariff, 1);
        }
        Double tariffValue = getTariffValueByTimeType(tariff, timeType);
        if (tariffValue != null) {
            index = bindInsertValueTariff(st, index, tariffValue, tariff, 0);
        }
        // The region and provider are bound once. The INSERT ... SELECT copies them onto every
        // inserted row.
        st.setInt(index++, idRegion);
        if (tariff.getidTrCarrier() != null && !tariff.getidTrCarrier().trim().isEmpty()) {
            st.setString(index++, tariff.getidTrCarrier());
        }
    }

    /**
     * Maps an ETimetableType ordinal to the matching field. An ordinal matching none of the four
     * cases gives null.
     */
    private Double getTariffValueByTimeType(JCarrierTariffDataDTO tariff, Integer timeType) {
        Double tariffValue = null;
        if (timeType == ETimetableType.thNormal.ordinal()) {
            tariffValue = tariff.getNormal();
        } else if (timeType == ETimetableType.thReduzido.ordinal()) {
            tariffValue = tariff.getReduzida();
        } else if (timeType == ETimetableType.thSuperReduzido.ordinal()) {
            tariffValue = tariff.getSuperReduzida();
        } else if (timeType == ETimetableType.thDiferenciado.ordinal()) {
            tariffValue = tariff.getDiferenciada();
        }
        return tariffValue;
    }

    /**
     * Always four placeholders plus a literal TARIFAATUAL of 1, so every row saved this way is
     * marked current. The values themselves are bound by bindInsertValueTariff.
     */
    private String getInsertValueTariff(Double value, JCarrierTariffDataDTO tariff, Integer isConexao) {
        return "(?, ?, ?, ?, 1)";
    }

    /**
     * A non-empty group takes precedence over the name as the stored DEGRAU. Returns the next free
     * placeholder index so the caller can chain bindings.
     */
    private int bindInsertValueTariff(PreparedStatement st, int index, Double value, JCarrierTariffDataDTO tariff, Integer isConexao) throws SQLException {
        String degree = tariff.getGroup() != null && !tariff.getGroup().isEmpty() ? tariff.getGroup() : tariff.getName();
        st.setDouble(index++, value);
        st.setInt(index++, tariff.getTariffType());
        st.setString(index++, degree);
        st.setInt(index++, isConexao);
        return index;
    }

    /**
     * Folds the rows into one DTO per region, type, provider and degrau, spreading each row's
     * value into the connection or hour field. On any exception it returns the list as it stands.
     */
    public List<JCarrierTariffDataDTO> getTariffsByCarrier(Integer idCarrier) {
        List<JCarrierTariffDataDTO> list = new ArrayList<>();
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SQL_TARIFFS_BY_CARRIER);
            int index = 1;
            st.setInt(index++, idCarrier);
            rs = st.executeQuery();
            // Região##Tipo##ID_OperadoraTR##Degrau = JCarrierTariffDataDTO
            Map<String, JCarrierTariffDataDTO> map = new HashMap<>();
            int count = 0;
            while (rs.next()) {
                count++;
                // A NULL ID_OPERADORATR is formatted as the text null in the key, so all rows
                // without a provider share one key.
                String key = String.format("%s##%s##%s##%s",
                        rs.getString("REGIAO"), rs.getString("TIPO"), rs.getString("ID_OPERADORATR"), rs.getString("DEGRAU"));
                if (!map.containsKey(key)) {
                    JCarrierTariffDataDTO tariff = new JCarrierTariffDataDTO();
                    tariff.setRegion(rs.getString("REGIAO"));
                    tariff.setTariffType(rs.getInt("TIPO"));
                    tariff.setCarrier(idCarrier);
                    tariff.setidTrCarrier(rs.getString("ID_OPERADORATR"));
                    // Taken from the first row of each key. Later rows with another TABELAHORARIO
                    // do not change it.
                    tariff.settimetableNumber(rs.getInt("TABELAHORARIO"));
                    // International types keep DEGRAU as the group and others as the name,
                    // matching the choice in bindInsertValueTariff when the DTO is saved back.
                    if (tariff.getTariffType() == ETariffType.ttInternacionalFixo.ordinal()
                    || tariff.getTariffType() == ETariffType.ttInternacionalMovel.ordinal()
                    || tariff.getTariffType() == ETariffType.ttVoipInternacional.ordinal()) {
                        tariff.setGroup(rs.getString("DEGRAU"));
                    } else {
                        tariff.setName(rs.getString("DEGRAU"));
                    }
                    map.put(key, tariff);
                }
                // A NULL VALOR reads as 0.0 through getDouble, and a NULL TIPOHORARIO reads as 0
                // through getInt.
                Double value = rs.getDouble("VALOR");
                Integer hourType = rs.getInt("TIPOHORARIO");
                // The connection flag takes precedence. Such a row never sets an hour value.
                if (rs.getBoolean("TARIFA_CONEXAO")) {
                    map.get(key).setConexao(value);
                } else if (ETimetableType.thNormal.ordinal() == hourType) {
                    map.get(key).setNormal(value);
                } else if (ETimetableType.thReduzido.ordinal() == hourType) {
                    map.get(key).setReduzida(value);
                } else if (ETimetableType.thSuperReduzido.ordinal() == hourType) {
                    map.get(key).setSuperReduzida(value);
                } else if (ETimetableType.thDiferenciado.ordinal() == hourType) {
                    map.get(key).setDiferenciada(value);
                }
            }
            // The list is filled only after all rows are read, so an error while reading leaves it
            // empty. Its order follows HashMap iteration.
            for (Map.Entry<String, JCarrierTariffDataDTO> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            closeConnection(rs, st, conn);
        }
        return list;
    }

    /**
     * Returns the ordinals of the hour types whose value is non-null, in a fixed order. The
     * connection value is never included, since saveTariffsOfCarrier handles it separately.
     */
    public List<Integer> selectAllTariffTimeTypes(JCarrierTariffDataDTO tariff) {
        List<Integer> list = new ArrayList<>();
        if (tariff.getNormal() != null) {
            list.add(ETimetableType.thNormal.ordinal());
        }
        if (tariff.getReduzida() != null) {
            list.add(ETimetableType.thReduzido.ordinal());
        }
        if (tariff.getSuperReduzida() != null) {
            list.add(ETimetableType.thSuperReduzido.ordinal());
        }
        if (tariff.getDiferenciada() != null) {
            list.add(ETimetableType.thDiferenciado.ordinal());
        }
        return list;
    }

    /**
     * Fecha de forma organizada os recursos de consulta ao bd
     * @param resultSet ResultSet associado a consulta
     * @param statement Statement da consulta
     * @param dbConnection Conexão com o banco de dados
     */
    private void closeConnection(ResultSet resultSet, PreparedStatement statement, Connection dbConnection) {
        // Each close has its own try so that a failure closing one resource still lets the later
        // ones close, in the order result set, statement, connection.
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
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        }
        if (dbConnection != null) {
            try {
                dbConnection.close();
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        }
    }
}
