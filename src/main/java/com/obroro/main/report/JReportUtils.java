/*
 * Groups report rows by reflection, turns the groups into result instances with counts and sums,
 * and builds call summaries formatted with comma decimals. groupResult writes map keys as optional
 * value, DIVIS_O, group value, and createResultInstances splits those keys back, so the two are
 * meant to be called in that order on the same map. Both find the row class from the type argument
 * that a direct subclass gives for T, for example one declared as extending JReportUtils of
 * JRouteReportModel. createSummary sorts JReportModel rows into named buckets and hands them to
 * createAvgSummary, which calls createAvgByType for each bucket and adds a total row.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportModel;
import com.obroro.main.utils.JDateTimeUtils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.springframework.stereotype.Component;

@Component
public abstract class JReportUtils<T> {
	

	// Separates the optional group value from the group value in the grouping keys
	private static final String DIVIS_O = "#%DIVIS@O%#";
	/**
	 * Turns a cost ratio into a percentage, for example 0.33 times 100 gives 33.00.
	 */
	private final BigDecimal PERC_MULTIPLY = new BigDecimal(100);

	/**
	 * Reads groupAttr and the first optional property from every row and files the row under the
	 * key optional + DIVIS_O + group. Null values become "", so a row with site "SP" and route "A"
	 * gets the key "SP#%DIVIS@O%#A". The TreeMap sorts keys, so groups come out ordered by
	 * optional value first and then by group value.
	 */
	public Map<String,List<T>> groupResult(List<T> models,String groupAttr,String... optionalGroup){
		Map<String,List<T>> resultMap = new TreeMap<>();
		Method getter = null;
		Method getterOptional = null;
		
		// With no optional property given, rows are also split by their "site" property.
		if(optionalGroup.length == 0) {
			optionalGroup = new String[1];
			optionalGroup[0] = "site";
		}
		
		try {
			// The cast needs the runtime class to extend JReportUtils with a concrete type
			// argument, or there is no Class to introspect.
			ParameterizedType superClass =  (ParameterizedType) getClass().getGenericSuperclass();
			@SuppressWarnings("unchecked")
			Class<T> type = (Class<T>) superClass.getActualTypeArguments()[0];
			PropertyDescriptor propertyDescriptor = 
					new PropertyDescriptor(groupAttr, type);
			getter = propertyDescriptor.getReadMethod();
			
			PropertyDescriptor propertyDescriptorOptional = 
					new PropertyDescriptor(optionalGroup[0], type);
			getterOptional = propertyDescriptorOptional.getReadMethod();
		} catch (IntrospectionException e) {
			// The exception is only printed, and the getters stay null.
			e.printStackTrace();
		};
		for (T model : models) {
			String groupValue = null;
			String groupValueOptional = null;
			String finalGroupValue = null;
			Object value;
			try {
				value = getter.invoke(model);
				if(value == null) {
					groupValue = "";
				}else {
					groupValue = value.toString();
				}
				Object valueOptional = getterOptional.invoke(model);
				if(valueOptional == null) {
					groupValueOptional = "";
				}else {
					groupValueOptional = valueOptional.toString();
				}
				// Because the optional value comes first in the key, sorting groups rows by the
				// optional value before the group value.
				finalGroupValue = groupValueOptional + DIVIS_O + groupValue;
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
			
			// A key's list is created with its first row, so every list in the map holds at least
			// one row, and rows keep their input order.
			if(resultMap.containsKey(finalGroupValue)) {
				List<T> oldModels = resultMap.get(finalGroupValue);
				oldModels.add(model);
				resultMap.put(finalGroupValue, oldModels);
			}else {
				List<T> newModels = new ArrayList<>();
				newModels.add(model);
				resultMap.put(finalGroupValue, newModels);
			}
		}
		
		return resultMap;
	}

	/**
	 * Makes one instance for each map entry, holding the rows, their count, the sum of sumAttr and
	 * the outer and optional group values. Without sumAttr the partial sum stays 0.0, and without
	 * an optional property the optional group is left unset.
	 */
	@SuppressWarnings("unchecked")
	public List<JCommonReportResultInstance<T>> createResultInstances(Map<String, List<T>> mappedResult, String sumAttr,
			String outerGroupAtt, String... optionalGroup) {
		Method getterSum = null;
		Method getterOutterGroup = null;
		Method getterOptional = null;
		try {
			ParameterizedType superClass =  (ParameterizedType) getClass().getGenericSuperclass();
			Class<T> type = (Class<T>) superClass.getActualTypeArguments()[0];
			if (sumAttr != null) {
				PropertyDescriptor propertyDescriptorSum = 
						new PropertyDescriptor(sumAttr, type);
				getterSum = propertyDescriptorSum.getReadMethod();
			}
			PropertyDescriptor propertyDescriptorGroup = 
					new PropertyDescriptor(outerGroupAtt, type);
			getterOutterGroup = propertyDescriptorGroup.getReadMethod();
		
			if(optionalGroup.length > 0) {
				PropertyDescriptor propertyDescriptorOptional = 
						new PropertyDescriptor(optionalGroup[0], type);
				getterOptional = propertyDescriptorOptional.getReadMethod();
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		};
 		List<JCommonReportResultInstance<T>> instances = new ArrayList<>();
		for (Map.Entry<String, List<T>> entry : mappedResult.entrySet()) {
			JCommonReportResultInstance<T> instance = new JCommonReportResultInstance<T>();
			String group = entry.getKey();
			// "SP#%DIVIS@O%#A" splits into "SP" and "A", so "A" is kept. "#%DIVIS@O%#A" splits
			// into "" and "A", which also gives "A". "SP#%DIVIS@O%#" gives a single element,
			// because split drops trailing empty strings, so the group becomes "". The separator
			// has no regex metacharacters, so split matches it literally.
			if(group.contains(DIVIS_O)) {
				String[] groups = group.split(DIVIS_O);
				if(groups.length == 2) {
					group = groups[1];
				}else {
					group = "";
				}
			}else {
				group = "";
			}
			instance.setGroup(group);
			instance.setResults(entry.getValue());
			instance.setCount(entry.getValue().size());
			Double partial = 0.0;
			try {
				if(getterSum != null) {
					for (T result : entry.getValue()) {
						Object value = getterSum.invoke(result);
						// Each sumAttr value is summed through its string form, so it must print
						// as something Double.valueOf can parse.
						partial = partial + Double.valueOf(value.toString());
					}	
				}
				instance.setPartial(partial);
				// The outer group is read from the first row only. A list from groupResult is
				// never empty, so index 0 exists.
				Object invoke = getterOutterGroup.invoke(entry.getValue().get(0));
				instance.setOutterGroup(invoke != null ? invoke.toString() : "");
				if(getterOptional != null && entry.getValue().get(0) != null) {
					if(getterOptional.invoke(entry.getValue().get(0)) == null) {
						instance.setOptionalGroup("");
					}else {
						instance.setOptionalGroup(getterOptional.invoke(entry.getValue().get(0)).toString());
					}
				}
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
			
			instances.add(instance);
		}
		return instances;
	}

	public List<List<JReportNumberSummary>> createSummary(List<T> models){
		// A LinkedHashMap keeps the buckets in insertion order, and that order becomes the row
		// order of both summary lists.
		Map<String, List<JReportModel>> separatedModels = new LinkedHashMap<>();
		separatedModels.put(ESummaryName.RECEBIDAS.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.ORIGINADAS.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.DDD.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.DDI.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.SERVICOS.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.GRATUITAS.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.CELULAR.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.LOCAIS.getValue(), new ArrayList<>());
		separatedModels.put(ESummaryName.VOIP.getValue(), new ArrayList<>());
		
		// This total cost of all JReportModel rows is the denominator for each bucket's cost
		// share. Rows that are not JReportModel are left out here and in the bucketing below.
		Double allSum = models.stream()
				 				.filter(JReportModel.class::isInstance)
				 					.map(JReportModel.class::cast)
				 						.mapToDouble
				 							(m -> m.getCost()).sum();
		
		models.stream().filter(JReportModel.class::isInstance).map(JReportModel.class::cast).forEach(m -> {
			// Type "R" goes to RECEBIDAS, and both "O" and "I" go to ORIGINADAS. Other types go to
			// no type bucket.
			switch (m.getType()) {
			case "R":
				List<JReportModel> temp = separatedModels.get(ESummaryName.RECEBIDAS.getValue());
				temp.add(m);
				separatedModels.put(ESummaryName.RECEBIDAS.getValue(), temp);
				break;
			case "O":
				List<JReportModel> temp2 = separatedModels.get(ESummaryName.ORIGINADAS.getValue());
				temp2.add(m);
				separatedModels.put(ESummaryName.ORIGINADAS.getValue(), temp2);
				break;
			case "I":
				List<JReportModel> temp3 = separatedModels.get(ESummaryName.ORIGINADAS.getValue());
				temp3.add(m);
				separatedModels.put(ESummaryName.ORIGINADAS.getValue(), temp3);
				break;

			default:
				break;
			}
			
			// A row can also land in one method bucket, so the same call may be counted in two
			// buckets. A null method adds it to none, and any unlisted method code goes to
			// SERVICOS.
			if(m.getMethod() != null) {
				switch (m.getMethod()) {
				case "B":
					List<JReportModel> temp = separatedModels.get(ESummaryName.DDD.getValue());
					temp.add(m);
					separatedModels.put(ESummaryName.DDD.getValue(), temp);
					break;
				case "I":
					List<JReportModel> temp2 = separatedModels.get(ESummaryName.DDI.getValue());
					temp2.add(m);
					separatedModels.put(ESummaryName.DDI.getValue(), temp2);
					break;
				case "G":
					List<JReportModel> temp4 = separatedModels.get(ESummaryName.GRATUITAS.getValue());
					temp4.add(m);
					separatedModels.put(ESummaryName.GRATUITAS.getValue(), temp4);
					break;
				case "V":
					List<JReportModel> temp5 = separatedModels.get(ESummaryName.CELULAR.getValue());
					temp5.add(m);
					separatedModels.put(ESummaryName.CELULAR.getValue(), temp5);
					break;
				case "L":
					List<JReportModel> temp6 = separatedModels.get(ESummaryName.LOCAIS.getValue());
					temp6.add(m);
					separatedModels.put(ESummaryName.LOCAIS.getValue(), temp6);
					break;
				case "P":
					List<JReportModel> temp7 = separatedModels.get(ESummaryName.VOIP.getValue());
					temp7.add(m);
					separatedModels.put(ESummaryName.VOIP.getValue(), temp7);
					break;
				default:
					List<JReportModel> temp8 = separatedModels.get(ESummaryName.SERVICOS.getValue());
					temp8.add(m);
					separatedModels.put(ESummaryName.SERVICOS.getValue(), temp8);
					break;
				}
			}

		});
		return createAvgSummary(separatedModels, allSum);
	}

	/**
	 * Splits the bucket summaries into three lists in a fixed order. The first holds the RECEBIDAS
	 * and ORIGINADAS buckets, the second the method buckets, and the third a single TOTAL row.
	 */
	private List<List<JReportNumberSummary>> createAvgSummary(Map<String, List<JReportModel>> separatedModels, Double allSum) {
		List<JReportNumberSummary> summaryTypes = new ArrayList<>();
		List<JReportNumberSummary> summaryMethods = new ArrayList<>();
		List<JReportNumberSummary> summaryTotals = new ArrayList<>();
		separatedModels.forEach((name, models) -> {
			JReportNumberSummary summary = createAvgByType(name,models,allSum);
			if(name == ESummaryName.EXTRAS.getValue() ||
					name == ESummaryName.RECEBIDAS.getValue() ||
						name == ESummaryName.ORIGINADAS.getValue()) {
				summaryTypes.add(summary);
			}else {
				summaryMethods.add(summary);
			}
		});
		
		// The total adds up only the type list, so rows counted again in method buckets are not
		// counted twice.
		JReportNumberSummary total = new JReportNumberSummary();
		total.setName(ESummaryName.TOTAL.getValue());
		int totalAmmout = 0;
		long timeSum = 0L;
		BigDecimal costSum = new BigDecimal(0);
		for (JReportNumberSummary summary : summaryTypes) {
			totalAmmout += summary.getAmount();
			timeSum+=summary.getTotalTimeNumber();
			costSum = costSum.add(summary.getTotalCostNumber());
		}
		total.setAmount(totalAmmout);
		// For example, a cost of 10.00 over 3 calls gives 3.33, shown as "3,33". The average time
		// uses integer division, so 125 seconds over 2 calls gives 62 seconds.
		if(totalAmmout > 0) {
			total.setAverageCost(
				costSum.divide(new BigDecimal(totalAmmout),2,RoundingMode.HALF_DOWN).setScale(2,RoundingMode.HALF_DOWN).toPlainString()
					.replace(".", ","));
			total.setAverageTime(JDateTimeUtils.secondsToTime(timeSum/totalAmmout));
			total.setProportionCost("100%");
		}else {
			total.setAverageCost("0,00");
			total.setProportionCost("0,00%");
			total.setAverageTime("00:00:00");
		}
		// Total time and total cost are formatted even when there are no calls, which gives the
		// zero forms.
		total.setTotalTime(JDateTimeUtils.secondsToTime(timeSum));
		total.setTotalCost(costSum.setScale(2,RoundingMode.HALF_DOWN).toPlainString().replace(".", ","));
		summaryTotals.add(total);
		
		List<List<JReportNumberSummary>> sumaries = new ArrayList<>();
		sumaries.add(summaryTypes);
		sumaries.add(summaryMethods);
		sumaries.add(summaryTotals);
		return sumaries;
	}

	/**
	 * Sums each row's call time as seconds of day, and its cost, into one summary for a bucket. It
	 * keeps both the raw numbers, which createAvgSummary adds into the total, and the formatted
	 * strings. An empty bucket gets fixed zero strings.
	 */
	private JReportNumberSummary createAvgByType(String name, List<JReportModel> models, Double allSum) {
		long timeSum = 0;
		BigDecimal costSum = new BigDecimal(0);
		for(JReportModel m : models) {
			timeSum += JDateTimeUtils.secondsOfDay(m.getCallTime());
			// new BigDecimal(double) keeps the exact binary value of the cost, and rounding
			// happens only when the text is formatted.
			costSum = costSum.add(new BigDecimal(m.getCost()));
		}
		JReportNumberSummary summary = new JReportNumberSummary();
		summary.setAmount(models.size());
		if(models.size() > 0) {
			summary.setAverageCost(
					costSum.divide(new BigDecimal(models.size()),2,RoundingMode.HALF_DOWN).setScale(2,RoundingMode.HALF_DOWN).toPlainString()
								.replace(".", ","));
			summary.setAverageTime(JDateTimeUtils.secondsToTime(timeSum/models.size()));
			BigDecimal allSumBD = new BigDecimal(allSum);
			// A share is computed only when both sums are positive, so a zero total never becomes
			// a divisor.
			if(allSumBD.compareTo(new BigDecimal(0)) == 1 && costSum.compareTo(new BigDecimal(0)) == 1) {
				// The ratio is rounded to two places before it is multiplied by 100, so the share
				// has whole-percent precision. A cost of 1 out of 3 gives 0.33, then 33.00, shown
				// as "33,00%".
				summary.setProportionCost(
					costSum.divide(allSumBD,2,RoundingMode.HALF_DOWN)
							.multiply(PERC_MULTIPLY).setScale(2,RoundingMode.HALF_DOWN).toPlainString()
								.replace(".", ",") + "%");
			}else {
				summary.setProportionCost("0,00%");
			}
		}else {
			summary.setAverageCost("0,00");
			summary.setProportionCost("0,00%");
			summary.setAverageTime("00:00:00");
		}
		summary.setTotalCost(costSum.setScale(2,RoundingMode.HALF_DOWN).toPlainString().replace(".", ","));
		summary.setTotalCostNumber(costSum);
		summary.setTotalTime(JDateTimeUtils.secondsToTime(timeSum));
		summary.setTotalTimeNumber(timeSum);
		summary.setName(name);
		return summary;
	}

	/**
	 * Returns the PDF bytes, or an empty array if the export throws JRException.
	 */
	public static byte[] getPdfFile(JasperPrint jasperPrints,String fileName) {
		byte[] file = new byte[0]; 
		try {	
			file = JasperExportManager.exportReportToPdf(jasperPrints);	
		} catch (JRException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * Formats in the pt-BR currency style, for example 1234.5 becomes "R$ 1.234,50". Without the
	 * symbol, both the normal and the non-breaking space forms of the prefix are removed, since
	 * the formatter may use either.
	 */
	public String currencyReal(boolean symbol,Double value) {
		Locale ptBR = new Locale("pt", "BR");
	    NumberFormat moedaFormat = NumberFormat.getCurrencyInstance(ptBR);
	    return symbol ? moedaFormat.format(value) : 	
	    					moedaFormat.format(value).replace("R$ ", "").replace("R$\u00a0", "");
	}
	
	/**
	 * @param seconds - to calculate 
	 * @return string time
	 */
	public String secondsToTime(Long seconds) {
		// 3725 seconds gives 1 hour, then 125 seconds left gives 2 minutes and 5 seconds, so the
		// result is "01:02:05". Hours have no upper limit, so 90000 seconds gives "25:00:00".
		long hour = seconds / 3600;
		seconds = seconds % 3600;
		long minute = seconds / 60;
		seconds = seconds % 60;
		long second = seconds;
		
		return adjustTime(hour) +":"+adjustTime(minute)+":"+adjustTime(second);
	}
	/*
	 * Ajust time with 00 format
	 */
	private String adjustTime(long n) {
		// Pads single digits to two characters and leaves larger values unchanged.
		return n < 10 ? "0" + n : "" + n;
	}

}
