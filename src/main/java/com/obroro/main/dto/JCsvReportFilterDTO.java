/*
 * Carries the settings of a CSV report filter: id and name, a range option with a quantity,
 * initial and final dates, sites, extension lines, format, report type, grouping, columns,
 * ordering and two tag filters. It is either built empty and filled through setters or built in
 * one call with all fifteen values. The getters return the stored lists themselves, so a caller
 * that changes a returned list changes the filter. Nothing here checks, trims or defaults a value.
 */
package com.obroro.main.dto;

import com.obroro.main.csvgen.JOrderByCsvModel;
import java.util.List;

public class JCsvReportFilterDTO {

	private Integer filterId;
	private String filterName;
	/**
	 * rangeOption and quantity are boxed and have no range check, so null means not chosen.
	 */
	private Integer rangeOption;
	private Integer quantity;
	/**
	 * Both dates stay strings; nothing here parses them or checks that initialDate comes before
	 * finalDate.
	 */
	private String initialDate;
	private String finalDate;
	/**
	 * Sites are Integer ids while extension lines are strings, so an extension keeps its leading
	 * zeros.
	 */
	private List<Integer> site;
	private List<String> extensionLine;
	private Integer format;
	private Integer reportType;
	private List<String> groupBy;
	private List<String> columns;
	/**
	 * Each entry pairs a column with a sort value; the list keeps entries in the order they were
	 * added.
	 */
	private List<JOrderByCsvModel> orderBy;
	/**
	 * Extension tags and subscriber tags are kept as separate filters.
	 */
	private List<String> tagsExtension;
	private List<String> tagsSubscriber;

	public JCsvReportFilterDTO() {
	}

	/**
	 * Arguments follow field order; five of them are List<String>, so swapping extensionLine,
	 * groupBy, columns, tagsExtension or tagsSubscriber still compiles and goes unnoticed.
	 */
	public JCsvReportFilterDTO(Integer filterId, String filterName, Integer rangeOption, Integer quantity, String initialDate, String finalDate, List<Integer> site, List<String> extensionLine, Integer format, Integer reportType, List<String> groupBy, List<String> columns, List<JOrderByCsvModel> orderBy, List<String> tagsExtension, List<String> tagsSubscriber) {
		this.filterId = filterId;
		this.filterName = filterName;
		this.rangeOption = rangeOption;
		this.quantity = quantity;
		this.initialDate = initialDate;
		this.finalDate = finalDate;
		this.site = site;
		this.extensionLine = extensionLine;
		this.format = format;
		this.reportType = reportType;
		this.groupBy = groupBy;
		this.columns = columns;
		this.orderBy = orderBy;
		this.tagsExtension = tagsExtension;
		this.tagsSubscriber = tagsSubscriber;
	}

	public Integer getFilterId() {
		return filterId;
	}

	public void setFilterId(Integer filterId) {
		this.filterId = filterId;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public Integer getRangeOption() {
		return rangeOption;
	}

	public void setRangeOption(Integer rangeOption) {
		this.rangeOption = rangeOption;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getInitialDate() {
		return initialDate;
	}

	public void setInitialDate(String initialDate) {
		this.initialDate = initialDate;
	}

	public String getFinalDate() {
		return finalDate;
	}

	public void setFinalDate(String finalDate) {
		this.finalDate = finalDate;
	}

	public List<Integer> getSite() {
		return site;
	}

	public void setSite(List<Integer> site) {
		this.site = site;
	}

	public List<String> getExtensionLine() {
		return extensionLine;
	}

	public void setExtensionLine(List<String> extensionLine) {
		this.extensionLine = extensionLine;
	}

	public Integer getFormat() {
		return format;
	}

	public void setFormat(Integer format) {
		this.format = format;
	}

	public Integer getReportType() {
		return reportType;
	}

	public void setReportType(Integer reportType) {
		this.reportType = reportType;
	}

	public List<String> getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(List<String> groupBy) {
		this.groupBy = groupBy;
	}

	public List<String> getColumns() {
		return columns;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public List<JOrderByCsvModel> getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(List<JOrderByCsvModel> orderBy) {
		this.orderBy = orderBy;
	}

	public List<String> getTagsExtension() {
		return tagsExtension;
	}

	public void setTagsExtension(List<String> tagsExtension) {
		this.tagsExtension = tagsExtension;
	}

	public List<String> getTagsSubscriber() {
		return tagsSubscriber;
	}

	public void setTagsSubscriber(List<String> tagsSubscriber) {
		this.tagsSubscriber = tagsSubscriber;
	}
}
