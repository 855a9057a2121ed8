package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

/**
 * Saved report filter. Every field is a nullable wrapper or String, and the no-argument
 * constructor leaves them all null, so readers must handle null for each field. Nothing in this
 * class checks, parses or splits any value. Dates, sites, extensions, grouping, columns, ordering
 * and both tag fields are kept exactly as the text given.
 */
public class JInfoDbReportFilter {

    @JFieldDatabase(name = "id_filtro")
    private Integer idFiltro;

    @JFieldDatabase(name = "nome_filtro")
    private String filterName;

    /**
     * Nothing here ties quantity to periodOption or checks either for range, so zero or negative
     * values are stored as given.
     */
    @JFieldDatabase(name = "opcao_periodo")
    private Integer periodOption;

    @JFieldDatabase(name = "quantidade")
    private Integer quantity;

    /**
     * No date format is enforced, and there is no check that initialDate comes before finalDate.
     */
    @JFieldDatabase(name = "data_inicial")
    private String initialDate;

    @JFieldDatabase(name = "data_final")
    private String finalDate;

    @JFieldDatabase(name = "sites")
    private String sites;

    @JFieldDatabase(name = "ramais")
    private String extensions;

    /**
     * format is an Integer here, while the rejected ticket class keeps a field with the same
     * mapped name as a String.
     */
    @JFieldDatabase(name = "formato")
    private Integer format;

    @JFieldDatabase(name = "tipo_relatorio")
    private Integer reportType;

    @JFieldDatabase(name = "agrupamento")
    private String groupBy;

    @JFieldDatabase(name = "colunas")
    private String columns;

    @JFieldDatabase(name = "ordenacao")
    private String orderBy;

    @JFieldDatabase(name = "tags_ramal")
    private String extensionTags;

    @JFieldDatabase(name = "tags_assinante")
    private String subscriberTags;

    public JInfoDbReportFilter() {
    }

    /**
     * Arguments follow the field order. Ten of the fifteen are Strings, with up to five in a row,
     * and the five Integers also sit next to one another in places. Swapping two neighbours
     * compiles but stores values in the wrong fields.
     */
    public JInfoDbReportFilter(
            Integer idFiltro, String filterName, Integer periodOption, Integer quantity,
            String initialDate, String finalDate, String sites, String extensions, Integer format,
            Integer reportType, String groupBy, String columns, String orderBy,
            String extensionTags, String subscriberTags) {
        this.idFiltro = idFiltro;
        this.filterName = filterName;
        this.periodOption = periodOption;
        this.quantity = quantity;
        this.initialDate = initialDate;
        this.finalDate = finalDate;
        this.sites = sites;
        this.extensions = extensions;
        this.format = format;
        this.reportType = reportType;
        this.groupBy = groupBy;
        this.columns = columns;
        this.orderBy = orderBy;
        this.extensionTags = extensionTags;
        this.subscriberTags = subscriberTags;
    }

    /**
     * @return the idFiltro
     */
    public Integer getIdFiltro() {
        return idFiltro;
    }

    /**
     * @param idFiltro the idFiltro to set
     */
    public void setIdFiltro(Integer idFiltro) {
        this.idFiltro = idFiltro;
    }

    /**
     * @return the filterName
     */
    public String getFilterName() {
        return filterName;
    }

    /**
     * @param filterName the filterName to set
     */
    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * @return the periodOption
     */
    public Integer getPeriodOption() {
        return periodOption;
    }

    /**
     * @param periodOption the periodOption to set
     */
    public void setPeriodOption(Integer periodOption) {
        this.periodOption = periodOption;
    }

    /**
     * @return the quantity
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the initialDate
     */
    public String getInitialDate() {
        return initialDate;
    }

    /**
     * @param initialDate the initialDate to set
     */
    public void setInitialDate(String initialDate) {
        this.initialDate = initialDate;
    }

    /**
     * @return the finalDate
     */
    public String getFinalDate() {
        return finalDate;
    }

    /**
     * @param finalDate the finalDate to set
     */
    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    /**
     * @return the sites
     */
    public String getSites() {
        return sites;
    }

    /**
     * @param sites the sites to set
     */
    public void setSites(String sites) {
        this.sites = sites;
    }

    /**
     * @return the extensions
     */
    public String getExtensions() {
        return extensions;
    }

    /**
     * @param extensions the extensions to set
     */
    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    /**
     * @return the format
     */
    public Integer getFormat() {
        return format;
    }

    /**
     * @param format the format to set
     */
    public void setFormat(Integer format) {
        this.format = format;
    }

    /**
     * @return the reportType
     */
    public Integer getReportType() {
        return reportType;
    }

    /**
     * @param reportType the reportType to set
     */
    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    /**
     * @return the groupBy
     */
    public String getGroupBy() {
        return groupBy;
    }

    /**
     * @param groupBy the groupBy to set
     */
    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    /**
     * @return the columns
     */
    public String getColumns() {
        return columns;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(String columns) {
        this.columns = columns;
    }

    /**
     * @return the orderBy
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy the orderBy to set
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return the extensionTags
     */
    public String getExtensionTags() {
        return extensionTags;
    }

    /**
     * @param extensionTags the extensionTags to set
     */
    public void setExtensionTags(String extensionTags) {
        this.extensionTags = extensionTags;
    }

    /**
     * @return the subscriberTags
     */
    public String getSubscriberTags() {
        return subscriberTags;
    }

    /**
     * @param subscriberTags the subscriberTags to set
     */
    public void setSubscriberTags(String subscriberTags) {
        this.subscriberTags = subscriberTags;
    }

}
