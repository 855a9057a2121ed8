/*
 * Builds a PDF call-flow report that shows, for each site and date, one row per hour of the day
 * and then a summary row. createDailyFlowReport groups the incoming rows by site. divideByDay then
 * splits each site's rows by date and by zero-padded hour key, and addMissingHours fills every
 * absent hour of 0..23 with a zero row. Each date becomes one JDailyFlowResultInstance, whose rows
 * come from convertToResult in hour order followed by the totals from buildSummary. The filled
 * result and the filter go to a Jasper template, and the printed report is returned as PDF bytes.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportFilterModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.stereotype.Component;

/**
 * Spring component; currencyReal, secondsToTime and the PDF export are inherited helpers called
 * unqualified here.
 */
@Component
public class JGenerateDailyFlowReport extends JReportUtils<JDailyFlowReportModel>{

    /**
     * Sites and dates keep first-seen order because each level is a LinkedHashMap, and only the
     * hours are re-sorted later. An empty searchReport gives a result with an empty list, which is
     * still filled and exported.
     */
    public byte[] createDailyFlowReport(List<JDailyFlowReportModel> searchReport, JReportFilterModel filter) {
        LinkedHashMap<String, List<JDailyFlowReportModel>> filteredBySite = new LinkedHashMap<String, List<JDailyFlowReportModel>>();

        for (JDailyFlowReportModel dfrm : searchReport) {
            if (!filteredBySite.containsKey(dfrm.getSite()))
                filteredBySite.put(dfrm.getSite(), new ArrayList<JDailyFlowReportModel>());

            List<JDailyFlowReportModel> list = filteredBySite.get(dfrm.getSite());
            list.add(dfrm);
        }

        LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, List<JDailyFlowReportModel>>>> mapped = new LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, List<JDailyFlowReportModel>>>>();
        for (Map.Entry<String, List<JDailyFlowReportModel>> siteEntry : filteredBySite.entrySet()) {
            if (!mapped.containsKey(siteEntry.getKey()))
                mapped.put(siteEntry.getKey(), new LinkedHashMap<String, LinkedHashMap<String, List<JDailyFlowReportModel>>>());

            // Replaces the empty map just put with the site's full date to hour to rows map, which
            // already includes zero rows for the missing hours.
            mapped.put(siteEntry.getKey(), divideByDay(siteEntry.getKey(), siteEntry.getValue()));

        }

        JDailyFlowReportResult jdfrr = new JDailyFlowReportResult();
        jdfrr.setList(new ArrayList<JDailyFlowResultInstance>());
        // <site, <day, <hour,
        // list>>>>
        for (Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, List<JDailyFlowReportModel>>>> site : mapped.entrySet()) {
            LinkedHashMap<String, LinkedHashMap<String, List<JDailyFlowReportModel>>> subMap = site.getValue();

            for (Map.Entry<String, LinkedHashMap<String, List<JDailyFlowReportModel>>> day : subMap.entrySet()) {
                // Missing hours were appended after the real ones, so the keys are sorted here.
                // Zero padding makes string order match clock order, e.g. "09:00" sorts before
                // "10:00".
                TreeSet<String> orderedKeys = new TreeSet<String>(day.getValue().keySet());

                // One result instance per site and date, and its row list ends with the summary.
                JDailyFlowResultInstance resultRow = new JDailyFlowResultInstance();
                resultRow.setSite(site.getKey());
                resultRow.setResults(new ArrayList<JDailyFlowResult>());

                for (String hour : orderedKeys) {
                    resultRow.getResults().addAll(convertToResult(day.getValue().get(hour)));
                }

                // The date key must be dd/MM/yyyy; an unparsable key yields weekday 0 and
                // therefore "Domingo".
                String weekDay = extractDay(weekDay(day.getKey()));
                JDailyFlowResult summary = buildSummary(day.getKey(), weekDay, day.getValue());
                resultRow.getResults().add(summary);
                jdfrr.getList().add(resultRow);
            }

        }

        jdfrr.setFilter(filter);
        return createDailyFlowReportFile(jdfrr, null);

    }

    /**
     * Adds up all rows of one date across its hours. Types "O" and "I" both count as originated
     * and "R" as received; any other type, including the untyped zero rows, is left out. Means are
     * totals divided by call amount. Example: originated rows with cost 3.0 and amount 2 plus cost
     * 5.0 and amount 2 give total 8.0, amount 4 and mean cost 2.0.
     */
    private JDailyFlowResult buildSummary(String day, String weekDay,
                                          LinkedHashMap<String, List<JDailyFlowReportModel>> hours) {
        JDailyFlowResult summary = new JDailyFlowResult();
        List<JDailyFlowReportModel> union = new LinkedList<JDailyFlowReportModel>();
        for (Map.Entry<String, List<JDailyFlowReportModel>> hour : hours.entrySet()) {
            union.addAll(hour.getValue());
        }

        Long amountOriginated = 0L;
        Long amountReceived = 0L;

        Double meanCostOriginated = 0D;
        Double meanCostReceived = 0D;

        Double meanDurationOriginated = 0D;
        Double meanDurationReceived = 0D;

        Double totalCostOriginated = 0D;
        Double totalCostReceived = 0D;

        Double totalDurationOriginated = 0D;
        Double totalDurationReceived = 0D;

        for (JDailyFlowReportModel jDailyFlowReportModel : union) {
            if ("O".equals(jDailyFlowReportModel.getType()) || "I".equals(jDailyFlowReportModel.getType())) {
                totalCostOriginated += jDailyFlowReportModel.getTotalCost();
                totalDurationOriginated += jDailyFlowReportModel.getTotalDuration();
                amountOriginated += jDailyFlowReportModel.getAmount();
            }
            if ("R".equals(jDailyFlowReportModel.getType())) {
                totalCostReceived += jDailyFlowReportModel.getTotalCost();
                totalDurationReceived += jDailyFlowReportModel.getTotalDuration();
                amountReceived += jDailyFlowReportModel.getAmount();
            }

        }
        // Guards the division, so a day with no originated calls reports mean 0 instead of NaN.
        if (amountOriginated > 0) {
            meanCostOriginated = totalCostOriginated / amountOriginated;
            meanDurationOriginated = totalDurationOriginated / amountOriginated;
        }
        if (amountReceived > 0) {
            meanCostReceived = totalCostReceived / amountReceived;
            meanDurationReceived = totalDurationReceived / amountReceived;
        }
        // The label goes in the hour column so the summary prints as the day's last row, e.g.
        // "SUMÁRIO <date>: <weekday>:".
        summary.setHour("SUMÁRIO " + day + ": " + weekDay + ":");
        summary.setDate(day);
        summary.setWeekDay(weekDay);
        summary.setAmountOriginated(amountOriginated.toString());
        summary.setAmountReceived(amountReceived.toString());
        summary.setMeanCostOriginated(currencyReal(false, meanCostOriginated));
        summary.setMeanCostReceived(currencyReal(false, meanCostReceived));
        // The mean duration is truncated to whole seconds before formatting, e.g. 90.7 becomes 90.
        summary.setMeanDurationOriginated(secondsToTime(meanDurationOriginated.longValue()));
        summary.setMeanDurationReceived(secondsToTime(meanDurationReceived.longValue()));
        summary.setTotalCostOriginated(currencyReal(false, totalCostOriginated));
        summary.setTotalCostReceived(currencyReal(false, totalCostReceived));
        summary.setTotalDurationOriginated(secondsToTime(totalDurationOriginated.longValue()));
        summary.setTotalDurationReceived(secondsToTime(totalDurationReceived.longValue()));
        return summary;
    }

    /**
     * Maps 0 to "Domingo" through 6 to "Sábado", matching the Sunday-first numbering of
     * Date.getDay. Null or any other value gives an empty string.
     */
    private String extractDay(Double weekDay) {
        if (weekDay == null)
            return "";
        int weekDaySelector = weekDay.intValue();
        String stringDay = "";
        switch (weekDaySelector) {
            case 0:
                stringDay = "Domingo";
                break;
            case 1:
                stringDay = "Segunda";
                break;
            case 2:
                stringDay = "Terça";
                break;
            case 3:
                stringDay = "Quarta";
                break;
            case 4:
                stringDay = "Quinta";
                break;
            case 5:
                stringDay = "Sexta";
                break;
            case 6:
                stringDay = "Sábado";
                break;

            default:
                break;
        }
        return stringDay;
    }

    /**
     * Turns one hour's rows into result rows and merges rows with the same time interval into one
     * line. Originated fields come from "O" or "I" rows and received fields from "R" rows, so an
     * originated row and a received row for the same hour share a line. A row with no type, such
     * as the zero row from addHour, sets only hour, date and weekday. When two rows of the same
     * side share an interval, the later one's values replace the earlier one's.
     */
    private List<JDailyFlowResult> convertToResult(List<JDailyFlowReportModel> value) {
        ArrayList<JDailyFlowResult> converted = new ArrayList<>();
        for (JDailyFlowReportModel jDailyFlowReportModel : value) {
            JDailyFlowResult jdfr = containsHour(converted, jDailyFlowReportModel);
            if (jdfr == null) {
                jdfr = new JDailyFlowResult();
                converted.add(jdfr);
            }
            jdfr.setHour(timeInterval(jDailyFlowReportModel));
            jdfr.setDate(jDailyFlowReportModel.getDate());
            jdfr.setWeekDay(jDailyFlowReportModel != null ? extractDay(weekDay(jDailyFlowReportModel.getDate())) : null);
            if (jDailyFlowReportModel.getType() != null) {
                if ("O".equals(jDailyFlowReportModel.getType()) || "I".equals(jDailyFlowReportModel.getType())) {
                    jdfr.setAmountOriginated(jDailyFlowReportModel.getAmount().toString());
                    jdfr.setMeanCostOriginated(currencyReal(false, jDailyFlowReportModel.getAverageCost()));
                    jdfr.setTotalCostOriginated(currencyReal(false, jDailyFlowReportModel.getTotalCost()));
                    jdfr.setMeanDurationOriginated(secondsToTime(jDailyFlowReportModel.getAverageDuration().longValue()));
                    jdfr.setTotalDurationOriginated(secondsToTime(jDailyFlowReportModel.getTotalDuration().longValue()));
                }
                if ("R".equals(jDailyFlowReportModel.getType())) {
                    jdfr.setAmountReceived(jDailyFlowReportModel.getAmount().toString());
                    jdfr.setMeanCostReceived(currencyReal(false, jDailyFlowReportModel.getAverageCost()));
                    jdfr.setTotalCostReceived(currencyReal(false, jDailyFlowReportModel.getTotalCost()));
                    jdfr.setMeanDurationReceived(secondsToTime(jDailyFlowReportModel.getAverageDuration().longValue()));
                    jdfr.setTotalDurationReceived(secondsToTime(jDailyFlowReportModel.getTotalDuration().longValue()));
                }
            }

        }
        return converted;
    }

    /**
     * Searches linearly for the row whose hour text equals this model's interval. It returns null
     * when none matches, which tells convertToResult to create a new row.
     */
    private JDailyFlowResult containsHour(ArrayList<JDailyFlowResult> converted,
                                          JDailyFlowReportModel jDailyFlowReportModel) {
        for (JDailyFlowResult jDailyFlowResult : converted) {
            if (timeInterval(jDailyFlowReportModel).equals(jDailyFlowResult.getHour()))
                return jDailyFlowResult;
        }
        return null;
    }

    /**
     * Start and end of the hour, e.g. hour 9.0 gives "09:00:09:59".
     */
    private String timeInterval(JDailyFlowReportModel jDailyFlowReportModel) {
        return adjustHour(jDailyFlowReportModel.getHour()) + ":" + adjustEndHour(jDailyFlowReportModel.getHour());
    }

    /**
     * Splits one site's rows by date string and then by the hour key from adjustHour, so a
     * fractional hour like 9.5 falls into "09:00". After grouping, each date gets its missing
     * hours filled, so for hours within 0..23 every date map ends with 24 keys.
     */
    private LinkedHashMap<String, LinkedHashMap<String, List<JDailyFlowReportModel>>> divideByDay(String site,
                                                                                                  List<JDailyFlowReportModel> value) {
        // daytime map
        LinkedHashMap<String, LinkedHashMap<String, List<JDailyFlowReportModel>>> divided = new LinkedHashMap<>();

        for (JDailyFlowReportModel jDailyFlowReportModel : value) {
            if (!divided.containsKey(jDailyFlowReportModel.getDate()))
                divided.put(jDailyFlowReportModel.getDate(),
                        new LinkedHashMap<String, List<JDailyFlowReportModel>>());

            LinkedHashMap<String, List<JDailyFlowReportModel>> hoursMap = divided
                    .get(jDailyFlowReportModel.getDate());

            String hourKey = adjustHour(jDailyFlowReportModel.getHour());
            if (!hoursMap.containsKey(hourKey))
                hoursMap.put(hourKey, new ArrayList<JDailyFlowReportModel>());

            hoursMap.get(hourKey).add(jDailyFlowReportModel);
        }

        for (Map.Entry<String, LinkedHashMap<String, List<JDailyFlowReportModel>>> day : divided.entrySet()) {
            addMissingHours(site, day.getKey(), day.getValue());
        }

        return divided;

    }

    /**
     * Marks each hour already present, read from the number before ":" in its key, then adds one
     * zero row for each unmarked hour of 0..23. A key whose hour lies outside 0..23 fails with an
     * exception. New keys go to the end of the LinkedHashMap, which is why the caller sorts them.
     */
    private void addMissingHours(String site, String day,
                                 LinkedHashMap<String, List<JDailyFlowReportModel>> value) {
        int[] hasHours = new int[24];

        for (int hour = 0; hour < hasHours.length; hour++) {
            hasHours[hour] = 0;
        }
        for (String hourKey : value.keySet()) {
            hasHours[Integer.valueOf(hourKey.split(":")[0])] = 1;
        }

        for (Integer hour = 0; hour < hasHours.length; hour++) {
            String adjustedHour = adjustHour(hour.doubleValue());
            if (hasHours[hour] == 0) {
                value.put(adjustedHour, new ArrayList<JDailyFlowReportModel>());
                value.get(adjustedHour).add(addHour(site, day, hour));
            }
        }

    }

    /**
     * Placeholder row for an hour without calls: zero amount, cost and duration, and no type.
     * buildSummary therefore ignores it, and convertToResult prints only its hour.
     */
    private JDailyFlowReportModel addHour(String site, String day, Integer hour) {
        JDailyFlowReportModel jDailyFlowReportModel = new JDailyFlowReportModel();
        jDailyFlowReportModel.setAmount(0L);
        jDailyFlowReportModel.setAverageCost(0D);
        jDailyFlowReportModel.setDate(day);
        jDailyFlowReportModel.setAverageDuration(0D);
        jDailyFlowReportModel.setHour(hour.doubleValue());
        jDailyFlowReportModel.setSite(site);
        jDailyFlowReportModel.setTotalCost(0D);
        jDailyFlowReportModel.setTotalDuration(0D);
        return jDailyFlowReportModel;
    }

    /**
     * Parses a dd/MM/yyyy date and returns its weekday from Date.getDay, from 0 for Sunday to 6
     * for Saturday, in the default time zone. On a parse failure it prints the stack trace and
     * returns 0, the same value as Sunday.
     */
    private Double weekDay(String day) {
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date myDate = newDateFormat.parse(day);
            Integer weekDay = myDate.getDay();
            return weekDay.doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0D;
    }

    /**
     * Truncates the hour and zero-pads it to two digits, e.g. 7.9 gives "07:00" and 14.0 gives
     * "14:00". A null hour throws NullPointerException.
     */
    private String adjustHour(Double hour) {
        int i = hour.intValue();
        if (i < 10)
            return "0" + i + ":00";
        return i + ":00";
    }

    private String adjustEndHour(Double hour) {
        int i = hour.intValue();
        if (i < 10)
            return "0" + i + ":59";
        return i + ":59";
    }

    /**
     * Fills the single daily-flow template with header parameters, using the result instances as
     * bean data source. The template is resolved against the working directory, so it must exist
     * under src/main/resources of the directory the process runs in.
     */
    private JasperPrint buildReport(JDailyFlowReportResult jCommonReportResult,
                                    String resultOption) {
        String path = "";

        path = "/src/main/resources/report-templates/fluxo-ligacoes/relatorio-por-fluxo.jasper";

        String pathMainReport = System.getProperty("user.dir") + path;

        try {
            Map<String, Object> params = createHeaderParams(jCommonReportResult.getFilter());

            // On JRException an IllegalStateException naming the template path is thrown.
            JasperPrint jasperPrintMain = JasperFillManager.fillReport(pathMainReport, params,
                    new JRBeanCollectionDataSource(jCommonReportResult.getList()));

            return jasperPrintMain;
        } catch (JRException e) {
            throw new IllegalStateException("Could not fill report template: " + pathMainReport, e);
        }
    }

    /**
     * Header values for the template. A calling type of "T" or empty shows "Todas". Any other
     * value is uppercased and looked up with ECallTypeReport.valueOf, which throws
     * IllegalArgumentException for a name it doesn't have.
     */
    private Map<String, Object> createHeaderParams(JReportFilterModel jReportFilterModel) {
        String callType = jReportFilterModel.getCallingType().toUpperCase();
        String filtro = "Todas";
        if (!callType.equals("T") && !callType.equals(""))
            filtro = ECallTypeReport.valueOf(callType).getValue();

        Map<String, Object> hedaderParams = new HashMap<String, Object>();
        hedaderParams.put("NOME_RELATORIO", "Relatório Por Fluxo de Ligações");
        hedaderParams.put("EMISSAO", "Emissão");
        hedaderParams.put("PERIODO",
                jReportFilterModel.getStartDate() + " a " + jReportFilterModel.getFinishDate());
        hedaderParams.put("FILTRO", filtro);
        return hedaderParams;
    }

    /**
     * Fills the template and passes the print to JReportUtils.getPdfFile with the base name
     * rel_por_fluxo_de_ligacoes.
     */
    private byte[] createDailyFlowReportFile(JDailyFlowReportResult jCommonReportResult,
                                             String resultOption) {
        JasperPrint jasperPrint = buildReport(jCommonReportResult, resultOption);
        return JReportUtils.getPdfFile(jasperPrint, "rel_por_fluxo_de_ligacoes");
    }

}
