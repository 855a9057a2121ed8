/*
 * Holds one profit entry for an extension line at a site, in fields named idLucroramal, ramal,
 * lucro, idSite and siteName whose accessors use different English names. No field carries a
 * JFieldDatabase tag.
 */
package com.obroro.main.model.db;

public class JInfoDbProfitExtensionLine {
    
    private Integer idLucroramal;
    private String ramal;
    private float lucro;
    private Integer idSite;
    private String siteName;
    
    /**
     * Sets four fields; siteName stays null until setSiteName is called.
     */
    public JInfoDbProfitExtensionLine(Integer extensionLineProfitId, String extensionLine, float profit, Integer siteId) {
        super();
        this.idLucroramal = extensionLineProfitId;
        this.ramal = extensionLine;
        this.lucro = profit;
        this.idSite = siteId;
    }
    
    /**
     * Leaves the Integer and String fields null and lucro at 0.
     */
    public JInfoDbProfitExtensionLine() {
        super();
    }
    
    public Integer getIdExtensionLineProfit() {
        return idLucroramal;
    }
    
    public void setIdExtensionLineProfit(Integer extensionLineProfitId) {
        this.idLucroramal = extensionLineProfitId;
    }
    
    public String getExtensionLine() {
        return ramal;
    }
    
    public void setExtensionLine(String extensionLine) {
        this.ramal = extensionLine;
    }
    
    /**
     * lucro is a primitive float, so an unset value reads as 0 rather than null.
     */
    public float getProfit() {
        return lucro;
    }
    
    public void setProfit(float profit) {
        this.lucro = profit;
    }
    
    public Integer getIdSite() {
        return idSite;
    }
    
    public void setIdSite(Integer siteId) {
        this.idSite = siteId;
    }
    
    public String getSiteName() {
        return siteName;
    }
    
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
