/*
 * Holds one prefix record: the prefix, an inverted form of it, and the locality and uf it belongs
 * to, each tagged with a JFieldDatabase name, plus an untagged display name. Values are stored as
 * given; nothing here derives invertedPrefix from prefix or checks that the two agree.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbPrefix {

    @JFieldDatabase(name = "prefixo")
    private String prefix;
    @JFieldDatabase(name = "prefixoinvertido")
    private String invertedPrefix;
    @JFieldDatabase(name = "localidade_uf")
    private String localityUf;
    @JFieldDatabase(name = "localidade")
    private String locality;

    /**
     * No constructor sets localityDisplay and toString omits it, so it stays null until
     * setLocalityDisplay is called.
     */
    private String localityDisplay;
    
    /**
     * Leaves all five fields null.
     */
    public JInfoDbPrefix() {
        super();
    }

    /**
     * The parameters follow field order, and localityDisplay is not among them.
     */
    public JInfoDbPrefix(String prefix, String invertedPrefix, String localityUf, String locality) {
        super();
        this.prefix = prefix;
        this.invertedPrefix = invertedPrefix;
        this.localityUf = localityUf;
        this.locality = locality;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getInvertedPrefix() {
        return invertedPrefix;
    }

    public void setInvertedPrefix(String invertedPrefix) {
        this.invertedPrefix = invertedPrefix;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLocalityUf() {
        return localityUf;
    }

    public void setLocalityUf(String localityUf) {
        this.localityUf = localityUf;
    }

    /**
     * Shows only the four tagged fields.
     */
    @Override
    public String toString() {
        return "JInfoDbPrefix{" +
                "prefix=" + prefix +
                ", invertedPrefix=" + invertedPrefix +
                ", localityUf=" + localityUf +
                ", locality=" + locality +
                '}';
    }

    public String getLocalityDisplay() {
        return localityDisplay;
    }

    public void setLocalityDisplay(String localityDisplay) {
        this.localityDisplay = localityDisplay;
    }
}
