/*
 * Processing setting names, each paired with a Portuguese key string that getKey returns.
 */
package com.obroro.main.domain;

public enum EProcessingParameter {
    BATCH_INTERVAL("INTERVALO_ENTRE_LOTES"),
    BATCH_SIZE("TAMANHO_LOTE"),
    POOL_SIZE("TAMANHO_POOL"),
    PORTABILITY_CACHE("CACHE_PORTABILIDADE"),
    PORTABILITY_SERVER_URL("URL_SERVIDOR_PORTABILIDADE"),
    PORTABILITY_SERVER_TIMEOUT("TIMEOUT_SERVIDOR_PORTABILIDADE"),
    PORTABILITY_SEQUENCE("SEQUENCIAL_PORTABILIDADE"),
    APPROXIMATE_CALCULATION("CALCULO_APROXIMADO"),
    ALTERNATIVE_PORTABILITY_SERVER_URL("URL_PORTABILIDADE_ALTERNATIVA")
    ;

    /**
     * The key differs from the constant name, so code that matches stored keys must use getKey
     * rather than name().
     */
    private String key;

    EProcessingParameter(String key){
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
