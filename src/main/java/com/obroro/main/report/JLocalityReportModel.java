/*
 * Report row that adds a subscriber and a local string to the fields inherited from JReportModel,
 * exposed through plain getters and setters.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

public class JLocalityReportModel extends JReportModel {

    /**
     * Only subscriber carries a JFieldDatabase annotation, named "assinante"; local has none.
     */
    @JFieldDatabase(name = "assinante")
    private String subscriber;

    private String local;

    public String getSubscriber() {
        return subscriber;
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
