package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbExtensionLine {

    @JFieldDatabase(name="id_ramal")
    private Integer idExtensionLine;
    @JFieldDatabase(name="ramal")
    private String extensionLine;
    @JFieldDatabase(name="descricao")
    private String description;
    @JFieldDatabase(name="tags")
    private String tags;
    private String email;
    @JFieldDatabase(name="id_site")
    private Integer idSite;
    private String siteName;


    /**
     * Leaves every field null.
     */
    public JInfoDbExtensionLine() {}

    /**
     * Sets everything except siteName, which stays null.
     */
    public JInfoDbExtensionLine(Integer idExtensionLine, String extensionLine, String description, String tags,
            String email, Integer idSite) {
        
        this.idExtensionLine = idExtensionLine;
        this.extensionLine = extensionLine;
        this.description = description;
        this.tags = tags;
        this.email = email;
        this.idSite = idSite;
    }

    /**
     * Leaves idExtensionLine, tags, email and siteName null, so getIdExtensionLine on such an
     * instance returns null until setIdExtensionLine is called.
     */
    public JInfoDbExtensionLine(String extensionLine, String description, Integer idSite) {
        
        this.extensionLine = extensionLine;
        this.description = description;
        this.idSite = idSite;
    }



    /**
     * @return the idExtensionLine
     */
    public Integer getIdExtensionLine() {
        return idExtensionLine;
    }
    /**
     * @param idExtensionLine the idExtensionLine to set
     */
    public void setIdExtensionLine(Integer idExtensionLine) {
        this.idExtensionLine = idExtensionLine;
    }
    /**
     * @return the extensionLine
     */
    public String getExtensionLine() {
        return extensionLine;
    }
    /**
     * @param extensionLine the extensionLine to set
     */
    public void setExtensionLine(String extensionLine) {
        this.extensionLine = extensionLine;
    }
    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * @return the tags
     */
    public String getTags() {
        return tags;
    }
    /**
     * @param tags the tags to set
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }
    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }
      
    /**
     * @return the idSite
     */
    public Integer getIdSite() {
        return idSite;
    }
    /**
     * @param idSite the idSite to set
     */
    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }
    /**
     * @return the siteName
     */
    public String getSiteName() {
        return siteName;
    }
    /**
     * @param siteName the siteName to set
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }


	
}
