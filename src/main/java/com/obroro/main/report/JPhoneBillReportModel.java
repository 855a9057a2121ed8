/*
 * Phone-bill report row extending JReportModel with a subscriber and a local string, plus
 * accessors for both.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

public class JPhoneBillReportModel extends JReportModel {

    @JFieldDatabase(name = "assinante")
    private String subscriber;

    private String local;

    public String getSubscriber() {
        // Returns an empty string instead of null, so callers can concatenate or compare without a
        // null check. getLocal has no such default.
        return subscriber == null ? "" : subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

}
