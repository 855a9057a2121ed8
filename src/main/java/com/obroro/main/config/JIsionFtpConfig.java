/*
 * Mirrors JFtpProperties field for field but reads from the lcdr.ftp.ision.* properties, so a
 * second FTP server can be configured separately. The values are injected when the component is
 * created, and the setters can replace them at runtime on the shared instance.
 */
package com.obroro.main.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JIsionFtpConfig {

    @Value("${lcdr.ftp.ision.password}")
    private String passwordFtp;
    @Value("${lcdr.ftp.ision.username}")
    private String userNameFtp;
    /**
     * Must parse as an integer or context startup fails, the same as the port in JFtpProperties.
     */
    @Value("${lcdr.ftp.ision.port}")
    private Integer portFtp;
    @Value("${lcdr.ftp.ision.server}")
    private String serverUrlFtp;
    /**
     * Read from lcdr.ftp.ision.filename, not from the plain lcdr.ftp.filename key.
     */
    @Value("${lcdr.ftp.ision.filename}")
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
