package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

/**
 * Classe que representa um objeto SQL da operadora Telein.
 */
public class JInfoDbTeleinProviders {

    /**
     * Held as a String, so leading zeros and non-digit ids are kept exactly as given.
     */
    @JFieldDatabase(name = "id_prestadora_telein")
    private String idTeleinProvider;

    @JFieldDatabase(name = "prestadora")
    private String provider;

    /**
     * Construtor padrão.
     */
    public JInfoDbTeleinProviders() {
        // Construtor padrão
    }

    /**
     * Construtor da classe.
     *
     * @param idProvider O ID provider (não utilizado)
     * @param idTeleinProvider O ID Telein provider
     * @param provider O provider
     * @param providerCode O código do provider (não utilizado)
     */
    public JInfoDbTeleinProviders(String idProvider, String idTeleinProvider, String provider, String providerCode) {
        // Only the second and third arguments are kept. All four are String, so passing them in
        // another order compiles and stores the wrong values.
        this.idTeleinProvider = idTeleinProvider;
        this.provider = provider;
    }

    public String getIdTeleinProvider() {
        return idTeleinProvider;
    }

    public void setIdTeleinProvider(String idTeleinProvider) {
        this.idTeleinProvider = idTeleinProvider;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "JInfoDbTeleinProviders{"
                + ", idTeleinProvider=" + idTeleinProvider + ", provider=" + provider + '}';
    }
}
