/*
 * Holds one rejected-ticket record: the raw ticket text, the exception text that explains the
 * rejection, and the ids of the central, flux and IP host it came from. Seven fields carry a
 * JFieldDatabase annotation naming their column. The many constructors fill different subsets of
 * fields, and every field a constructor skips stays null, so readers must expect nulls in any
 * getter.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbRejectedTicket {

    @JFieldDatabase(name = "id_rejeitado")
    private Integer idRejectedTicket;
    @JFieldDatabase(name = "bilhete")
    private String ticket;
    @JFieldDatabase(name = "excecao")
    private String exception;
    @JFieldDatabase(name = "id_central")
    private Integer idCentral;

    /**
     * The explicit null matches the default Java gives an uninitialised object field; format is
     * still null unless a constructor or setFormat supplies it.
     */
    @JFieldDatabase(name = "formato")
    private String format = null;
    @JFieldDatabase(name = "idflux")
    private Long idFlux;
    @JFieldDatabase(name = "protocolo")
    private String protocol;

    @JFieldDatabase(name = "idiphost")
    private Long idIpHost;
    /**
     * This is the only field without a JFieldDatabase annotation, so it carries no column name and
     * is filled only through the constructors that take it or through setSiteName.
     */
    private String siteName;

    public JInfoDbRejectedTicket() {
    }

    /**
     * Sets the id, ticket, exception and central; format, idFlux, protocol, idIpHost and siteName
     * stay null.
     */
    public JInfoDbRejectedTicket(
            Integer idRejectedTciket, String ticket, String exception, Integer idCentral) {
        this.idRejectedTicket = idRejectedTciket;
        this.ticket = ticket;
        this.exception = exception;
        this.idCentral = idCentral;
    }

    /**
     * Same as the four-argument form plus siteName; format, flux, protocol and host stay null.
     */
    public JInfoDbRejectedTicket(
            Integer idRejectedTicket, String ticket, String exception, Integer idCentral,
            String siteName) {
        this.idRejectedTicket = idRejectedTicket;
        this.ticket = ticket;
        this.exception = exception;
        this.idCentral = idCentral;
        this.siteName = siteName;
    }

    /**
     * Has no id argument, so idRejectedTicket stays null, as do siteName and idIpHost; it suits a
     * record whose id is assigned elsewhere.
     */
    public JInfoDbRejectedTicket(
            String ticket, String exception, Integer idCentral, String format, Long idFlux,
            String protocol) {
        this.ticket = ticket;
        this.exception = exception;
        this.idCentral = idCentral;
        this.format = format;
        this.idFlux = idFlux;
        this.protocol = protocol;
    }

    /**
     * Fills every field, including the site name and the IP host id.
     */
    public JInfoDbRejectedTicket(
            Integer idRejectedTicket, String ticket, String exception, Integer idCentral,
            String siteName, String format, Long idFlux, String protocol, Long idIpHost) {
        this.idRejectedTicket = idRejectedTicket;
        this.ticket = ticket;
        this.exception = exception;
        this.idCentral = idCentral;
        this.siteName = siteName;
        this.format = format;
        this.idFlux = idFlux;
        this.protocol = protocol;
        this.idIpHost = idIpHost;
    }

    /**
     * Only the ticket, exception and central are set; every other field stays null.
     */
    public JInfoDbRejectedTicket(String ticket, String exception, Integer idCentral) {
        this.ticket = ticket;
        this.exception = exception;
        this.idCentral = idCentral;
    }

    /**
     * Sets ticket, exception, central, format and idIpHost; since no protocol argument is taken,
     * protocol keeps its null default, and idFlux, the id and siteName also stay null.
     */
    public JInfoDbRejectedTicket(
            String ticket, String exception, Integer idCentral, String format, Long idIpHost) {
        this.ticket = ticket;
        this.exception = exception;
        this.idCentral = idCentral;
        this.format = format;
        this.idIpHost = idIpHost;
        this.protocol = protocol;
    }

    /**
     * The smallest form: everything except the ticket text and the exception stays null, including
     * idCentral.
     */
    public JInfoDbRejectedTicket(String ticket, String exception) {
        this.ticket = ticket;
        this.exception = exception;
    }

    /**
     * @return the idRejectedTicket
     */
    public Integer getIdRejectedTicket() {
        return idRejectedTicket;
    }

    /**
     * @param idRejectedTicket the idRejectedTicket to set
     */
    public void setIdRejectedTicket(Integer idRejectedTicket) {
        this.idRejectedTicket = idRejectedTicket;
    }

    /**
     * @return the ticket
     */
    public String getTicket() {
        return ticket;
    }

    /**
     * @param ticket the ticket to set
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * @return the exception
     */
    public String getException() {
        return exception;
    }

    /**
     * @param exception the exception to set
     */
    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * @return the idCentral
     */
    public Integer getIdCentral() {
        return idCentral;
    }

    /**
     * @param idCentral the idCentral to set
     */
    public void setIdCentral(Integer idCentral) {
        this.idCentral = idCentral;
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

    /**
     * @return the format
     */
    public String getFormat() {
        return format;
    }

    /**
     * @param format the format to set
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * @return the idFlux
     */
    public Long getIdFlux() {
        return idFlux;
    }

    /**
     * @param idFlux the idFlux to set
     */
    public void setIdFlux(Long idFlux) {
        this.idFlux = idFlux;
    }

    /**
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return the idIpHost
     */
    public Long getIdIpHost() {
        return idIpHost;
    }

    /**
     * @param idIpHost the idIpHost to set
     */
    public void setIdIpHost(Long idIpHost) {
        this.idIpHost = idIpHost;
    }

    /**
     * Prints eight of the nine fields; idIpHost is left out, so two records that differ only in
     * host id give the same string.
     */
    @Override
    public String toString() {
        return "JInfoDbRejectedTicket{"
                + "idRejectedTicket=" + idRejectedTicket + ", ticket=" + ticket + ", exception="
                + exception + ", idCentral=" + idCentral + ", format=" + format + ", "
                + "idFlux=" + idFlux + ", protocol=" + protocol + ", siteName=" + siteName + '}';
    }

}
