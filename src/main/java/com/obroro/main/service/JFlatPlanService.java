/*
 * Shares a carrier's flat fee among groups of calls, each in proportion to that group's call
 * seconds over the carrier's total seconds in a date range. Every report method turns the
 * dd/MM/yyyy filter dates into a whole-day GMT range, loads the carrier's flat value, and fetches
 * grouped rows and the total seconds from the repository. It then sets each row's percentage and
 * relative cost, and appends rows outside the requested extensions or tags, priced with the same
 * total. The results go out either as a DTO with JSON detail rows, built by mountFlatSql, or as a
 * semicolon-separated CSV in a memory buffer.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.csvgen.ECalcTicketColumns;
import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.dto.JFlatPlanReportDTO;
import com.obroro.main.model.JFlatConsolidateByCarrierModel;
import com.obroro.main.model.processing.JProcessingCarrier;
import com.obroro.main.repository.JFlatPlanRepository;
import com.obroro.main.utils.JDateTimeUtils;
import com.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean with field-injected collaborators; it keeps no per-request state in fields, so all
 * report data travels through arguments, the returned models and the params object.
 */
@Service
public class JFlatPlanService
{

    /**
     * Source of the carrier's flat value through getCarrierForProcessing, the amount every row's
     * share is applied to.
     */
    @Autowired
    JCarrierService carrierService;
    @Autowired
    JCsvGenService reportService;
    /**
     * Runs every query here, including the SQL text built by mountFlatSql and mountFlatTagsSql.
     */
    @Autowired
    JFlatPlanRepository flatRepository;
    /**
     * Called at the start of both CSV exports; a JHandlerException from it is only logged and the
     * export goes on.
     */
    @Autowired
    JRouteService routeService;

    /**
     * Builds the on-screen report by extension. It returns null when the repository returns a null
     * list, an empty DTO when there are no rows, and otherwise the priced rows plus detail rows
     * for the same filter.
     */
    public JFlatPlanReportDTO ratioFlatPlan(JCsvReportFilterDTO params, Integer idCarrier)
    {
        // Each input day is given a 00:00:00 GMT start here and a 23:59:59 GMT end on the next
        // line, so the range covers both end days whole.
        Timestamp initialDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
        Timestamp finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");

        JProcessingCarrier carrier = carrierService.getCarrierForProcessing(idCarrier);

        //flat geral
        List<JFlatConsolidateByCarrierModel> list = flatRepository.getTicketsByCarrier(initialDate, finalDate, idCarrier, params.getExtensionLine());
        // The total takes no extension filter, so this one value divides every row, the appended
        // other rows included.
        Integer totalsec = flatRepository.getTotalTimeByCarrier(initialDate, finalDate, idCarrier);

        // Both exits come before any division, so no details are fetched when there is nothing to
        // price.
        if (list == null)
            return null;

        if (list == null)
            return null;
        // An empty list yields a DTO from the no-argument constructor, with neither rows nor
        // details.
        if (list.size() == 0)
            return new JFlatPlanReportDTO();

        for (JFlatConsolidateByCarrierModel item : list)
        {
            // Multiplying by 100.0 first forces floating division of the two Integer values: 300 s
            // of a 1200 s total gives 25.0, and with a flat value of 80 the relative cost is 25.0
            // * 80 / 100 = 20.0.
            item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
            item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
        }

        // The other rows are fetched only when extensions were chosen; they use the same
        // denominator and flat value and are appended after the chosen rows.
        if (params.getExtensionLine() != null && !params.getExtensionLine().isEmpty())
        {
            List<JFlatConsolidateByCarrierModel> listOthers = flatRepository.getOthersTicketsByCarrier(initialDate, finalDate, idCarrier, params.getExtensionLine());
            for (JFlatConsolidateByCarrierModel item : listOthers)
            {
                item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
                item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
                list.add(item);
            }
        }

        // The details come from the same params and dates; they are null when no columns were
        // chosen.
        JSONArray details = this.detailsToFlatReportService(params, initialDate, finalDate, idCarrier);
        return new JFlatPlanReportDTO(list, details);

    }

    /**
     * Writes the extension shares as CSV into a byte buffer. A null list yields an empty buffer, a
     * write failure yields null, and an empty list yields a buffer with no header.
     */
    public OutputStream ratioCsvFlatPlan(JCsvReportFilterDTO params, Integer idCarrier)
    {
        OutputStream outputStream = null;

        try
        {
            routeService.getRouteByCarrierId(idCarrier);
        } catch (JHandlerException ex)
        {
            Logger.getLogger(JFlatPlanService.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Same whole-day GMT range as in ratioFlatPlan, so the screen report and the CSV agree for
        // the same filter.
        Timestamp initialDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
        Timestamp finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");

        JProcessingCarrier carrier = carrierService.getCarrierForProcessing(idCarrier);

        List<JFlatConsolidateByCarrierModel> list = flatRepository.getTicketsByCarrier(initialDate, finalDate, idCarrier, params.getExtensionLine());
        Integer totalsec = flatRepository.getTotalTimeByCarrier(initialDate, finalDate, idCarrier);

        // The header is written inside the row loop, so an empty list produces a CSV with no lines
        // at all.
        if (list != null)
        {
            String[] exhibitionColumns =
            {
                "ramal",
                "tempo total",
                "média de tempo",
                "menor tempo",
                "maior tempo",
                "quantidade de ligações",
                "operadora",
                "% de utilização",
                "valor rateado"
            };
            outputStream = new ByteArrayOutputStream();
            try
            {
                // The separator is ';' and the quote character is '\0', so fields go out unquoted;
                // ISO-8859-1 writes the accented headers as single bytes.
                CSVWriter csvWriter = new CSVWriter(new OutputStreamWriter(outputStream, "ISO-8859-1"), ';', '\0');

                // Set to false after the header is written, so the header appears exactly once,
                // above the first data row.
                boolean first = true;
                for (JFlatConsolidateByCarrierModel item : list)
                {
                    if (first)
                    {
                        csvWriter.writeNext(exhibitionColumns);
                        first = false;
                    }

                    // The same formula as the screen report, so the CSV percentages match it for
                    // the same input.
                    item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
                    item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));

                    // Decimal points become commas so the numbers fit the ';' layout, e.g. 25.0
                    // becomes "25,0"; integer columns are written as they are.
                    String[] line =
                    {
                        item.getConsolidateInfo(),
                        item.getTotalSec().toString(),
                        item.getMediaSec().toString().replace(".", ","),
                        item.getMinSec().toString(),
                        item.getMaxSec().toString(),
                        item.getQuantTotal().toString(),
                        item.getCarrier(),
                        item.getPercentage().toString().replace(".", ","),
                        item.getRelativeCost().toString().replace(".", ",")
                    };
                    csvWriter.writeNext(line);
                    Arrays.fill(line, null);
                }
                // Rows outside the chosen extensions all get the label "demais" in the first
                // column in place of their consolidate info.
                if (params.getExtensionLine() != null && !params.getExtensionLine().isEmpty())
                {
                    List<JFlatConsolidateByCarrierModel> listOthers = flatRepository.getOthersTicketsByCarrier(initialDate, finalDate, idCarrier, params.getExtensionLine());
                    for (JFlatConsolidateByCarrierModel item : listOthers)
                    {
                        item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
                        item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
                        
                        String[] line =
                        {
                            "demais",
                            item.getTotalSec().toString(),
                            item.getMediaSec().toString().replace(".", ","),
                            item.getMinSec().toString(),
                            item.getMaxSec().toString(),
                            item.getQuantTotal().toString(),
                            item.getCarrier(),
                            item.getPercentage().toString().replace(".", ","),
                            item.getRelativeCost().toString().replace(".", ",")
                        };
                        csvWriter.writeNext(line);
                        Arrays.fill(line, null);
                        
                    }
                }

                // Closing flushes the OutputStreamWriter's buffered characters into the byte
                // buffer; returning before this could leave the CSV cut short.
                csvWriter.close();
            } catch (Exception ex)
            {
                Logger.getLogger(JFlatPlanService.class.getName()).log(Level.SEVERE, null, ex);
                // After a logged failure the method returns null, not a partial buffer.
                outputStream = null;
            } finally
            {
                // Whatever the try block did, this return hands back the buffer, or the null set
                // by the catch block.
                return outputStream;
            }

        } else
            return new ByteArrayOutputStream();
    }

    /**
     * Runs the detail SELECT only when columns were chosen and returns the repository's JSON array
     * unchanged; with no columns it returns null.
     */
    public JSONArray detailsToFlatReportService(JCsvReportFilterDTO params, Timestamp initialDate, Timestamp finalDate, Integer idCarrier)
    {

        if (params.getColumns() != null)
        {
            String[] exhibitionColumns = this.mountExhibitionColumns(params.getColumns(), params.getReportType());
            List<String> idKeys = new ArrayList(params.getColumns());

            // The SQL text carries all filters except the carrier and the dates, which the
            // repository binds to the placeholders.
            JSONArray reportDetails = flatRepository.consultFlatJsonReport(mountFlatSql(params), initialDate, finalDate, idCarrier);

            return reportDetails;
        }

        return null;

    }

    /**
     * Follows the same steps as detailsToFlatReportService; a tag report's differences reach the
     * query only through mountFlatSql and the params it reads.
     */
    public JSONArray detailsToTagsFlatReportService(JCsvReportFilterDTO params, Timestamp initialDate, Timestamp finalDate, Integer idCarrier)
    {
        if (params.getColumns() != null)
        {
            String[] exhibitionColumns = this.mountExhibitionColumns(params.getColumns(), params.getReportType());
            List<String> idKeys = new ArrayList(params.getColumns());

            JSONArray reportDetails = flatRepository.consultFlatJsonReport(mountFlatSql(params), initialDate, finalDate, idCarrier);

            return reportDetails;
        }

        return null;

    }

    // Doubles single quotes so a value cannot close the SQL string literal it is placed in
    private String escapeSqlLiteral(String value)
    {
        // Doubles each quote, e.g. O'Neil becomes O''Neil; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds the detail SELECT as text: the chosen columns, then fixed conditions, optional
     * extension, site and tag filters, then GROUP BY, ORDER BY and a closing semicolon.
     */
    private String mountFlatSql(JCsvReportFilterDTO params)
    {
        String query = " SELECT ";
        // Report type 1 puts TAGS_RAMAL before the chosen columns.
        if (params.getReportType() == 1)
        {
            query += "TAGS_RAMAL AS TAGS_RAMAL, ";
        }
        // Columns are joined with ", ". data, hora and tempoc are converted from GMT, and data is
        // renamed data_ligacao. Any other entry is used as both the expression and a quoted alias,
        // e.g. sum(seglig) AS "sum(seglig)", so the JSON key equals the requested name.
        for (int i = 0; i < params.getColumns().size(); i++)
        {
            if (params.getColumns().get(i).equals("data"))
            {
                query += "to_char(data  AT TIME ZONE 'GMT', 'dd/mm/yyyy') as data_ligacao";
            } else if (params.getColumns().get(i).equals("hora"))
            {
                query += "CAST(hora at time zone 'GMT' AS TIME) as hora";
            } else if (params.getColumns().get(i).equals("tempoc"))
            {
                query += "CAST(tempoc at time zone 'GMT' AS TIME) as tempoc";
            } else
                query += params.getColumns().get(i) + " AS \"" + params.getColumns().get(i) + "\"";

            if (i < params.getColumns().size() - 1)
                query += ", ";

        }

        // The fixed conditions keep calls of type 'O' whose transf is null or not 'servi', for the
        // given carrier and date range.
        query += " from bilhe where (transf is null or transf != 'servi')  and tipo = 'O'"
                + "and id_operadora = ? and data between ?  and ? ";

        // Values are quote-escaped and joined, e.g. [100, 200] gives and ramal in ('100','200').
        if (params.getExtensionLine() != null && !params.getExtensionLine().equals(""))
            query += " and ramal in ('" + params.getExtensionLine().stream().map(this::escapeSqlLiteral).collect(Collectors.joining("','")) + "')";

        // Site ids are appended unquoted, e.g. [3, 7] gives and id_site in (3, 7) .
        if (params.getSite() != null && params.getSite().size() > 0)
        {
            query += " and id_site in (";
            for (int i = 0; i < params.getSite().size(); i++)
            {
                query += params.getSite().get(i);
                if (i < params.getSite().size() - 1)
                    query += ", ";
            }
            query += ") ";
        }
        // Wrapping the tag list in commas matches whole items only: tags [a, b] give
        // '%(,a,|,b,)%', which matches ",x,b," but not ",ab,".
        if (params.getTagsSubscriber() != null && params.getTagsSubscriber().size() > 0)
            query += " and concat(',',tags_assinante,',') similar to '%(,"
                    + params.getTagsSubscriber().stream().map(this::escapeSqlLiteral).collect(Collectors.joining(",|,"))
                    + ",)%' ";

        if (params.getTagsExtension() != null && params.getTagsExtension().size() > 0)
            query += " and concat(',',tags_ramal,',') similar to '%(,"
                    + params.getTagsExtension().stream().map(this::escapeSqlLiteral).collect(Collectors.joining(",|,"))
                    + ",)%' ";

        // A data entry is grouped by the data_ligacao alias given to it in the select list; other
        // entries are used as written.
        if (params.getGroupBy() != null && !params.getGroupBy().equals(""))
        {
            query += " group by ";
            for (int i = 0; i < params.getGroupBy().size(); i++)
            {
                if (params.getGroupBy().get(i).equals("data"))
                    query += " data_ligacao";
                else
                    query += params.getGroupBy().get(i);
                if (i < params.getGroupBy().size() - 1)
                    query += ", ";
            }
        }
        // A sort of 0 means ASC and any other value DESC.
        if (params.getOrderBy() != null && !params.getOrderBy().equals(""))
        {
            query += " order by ";
            for (int i = 0; i < params.getOrderBy().size(); i++)
            {
                JOrderByCsvModel orderBy = params.getOrderBy().get(i);
                if (orderBy.getCol().equals("data"))
                    query += "data";
                else
                    query += orderBy.getCol();

                if (orderBy.getSort() == 0)
                    query += " ASC";
                else
                    query += " DESC";

                if (i < params.getOrderBy().size() - 1)
                    query += ", ";
            }
        }
        query += ";";
        return query;
    }

    /**
     * Builds header labels for the chosen columns. Report type 2 or 3 first adds a tag label, and
     * a known column takes its ECalcTicketColumns description.
     */
    private String[] mountExhibitionColumns(List<String> columns, int reportType)
    {
        List<String> exhibCol = new ArrayList<>();
        if (reportType == 2)
        {
            exhibCol.add("Tag ramal");
        }
        if (reportType == 3)
        {
            exhibCol.add("Tag assinante");
        }

        for (int i = 0; i < columns.size(); i++)
        {

            if (ECalcTicketColumns.getByType(columns.get(i)) == null)
            {
                // The aggregate checks are made in the order MAX, MIN, COUNT, SUM, AVG, and the
                // first match wins. The inner name is the text between the first "(" and the first
                // ")", e.g. max(seglig) is looked up as seglig and labelled "MAX " plus its
                // description, or "MAX max(seglig)" when it is unknown.
                if ((columns.get(i).toUpperCase().contains("MAX(")))
                {
                    if ((ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")")))) != null)
                        exhibCol.add("MAX " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))).getDescription());
                    else
                        exhibCol.add("MAX " + columns.get(i));
                } else if ((columns.get(i).toUpperCase().contains("MIN(")))
                {
                    if ((ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))) != null))
                        exhibCol.add("MIN " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))).getDescription());
                    else
                        exhibCol.add("MIN " + columns.get(i));
                } else if ((columns.get(i).toUpperCase().contains("COUNT(")))
                {
                    // A count over a known name is labelled "QUANTIDADE "; over an unknown name it
                    // adds no label, so the result can be shorter than columns.
                    if ((ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))) != null))
                        exhibCol.add("QUANTIDADE ");

                } else if ((columns.get(i).toUpperCase().contains("SUM(")))
                {
                    if ((ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))) != null))
                        exhibCol.add("TOTAL " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))).getDescription());
                    else
                        exhibCol.add("TOTAL " + columns.get(i));
                } else if ((columns.get(i).toUpperCase().contains("AVG(")))
                {
                    if ((ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))) != null))
                        exhibCol.add("MEDIA " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") + 1, columns.get(i).indexOf(")"))).getDescription());
                    else
                        exhibCol.add("MEDIA " + columns.get(i));

                } else
                {
                    // Entries that are neither known nor an aggregate are used as their own label.
                    exhibCol.add(columns.get(i));
                }
            } else
            {
                exhibCol.add(ECalcTicketColumns.getByType(columns.get(i)).getDescription());

            }
        }

        return exhibCol.toArray(new String[]
        {
        });

    }

    /**
     * Builds the on-screen report by extension tag, with one group of rows per tag and carrier
     * route. It returns the same null or empty results as ratioFlatPlan.
     */
    public JFlatPlanReportDTO ratioFlatPlanByTags(JCsvReportFilterDTO params, Integer idCarrier, boolean othersDetails, List<String> tagsDetails)
    {
        Timestamp initialDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
        Timestamp finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");

        JProcessingCarrier carrier = carrierService.getCarrierForProcessing(idCarrier);

        //flat geral
        List<JFlatConsolidateByCarrierModel> list = flatRepository.getTagTicketsByCarrier(initialDate, finalDate, idCarrier, params.getTagsExtension().size(), mountFlatTagsSql(params));
        // The total covers all of the carrier's calls in the range, as in the extension report.
        Integer totalsec = flatRepository.getTotalTimeByCarrier(initialDate, finalDate, idCarrier);

        if (list == null)
            return null;
        if (list.size() == 0)
            return new JFlatPlanReportDTO();

        for (JFlatConsolidateByCarrierModel item : list)
        {
            item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
            item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
        }

        // Other rows for the same tag list are appended when present; a null or empty result adds
        // nothing.
        List<JFlatConsolidateByCarrierModel> listOthers = flatRepository.getOtherTagTicketsByCarrier(initialDate, finalDate, idCarrier, params.getTagsExtension());

        if (listOthers != null && !listOthers.isEmpty())
        {
            for (JFlatConsolidateByCarrierModel item : listOthers)
            {
                item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
                item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
                list.add(item);
            }
        }
        // When othersDetails is set and tagsDetails has entries, the detail query is narrowed to
        // those values as extensions.
        if (othersDetails && tagsDetails != null && !tagsDetails.isEmpty())
        {
            params.setExtensionLine(tagsDetails);
        }

        // This changes the caller's params. It must come after both tag queries above, which read
        // the tag list, and it leaves the detail query with no tag filter.
        params.setTagsExtension(null);
        JSONArray details = this.detailsToFlatReportService(params, initialDate, finalDate, idCarrier);
        return new JFlatPlanReportDTO(list, details);

    }

    /**
     * Builds one SELECT per tag, joined by union all, each labelling its rows with the tag text
     * and grouping by rotaoperadora with aggregates aliased like "sum(seglig)". Tags [x, y] give
     * two blocks with three placeholders each, and the tag count is passed with the text to
     * getTagTicketsByCarrier.
     */
    public String mountFlatTagsSql(JCsvReportFilterDTO params)
    {
        String query = "";

        boolean first = true;
        for (String tag : params.getTagsExtension())
        {
            String safeTag = escapeSqlLiteral(tag);
            if (!first)
            {
                query = query + " union all ";
            }
            first = false;
            query = query + " SELECT TEXT '" + safeTag + "'  as tag, ";
            query = query + " rotaoperadora, count(*) as quant, sum(seglig) AS \"sum(seglig)\", avg(seglig) AS \"avg(seglig)\",  min(seglig) AS \"min(seglig)\",  max(seglig) AS \"max(seglig)\" from bilhe where tipo = 'O' and  (transf is null or transf != 'servi') and data between ?  and ?  and id_operadora = ? ";

            // Commas on both sides match the tag as a whole item: a tag x matches ",w,x," but not
            // ",xy,".
            query = query + " and concat(',',tags_ramal,',') like '%," + safeTag + ",%' ";

            query = query + "group by rotaoperadora  having count(1) > 0  ";

        }

        // With an empty tag list the query is only this semicolon.
        query += ";";
        return query;
    }

    /**
     * Writes the tag shares as CSV, like ratioCsvFlatPlan. The other rows are appended to the same
     * list before writing, so they keep their own consolidate info as their label.
     */
    public OutputStream ratioCsvFlatPlanByTags(JCsvReportFilterDTO params, Integer idCarrier) throws UnsupportedEncodingException
    {
        try
        {
            routeService.getRouteByCarrierId(idCarrier);
        } catch (JHandlerException ex)
        {
            Logger.getLogger(JFlatPlanService.class.getName()).log(Level.SEVERE, null, ex);
        }

        Timestamp initialDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
        Timestamp finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");

        JProcessingCarrier carrier = carrierService.getCarrierForProcessing(idCarrier);

        // The tag count and the SQL text come from the same params.getTagsExtension() list, so the
        // two agree.
        List<JFlatConsolidateByCarrierModel> list = flatRepository.getTagTicketsByCarrier(initialDate, finalDate, idCarrier, params.getTagsExtension().size(), mountFlatTagsSql(params));
        Integer totalsec = flatRepository.getTotalTimeByCarrier(initialDate, finalDate, idCarrier);

        for (JFlatConsolidateByCarrierModel item : list)
        {
            item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
            item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
        }
        List<JFlatConsolidateByCarrierModel> listOthers = flatRepository.getOtherTagTicketsByCarrier(initialDate, finalDate, idCarrier, params.getTagsExtension());

        if (listOthers != null && !listOthers.isEmpty())
        {
            for (JFlatConsolidateByCarrierModel item : listOthers)
            {
                item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
                item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
                list.add(item);
            }
        }
        if (list != null)
        {
            // Same nine columns as the extension CSV, with Tags as the first header.
            String[] exhibitionColumns =
            {
                "Tags",
                "tempo total",
                "média de tempo",
                "menor tempo",
                "maior tempo",
                "quantidade de ligações",
                "operadora",
                "% de utilização",
                "valor rateado"
            };
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try
            {
                // Same ';' separator, no quoting and ISO-8859-1 encoding as the extension CSV.
                CSVWriter csvWriter = new CSVWriter(new OutputStreamWriter(outputStream, "ISO-8859-1"), ';', '\0');

                boolean first = true;
                for (JFlatConsolidateByCarrierModel item : list)
                {
                    if (first)
                    {
                        csvWriter.writeNext(exhibitionColumns);
                        first = false;
                    }

                    // The shares were already set above; this recomputation uses the same inputs
                    // and gives the same values.
                    item.setPercentage((item.getTotalSec() * 100.0) / (totalsec));
                    item.setRelativeCost(((item.getPercentage() * carrier.getFlatValue()) / 100));
                    String[] line =
                    {
                        item.getConsolidateInfo(),
                        item.getTotalSec().toString(),
                        item.getMediaSec().toString().replace(".", ","),
                        item.getMinSec().toString(),
                        item.getMaxSec().toString(),
                        item.getQuantTotal().toString(),
                        item.getCarrier(),
                        item.getPercentage().toString().replace(".", ","),
                        item.getRelativeCost().toString().replace(".", ",")
                    };
                    csvWriter.writeNext(line);
                    Arrays.fill(line, null);
                }

                // Flushes the writer into the buffer before it is returned.
                csvWriter.close();
            } catch (Exception ex)
            {
                Logger.getLogger(JFlatPlanService.class.getName()).log(Level.SEVERE, null, ex);
                outputStream = null;
            } finally
            {
                // Returns the filled buffer, or null after a logged write failure.
                return outputStream;
            }

        } else
            return new ByteArrayOutputStream();
    }
}
