package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

/**
 * Controle de carga de dados da Telein
 */
public class JInfoDbTeleinUpdateControl {

    /**
     * Id do controle
     */
    @JFieldDatabase(name = "id_controle")
    private Integer idUpdateControl;

    /**
     * Nome da tabela
     */
    @JFieldDatabase(name = "nome_tabela")
    private String tableName;

    /**
     * Ultima atualização desta tabela
     */
    @JFieldDatabase(name = "ultima_atualizacao")
    private Timestamp lastUpdate;

    /**
     * Construtor vazio
     */
    public JInfoDbTeleinUpdateControl(){}

    /**
     * Construtor
     *
     * @param idUpdateControl Id do controle
     * @param tableName Nome da tabela
     * @param lastUpdate Ultima atualização da tabela
     */
    public JInfoDbTeleinUpdateControl(Integer idUpdateControl, String tableName, Timestamp lastUpdate){
        // lastUpdate stays null until the table is first loaded. The repository treats a control
        // row with a null last update as a table that was never updated.
        this.idUpdateControl = idUpdateControl;
        this.tableName = tableName;
        this.lastUpdate = lastUpdate;
    }

    public Integer getIdUpdateControl() {
        return idUpdateControl;
    }

    public void setIdUpdateControl(Integer idUpdateControl) {
        this.idUpdateControl = idUpdateControl;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Timestamp getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Setting null here makes tableWasNeverUpdated report this table as never updated again.
     */
    public void setLastUpdate(Timestamp lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
