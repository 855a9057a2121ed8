/*
 * Collects the options of a report search as flags and values, with no logic beyond accessors and
 * a text dump. Most filters come as a group: a boolean that turns the filter on, sometimes a
 * second boolean for how it applies, and one or more values. Nothing here checks that a value is
 * present when its flag is true. On a fresh instance every boolean is false, both doubles are 0.0
 * and every String and List is null. Lists are stored and returned as the same references, so
 * changes through a returned list show up in this object.
 */
package com.obroro.main.model;

import java.util.List;

public class JReportFilterModel {

	/**
	 * Period group: two flags plus dates and times held as unparsed strings. Their format is
	 * whatever the caller writes in, and nothing here compares start with finish.
	 */
	private boolean searchByTime;
	private boolean searchByAllPeriod;
	private String startDate;
	private String finishDate;
	private String startTime;
	private String finishTime;

	/**
	 * Ordering group: order switches sorting on, orderField names the field, and orderType is a
	 * bare boolean rather than a named direction.
	 */
	private boolean order;
	private String orderField;
	private boolean orderType;

	/**
	 * Prefix group. prefixSelectedValues is a single String rather than a List like sites. None of
	 * these five fields appear in toString.
	 */
	private boolean prefixSearch;
	private boolean prefixSearchAll;
	private String prefixSelectedValues;
	private String prefixSearchMethod;
	private boolean prefixDiscardCarrier;

	/**
	 * This is null by default, not an empty list, so iterating it on a fresh instance without a
	 * null check throws NullPointerException.
	 */
	private List<String> sites;

	/**
	 * Each element is a JReportJoinFilterModel, and toString prints the list through that type's
	 * own toString.
	 */
	private List<JReportJoinFilterModel> searchModels;

	/**
	 * weekSearch turns the week filter on, and weekSearchModel holds its values as strings.
	 */
	private boolean weekSearch;
	private List<String> weekSearchModel;

	/**
	 * The calling type is a single String, while calculationMethods below takes a List of several
	 * values.
	 */
	private boolean callingTypeFilter;
	private String callingType;

	private boolean calculateMethodFilter;
	private List<String> calculationMethods;

	/**
	 * Subscriber classify group: a filter flag, a search flag, and a condition and value both held
	 * as text.
	 */
	private boolean subscriberClassifyFilter;
	private boolean subscriberClassifySearch;
	private String subscriberClassifyCondition;
	private String subscriberClassifyValue;

	/**
	 * extensionLines holds the selected lines as a List, alongside the two flags above it.
	 */
	private boolean extensionLineFilter;
	private boolean extensionLineSearch;
	private List<String> extensionLines;

	/**
	 * The lower and upper bounds are toggled separately by callingTimeLess and callingTimeMost.
	 * Their values are Strings, unlike the doubles in the values group.
	 */
	private boolean callingTimeFilter;
	private boolean callingTimeLess;
	private boolean callingTimeMost;
	private String callingTimeLessValue;
	private String callingTimeMostValue;

	/**
	 * These bounds are primitive doubles, so an unset bound reads 0.0 and cannot be told apart
	 * from a bound of zero. Only the Less and Most flags mark a bound as set.
	 */
	private boolean valuesFilter;
	private boolean valuesLess;
	private boolean valuesMost;
	private double valuesLessValue;
	private double valuesMostValue;

	/**
	 * Operators group, shaped like the subscriber classify group: a filter flag, a search flag,
	 * and a condition and value as text.
	 */
	private boolean operatorsFilter;
	private boolean operatorsFilterSearch;
	private String operatorsFilterCondition;
	private String operatorsFilterValue;

	/**
	 * A free-form String. This class does not restrict which options are valid, and toString
	 * leaves it out.
	 */
	private String resultOption;
	
	public boolean isSearchByTime() {
		return searchByTime;
	}

	public void setSearchByTime(boolean searchByTime) {
		this.searchByTime = searchByTime;
	}

	public boolean isSearchByAllPeriod() {
		return searchByAllPeriod;
	}

	public void setSearchByAllPeriod(boolean searchByAllPeriod) {
		this.searchByAllPeriod = searchByAllPeriod;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * Reports only whether ordering is requested; orderField and orderType are read separately.
	 */
	public boolean isOrder() {
		return order;
	}

	public void setOrder(boolean order) {
		this.order = order;
	}

	public boolean isOrderType() {
		return orderType;
	}

	public void setOrderType(boolean orderType) {
		this.orderType = orderType;
	}

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public boolean isCallingTypeFilter() {
		return callingTypeFilter;
	}

	public void setCallingTypeFilter(boolean callingTypeFilter) {
		this.callingTypeFilter = callingTypeFilter;
	}

	public String getCallingType() {
		return callingType;
	}

	public void setCallingType(String callingType) {
		this.callingType = callingType;
	}

	public boolean isCalculateMethodFilter() {
		return calculateMethodFilter;
	}

	public void setCalculateMethodFilter(boolean calculateMethodFilter) {
		this.calculateMethodFilter = calculateMethodFilter;
	}

	public boolean isSubscriberClassifyFilter() {
		return subscriberClassifyFilter;
	}

	public void setSubscriberClassifyFilter(boolean subscriberClassifyFilter) {
		this.subscriberClassifyFilter = subscriberClassifyFilter;
	}

	public boolean isExtensionLineFilter() {
		return extensionLineFilter;
	}

	public void setExtensionLineFilter(boolean extensionLineFilter) {
		this.extensionLineFilter = extensionLineFilter;
	}

	public boolean isCallingTimeFilter() {
		return callingTimeFilter;
	}

	public void setCallingTimeFilter(boolean callingTimeFilter) {
		this.callingTimeFilter = callingTimeFilter;
	}

	public boolean isValuesFilter() {
		return valuesFilter;
	}

	public void setValuesFilter(boolean valuesFilter) {
		this.valuesFilter = valuesFilter;
	}

	public boolean isOperatorsFilter() {
		return operatorsFilter;
	}

	public void setOperatorsFilter(boolean operatorsFilter) {
		this.operatorsFilter = operatorsFilter;
	}

	/**
	 * Replaces the stored condition without checking it against operatorsFilter or
	 * operatorsFilterSearch.
	 */
	public void setOperatorsFilterCondition(String operatorsFilterCondition) {
		this.operatorsFilterCondition = operatorsFilterCondition;
	}

	public void setOperatorsFilterSearch(boolean operatorsFilterSearch) {
		this.operatorsFilterSearch = operatorsFilterSearch;
	}

	public void setOperatorsFilterValue(String operatorsFilterValue) {
		this.operatorsFilterValue = operatorsFilterValue;
	}

	public String getOperatorsFilterCondition() {
		return operatorsFilterCondition;
	}

	public String getOperatorsFilterValue() {
		return operatorsFilterValue;
	}

	public boolean isOperatorsFilterSearch() {
		return operatorsFilterSearch;
	}

	/**
	 * Returns the stored list reference itself, so callers can change the list this object holds.
	 * The other List getters behave the same way.
	 */
	public List<String> getCalculationMethods() {
		return calculationMethods;
	}

	/**
	 * Keeps the given list reference without copying, so later changes by the caller show up here.
	 */
	public void setCalculationMethods(List<String> calculationMethods) {
		this.calculationMethods = calculationMethods;
	}
	public boolean isCallingTimeLess() {
		return callingTimeLess;
	}
	public void setCallingTimeLess(boolean callingTimeLess) {
		this.callingTimeLess = callingTimeLess;
	}
	public boolean isCallingTimeMost() {
		return callingTimeMost;
	}
	public void setCallingTimeMost(boolean callingTimeMost) {
		this.callingTimeMost = callingTimeMost;
	}
	public String getCallingTimeLessValue() {
		return callingTimeLessValue;
	}
	public void setCallingTimeLessValue(String callingTimeLessValue) {
		this.callingTimeLessValue = callingTimeLessValue;
	}
	public String getCallingTimeMostValue() {
		return callingTimeMostValue;
	}
	public void setCallingTimeMostValue(String callingTimeMostValue) {
		this.callingTimeMostValue = callingTimeMostValue;
	}
	public boolean isValuesLess() {
		return valuesLess;
	}
	public void setValuesLess(boolean valuesLess) {
		this.valuesLess = valuesLess;
	}
	public boolean isValuesMost() {
		return valuesMost;
	}
	public void setValuesMost(boolean valuesMost) {
		this.valuesMost = valuesMost;
	}
	public double getValuesLessValue() {
		return valuesLessValue;
	}
	/**
	 * Any double is accepted, including negatives and NaN, and no check compares it with
	 * valuesMostValue.
	 */
	public void setValuesLessValue(double valuesLessValue) {
		this.valuesLessValue = valuesLessValue;
	}
	public double getValuesMostValue() {
		return valuesMostValue;
	}
	public void setValuesMostValue(double valuesMostValue) {
		this.valuesMostValue = valuesMostValue;
	}
	public List<String> getSites() {
		return sites;
	}
	/**
	 * Accepts null, which leaves the field as it is on a fresh instance.
	 */
	public void setSites(List<String> sites) {
		this.sites = sites;
	}
	public boolean isExtensionLineSearch() {
		return extensionLineSearch;
	}
	public void setExtensionLineSearch(boolean extensionLineSearch) {
		this.extensionLineSearch = extensionLineSearch;
	}
	public List<String> getExtensionLines() {
		return extensionLines;
	}
	public void setExtensionLines(List<String> extensionLines) {
		this.extensionLines = extensionLines;
	}
	public List<JReportJoinFilterModel> getSearchModels() {
		return searchModels;
	}
	public void setSearchModels(List<JReportJoinFilterModel> searchModels) {
		this.searchModels = searchModels;
	}
	public boolean isSubscriberClassifySearch() {
		return subscriberClassifySearch;
	}
	public void setSubscriberClassifySearch(boolean subscriberClassifySearch) {
		this.subscriberClassifySearch = subscriberClassifySearch;
	}
	public String getSubscriberClassifyCondition() {
		return subscriberClassifyCondition;
	}
	public void setSubscriberClassifyCondition(String subscriberClassifyCondition) {
		this.subscriberClassifyCondition = subscriberClassifyCondition;
	}
	public String getSubscriberClassifyValue() {
		return subscriberClassifyValue;
	}
	public void setSubscriberClassifyValue(String subscriberClassifyValue) {
		this.subscriberClassifyValue = subscriberClassifyValue;
	}
	public boolean isWeekSearch() {
		return weekSearch;
	}
	public void setWeekSearch(boolean weekSearch) {
		this.weekSearch = weekSearch;
	}
	public List<String> getWeekSearchModel() {
		return weekSearchModel;
	}
	public void setWeekSearchModel(List<String> weekSearchModel) {
		this.weekSearchModel = weekSearchModel;
	}
	public boolean isPrefixSearchAll() {
		return prefixSearchAll;
	}
	public void setPrefixSearchAll(boolean prefixSearchAll) {
		this.prefixSearchAll = prefixSearchAll;
	}
	public String getPrefixSelectedValues() {
		return prefixSelectedValues;
	}
	/**
	 * Stores the whole text as given, with no splitting or trimming.
	 */
	public void setPrefixSelectedValues(String prefixSelectedValues) {
		this.prefixSelectedValues = prefixSelectedValues;
	}
	public String getPrefixSearchMethod() {
		return prefixSearchMethod;
	}
	public void setPrefixSearchMethod(String prefixSearchMethod) {
		this.prefixSearchMethod = prefixSearchMethod;
	}
	public boolean isPrefixDiscardCarrier() {
		return prefixDiscardCarrier;
	}
	public void setPrefixDiscardCarrier(boolean prefixDiscardCarrier) {
		this.prefixDiscardCarrier = prefixDiscardCarrier;
	}
	public boolean isPrefixSearch() {
		return prefixSearch;
	}
	public void setPrefixSearch(boolean prefixSearch) {
		this.prefixSearch = prefixSearch;
	}
	public String getResultOption() {
		return resultOption;
	}
	public void setResultOption(String resultOption) {
		this.resultOption = resultOption;
	}
	
	/**
	 * Prints the period, ordering, sites, search models, week, calling type, calculation,
	 * subscriber classify, extension line, calling time, values and operators fields, in that
	 * order. The five prefix fields and resultOption are left out, so two filters that differ only
	 * there print the same text.
	 */
	@Override
	public String toString() {
		return "JReportFilterModel [searchByTime=" + searchByTime + ", searchByAllPeriod=" + searchByAllPeriod + ", startDate=" + startDate + ", finishDate="
				+ finishDate + ", startTime=" + startTime + ", finishTime=" + finishTime + ", order=" + order + ", orderField=" + orderField + ", orderType="
				+ orderType + ", sites=" + sites + ", searchModels=" + searchModels + ", weekSearch=" + weekSearch + ", weekSearchModel=" + weekSearchModel
				+ ", callingTypeFilter=" + callingTypeFilter + ", callingType=" + callingType + ", calculateMethodFilter=" + calculateMethodFilter
				+ ", calculationMethods=" + calculationMethods + ", subscriberClassifyFilter=" + subscriberClassifyFilter + ", subscriberClassifySearch="
				+ subscriberClassifySearch + ", subscriberClassifyCondition=" + subscriberClassifyCondition + ", subscriberClassifyValue=" + subscriberClassifyValue
				+ ", extensionLineFilter=" + extensionLineFilter + ", extensionLineSearch=" + extensionLineSearch + ", extensionLines=" + extensionLines
				+ ", callingTimeFilter=" + callingTimeFilter + ", callingTimeLess=" + callingTimeLess + ", callingTimeMost=" + callingTimeMost + ", callingTimeLessValue="
				+ callingTimeLessValue + ", callingTimeMostValue=" + callingTimeMostValue + ", valuesFilter=" + valuesFilter + ", valuesLess=" + valuesLess + ", valuesMost="
				+ valuesMost + ", valuesLessValue=" + valuesLessValue + ", valuesMostValue=" + valuesMostValue + ", operatorsFilter=" + operatorsFilter
				+ ", operatorsFilterSearch=" + operatorsFilterSearch + ", operatorsFilterCondition=" + operatorsFilterCondition + ", operatorsFilterValue="
				+ operatorsFilterValue + "]";
	}
}
