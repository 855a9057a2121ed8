/*
 * Holds FTP connection settings (server, port, username, password and a file name) injected from
 * the lcdr.ftp.* properties. Spring fills the fields when the component is created, and the
 * setters let code replace them afterwards on the shared component instance.
 */
package com.obroro.main.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JFtpProperties {

    @Value("${lcdr.ftp.password}")
    private String passwordFtp;
    @Value("${lcdr.ftp.username}")
    private String userNameFtp;
    /**
     * Bound as an Integer, so a property that does not parse as a number stops the application
     * context from starting.
     */
    @Value("${lcdr.ftp.port}")
    private Integer portFtp;
    @Value("${lcdr.ftp.server}")
    private String serverUrlFtp;
    /**
     * The field and its accessors use the ticket name, but the value comes from the
     * lcdr.ftp.filename property.
     */
    @Value("${lcdr.ftp.filename}")
    private String ticketFileName;

    public String getServerUrlFtp() {
        return serverUrlFtp;
    }

    public void setServerUrlFtp(String serverUrlFtp) {
        this.serverUrlFtp = serverUrlFtp;
    }

    public String getPasswordFtp() {
        return passwordFtp;
    }

    public void setPasswordFtp(String passwordFtp) {
        this.passwordFtp = passwordFtp;
    }

    public String getUserNameFtp() {
        return userNameFtp;
    }

    public void setUserNameFtp(String userNameFtp) {
        this.userNameFtp = userNameFtp;
    }

    public Integer getPortFtp() {
        return portFtp;
    }

    public void setPortFtp(Integer portFtp) {
        this.portFtp = portFtp;
    }

    public String getTicketFileName() {
        return ticketFileName;
    }

    public void setTicketFileName(String ticketFileName) {
        this.ticketFileName = ticketFileName;
    }
}
