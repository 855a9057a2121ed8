package com.obroro.main.service;

import com.obroro.main.repository.JTeleinUpdateControlRepository;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Serviço para o controle de carga de dados da telein
 */
@Service
public class JTeleinUpdateControlService {

    /**
     * Repository para o controle de carga de dados da telein
     */
    @Autowired
    private JTeleinUpdateControlRepository l_repository;

    /**
     * Nome da tabela de portabilidade
     */
    private final String PORTABILITY_TABLE_NAME = "TELEIN_PORTABILIDADE";

    /**
     * Nome da tabela de prefixos telein
     */
    private final String TELEIN_PREFIX_TABLE_NAME = "TELEIN_PREFIXOS";

    /**
     * Nome da tabela de localidades
     */
    private final String LOCALITY_TABLE_NAME = "LOCALIDADES";

    /**
     * Nome da tabela de prefixos
     */
    private final String PREFIX_TABLE_NAME = "PREFIXOS";

    /**
     * Nome da tabela de prestadoras
     */
    private final String PROVIDER_TABLE_NAME = "TELEIN_PRESTADORAS";

    /**
     * Nome da tabela de areas e degraus
     */
    private final String AREAS_AND_DEGREES_TABLE_NAME = "areasedegraus";

    /**
     * Verifica se a tabela de portabilidade já foi atualizada algum dia
     *
     * @return Boolean informando se a tabela de portabilidade nunca foi atualizada
     */
    public boolean portabilityWasNeverUpdated() {
        try {
            // Returns true only when a control row for this name exists and its last update is
            // null.
            return l_repository.tableWasNeverUpdated(PORTABILITY_TABLE_NAME);

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return false;
        }
    }

    /**
     * Verifica se a tabela de prefixos telein já foi atualizada algum dia
     *
     * @return Boolean informando se a tabela de prefixos telein nunca foi atualizada
     */
    public boolean teleinPrefixWasNeverUpdated() {
        try {
            return l_repository.tableWasNeverUpdated(TELEIN_PREFIX_TABLE_NAME);

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return false;
        }
    }

    /**
     * Verifica se a tabela de localidades já foi atualizada algum dia
     *
     * @return Boolean informando se a tabela de localidades nunca foi atualizada
     */
    public boolean localityWasNeverUpdated() {
        try {
            // Localities, prefixes and providers are checked one by one, although a single load
            // script covers all three.
            return l_repository.tableWasNeverUpdated(LOCALITY_TABLE_NAME);

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return false;
        }
    }

    /**
     * Verifica se a tabela de prefixos já foi atualizada algum dia
     *
     * @return Boolean informando se a tabela de prefixos nunca foi atualizada
     */
    public boolean prefixWasNeverUpdated() {
        try {
            // PREFIXOS is checked separately from TELEIN_PREFIXOS. Each name needs its own control
            // row.
            return l_repository.tableWasNeverUpdated(PREFIX_TABLE_NAME);

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return false;
        }
    }

    /**
     * Verifica se a tabela de prestadoras já foi atualizada algum dia
     *
     * @return Boolean informando se a tabela de prestadoras nunca foi atualizada
     */
    public boolean providerWasNeverUpdated() {
        try {
            return l_repository.tableWasNeverUpdated(PROVIDER_TABLE_NAME);

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return false;
        }
    }

    /**
     * Verifica se a tabela de areas e degraus já foi atualizada algum dia
     *
     * @return Boolean informando se a tabela de areas e degraus nunca foi atualizada
     */
    public boolean areasAndDegreesWasNeverUpdated() {
        try {
            // Unlike the others, this name is lowercase. It still matches because the query
            // compares both sides in upper case.
            return l_repository.tableWasNeverUpdated(AREAS_AND_DEGREES_TABLE_NAME);

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return false;
        }
    }
}
