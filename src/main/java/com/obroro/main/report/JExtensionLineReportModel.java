/*
 * Extends JReportModel with two text fields: local, which has no annotation, and a description
 * field that carries the JFieldDatabase annotation with the name "descricao".
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

public class JExtensionLineReportModel extends JReportModel {
    private String local;

    @JFieldDatabase(name = "descricao")
    private String extensionLineDescription;

    public String getExtensionLineDescription() {
        return this.extensionLineDescription;
    }

    public void setExtensionLineDescription(String valueParameter) {
        this.extensionLineDescription = valueParameter;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
