/*
 * Builds SQL over the bilhe ticket table from a report filter, then hands it with a date range to
 * a repository that returns CSV output or a JSON array. Both public entry points first turn
 * rangeOption into UTC start and end timestamps. They then branch on reportType: 2 and 3 build one
 * union-all query with a SELECT per extension or subscriber tag through mountSqlTags, and any
 * other value builds a single query through mountSql. The CSV path also derives readable header
 * names with mountExhibitionColumns and keeps the raw column names beside them. Tag and extension
 * values placed inside SQL string literals go through escapeSql, and every generated SELECT
 * carries two ? placeholders for the range bounds.
 */
package com.obroro.main.service;

import com.obroro.main.csvgen.ECalcTicketColumns;
import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.repository.JCalculatedTicketsRepository;
import com.obroro.main.repository.JCsvGenRepository;
import com.obroro.main.utils.JDateTimeUtils;

import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCsvGenService {
	
	/**
	 * Repository that receives the built SQL, header names and range bounds, and produces the CSV
	 * stream or JSON array.
	 */
	@Autowired
	private JCsvGenRepository service;
	
	@Autowired
	JCalculatedTicketsRepository calcTicketsRepository;

	/**
	 * Returns null when no columns are requested, and also when a tag report (type 2 or 3) has no
	 * tag list of that kind.
	 */
	public OutputStream generateCsvReportService(JCsvReportFilterDTO params, String filename) {
		if(params.getColumns() != null) {
			// Both bounds start at the call instant, so a rangeOption outside 0–5 leaves the range
			// collapsed to that single moment.
			Timestamp initialDate = new Timestamp(System.currentTimeMillis());
			Timestamp finalDate = new Timestamp(System.currentTimeMillis());
			switch (params.getRangeOption()) {
				case 0:
					//caso 0: mes atual, do dia 1 ate o fim do dia de hoje.
					Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					// finalDate is taken before the day is reset, so it stays on today;
					// milliseconds are not zeroed here and keep their current value.
					date.set(Calendar.HOUR_OF_DAY, 23);
					date.set(Calendar.MINUTE, 59);
					date.set(Calendar.SECOND, 59);
					finalDate = new Timestamp(date.getTimeInMillis());
					// The same calendar is then moved back to day 1 at 00:00:00.000, so called on
					// the 20th it yields the 1st 00:00:00.000 through the 20th 23:59:59 UTC.
					date.set(Calendar.DAY_OF_MONTH, 1);
					date.set(Calendar.HOUR_OF_DAY, 0);
					date.set(Calendar.MINUTE, 0);
					date.set(Calendar.SECOND, 0);
					date.set(Calendar.MILLISECOND, 0);
					initialDate = new Timestamp(date.getTimeInMillis());
					break;
				case 1:
					Calendar mes = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					// The month is stepped back before the day is set to 1; Calendar clamps the
					// day, so from the 31st a 30-day previous month lands on its 30th before
					// moving to day 1.
					mes.add(Calendar.MONTH, -1);
					mes.set(Calendar.DAY_OF_MONTH, 1);
					mes.set(Calendar.HOUR_OF_DAY, 0);
					mes.set(Calendar.MINUTE, 0);
					mes.set(Calendar.SECOND, 0);
					mes.set(Calendar.MILLISECOND, 0);
					initialDate = new Timestamp(mes.getTimeInMillis());
					// getActualMaximum is read after the move, so the end is that previous month's
					// own last day, 28 or 29 for February and 30 or 31 otherwise.
					mes.set(Calendar.DAY_OF_MONTH, mes.getActualMaximum(Calendar.DAY_OF_MONTH));
					mes.set(Calendar.HOUR_OF_DAY, 23);
					mes.set(Calendar.MINUTE, 59);
					mes.set(Calendar.SECOND, 59);
					finalDate = new Timestamp(mes.getTimeInMillis());
					break;
				// Rolling window in months ending tonight: with quantity 3 on the 15th, the start
				// is the 15th three months earlier at 00:00:00 UTC. A null quantity starts the
				// window at today's midnight.
				case 2:
					Calendar dateNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					dateNow.set(Calendar.HOUR_OF_DAY, 23);
					dateNow.set(Calendar.MINUTE, 59);
					dateNow.set(Calendar.SECOND, 59);
					dateNow.set(Calendar.MILLISECOND, 0);
					Calendar datePast = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					datePast.set(Calendar.HOUR_OF_DAY, 0);
					datePast.set(Calendar.MINUTE, 0);
					datePast.set(Calendar.SECOND, 0);
					dateNow.set(Calendar.MILLISECOND, 0);
					// add lets Calendar carry across years, so quantity 14 reaches back into the
					// year before last when started early in the year.
					if(params.getQuantity() != null)
						datePast.add(Calendar.MONTH, -params.getQuantity());
					initialDate = new Timestamp(datePast.getTimeInMillis());
					finalDate = new Timestamp(dateNow.getTimeInMillis());
					break;
				// Same window counted in whole weeks: quantity 2 on the 15th starts on the 1st at
				// 00:00:00.
				case 3:
					Calendar dateNow2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					dateNow2.set(Calendar.HOUR_OF_DAY, 23);
					dateNow2.set(Calendar.MINUTE, 59);
					dateNow2.set(Calendar.SECOND, 59);
					dateNow2.set(Calendar.MILLISECOND, 0);
					Calendar datePast2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					datePast2.set(Calendar.HOUR_OF_DAY, 0);
					datePast2.set(Calendar.MINUTE, 0);
					datePast2.set(Calendar.SECOND, 0);
					dateNow2.set(Calendar.MILLISECOND, 0);
					if(params.getQuantity() != null)
						datePast2.add(Calendar.WEEK_OF_YEAR, -params.getQuantity());
					initialDate = new Timestamp(datePast2.getTimeInMillis());
					finalDate = new Timestamp(dateNow2.getTimeInMillis());
					break;
				// Same window counted in days: quantity 10 on the 15th starts on the 5th at
				// 00:00:00.
				case 4:
					Calendar dateNow3 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					dateNow3.set(Calendar.HOUR_OF_DAY, 23);
					dateNow3.set(Calendar.MINUTE, 59);
					dateNow3.set(Calendar.SECOND, 59);
					dateNow3.set(Calendar.MILLISECOND, 0);
					Calendar datePast3 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					datePast3.set(Calendar.HOUR_OF_DAY, 0);
					datePast3.set(Calendar.MINUTE, 0);
					datePast3.set(Calendar.SECOND, 0);
					dateNow3.set(Calendar.MILLISECOND, 0);
					if(params.getQuantity() != null)
						datePast3.add(Calendar.DAY_OF_MONTH, -params.getQuantity());
					initialDate = new Timestamp(datePast3.getTimeInMillis());
					finalDate = new Timestamp(dateNow3.getTimeInMillis());
					break;
				case 5:
					// Explicit range given as dd/MM/yyyy text. Appending " 00:00:00 GMT+00:00" and
					// " 23:59:59 GMT+00:00" makes both whole days count, read at UTC with the
					// matching pattern.
					initialDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
					finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
					break;
			}
			// Readable CSV header names; for tag reports they begin with a tag label.
			String[] exhibitionColumns = mountExhibitionColumns(params.getColumns(), params.getReportType()); //cabecalho do csv
			// Copied so that inserting "tag" below leaves the filter's own column list unchanged.
			List<String> originalColumns = new ArrayList<>(params.getColumns()); //nomes originais das colunas
			// montando relatorio de tags de ramal
			if(params.getReportType() == 2) {
				if(params.getTagsExtension() != null) {
					// The tag query selects the tag literal as its first column, so the raw names
					// get "tag" at index 0 to stay aligned with the header and the result columns.
					// The tag count travels along because each per-tag SELECT has its own pair of
					// ? placeholders: n tags give 2n.
					originalColumns.add(0, "tag");
					return service.consultCsvTagsConsolidateReport(mountSqlTags(params), exhibitionColumns, initialDate, finalDate, params.getTagsExtension().size(), originalColumns);
				} else
					return null;
			} // montando relatorio de tags assinante
			else if(params.getReportType() ==  3) {
				if(params.getTagsSubscriber() != null) {
					originalColumns.add(0, "tag");
					return service.consultCsvTagsConsolidateReport(mountSqlTags(params), exhibitionColumns, initialDate, finalDate, params.getTagsSubscriber().size(), originalColumns);
				}
				else
					return null;
			}
			// montando relatorio normal
			else {
				// Plain report, the only path that passes the file name on to the repository.
				if (exhibitionColumns == null)
					return service.consultCsvReport(mountSql(params), originalColumns.toArray(new String[0]), filename, initialDate, finalDate, originalColumns);
				else
					return service.consultCsvReport(mountSql(params), exhibitionColumns, filename, initialDate, finalDate, originalColumns);
			}
		}
		return null;
	}
	
	// escapa aspas simples para uso dentro de literais SQL
	private String escapeSql(String value) {
		// Doubles each single quote for use inside a SQL string literal, e.g. O'Neil becomes
		// O''Neil; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Escapes each value, then joins with the separator. ["201","202"] with "','" gives 201','202,
	 * which callers wrap in (' ') to form ('201','202').
	 */
	private String joinEscaped(String separator, List<String> values) {
		List<String> escaped = new ArrayList<String>();
		for(String value : values)
			escaped.add(escapeSql(value));
		return String.join(separator, escaped);
	}
	
	/**
	 * Builds the plain report query. Requested names go straight into the SELECT list, and data,
	 * hora and tempoc are converted at GMT first.
	 */
	private String mountSql(JCsvReportFilterDTO params) {
		String query = " SELECT ";
		for(int i = 0; i < params.getColumns().size(); i++) {
			// data becomes dd/mm/yyyy text renamed data_ligacao, which is why group by and order
			// by map "data" specially. Other entries are aliased by their own quoted text, so an
			// entry like MAX(tempoc) comes back under exactly that name.
			if(params.getColumns().get(i).equals("data"))
				query += "to_char(data  AT TIME ZONE 'GMT', 'dd/mm/yyyy') as data_ligacao";
			else if(params.getColumns().get(i).equals("hora"))
				query += "CAST(hora at time zone 'GMT' AS TIME) as hora";
			else if(params.getColumns().get(i).equals("tempoc"))
				query += "CAST(tempoc at time zone 'GMT' AS TIME) as tempoc";
			else
				query += params.getColumns().get(i) + " AS \"" + params.getColumns().get(i) + "\"";
			// Comma only between items, never after the last one.
			if(i < params.getColumns().size() - 1) query += ", ";
		}
		// The two ? are the range bounds, applied with between so both ends are inclusive. Rows
		// whose transf is null are kept explicitly, since != alone would drop them.
		query += " from bilhe where (transf is null or transf != 'servi') and data between ?  and ? ";
		
		if (params.getExtensionLine() != null && !params.getExtensionLine().equals("")) {
			// Each extension is escaped and quoted inside an IN list.
			query += " and ramal in ('" + joinEscaped("','", params.getExtensionLine()) + "')";
		}
		// Site ids are appended unquoted and joined by ", ": [1, 4] gives id_site in (1, 4).
		if(params.getSite() != null && params.getSite().size() > 0) {
			query += " and id_site in (";
			for(int i = 0; i < params.getSite().size(); i++) {
				query += params.getSite().get(i);
				if(i < params.getSite().size() - 1) query += ", ";
			}
			query += ") ";
		}
		// Matches any requested tag inside the comma-separated column. For tags [vip, x] the
		// pattern is '%(,vip,|,x,)%'; wrapping the column in commas lets ",vip,old," match ,vip,
		// while "vipx" does not.
		if(params.getTagsSubscriber() != null && params.getTagsSubscriber().size() > 0)
			query += " and concat(',',tags_assinante,',') similar to '%(,"+joinEscaped(",|,", params.getTagsSubscriber())+",)%' ";
		
		if(params.getTagsExtension() != null && params.getTagsExtension().size() > 0)
			query += " and concat(',',tags_ramal,',') similar to '%(,"+joinEscaped(",|,", params.getTagsExtension())+",)%' ";

		if(params.getGroupBy() != null && !params.getGroupBy().isEmpty()) {
			query += " group by ";
			for(int i = 0; i < params.getGroupBy().size(); i++) {
				// Grouping uses the data_ligacao alias because the raw data column is projected
				// only in formatted form.
				if(params.getGroupBy().get(i).equals("data"))
					query += " data_ligacao";
				else
					query += params.getGroupBy().get(i);
				if(i < params.getGroupBy().size() - 1) query += ", ";
			}
		}
		if(params.getOrderBy() != null && !params.getOrderBy().isEmpty()) {
			query += " order by ";
			for(int i = 0; i < params.getOrderBy().size(); i++) {
				// Converting the formatted text back to a date sorts by calendar day at GMT rather
				// than by dd/mm/yyyy string order.
				if(params.getOrderBy().get(i).getCol().equals("data"))
					query += "to_date(to_char(data  AT TIME ZONE 'GMT', 'dd/mm/yyyy'), 'dd/mm/yyyy')";
				else
					query += params.getOrderBy().get(i).getCol();
					// The direction is appended for every order column, data included: sort 0
					// gives ASC and any other value DESC.
					if(params.getOrderBy().get(i).getSort() == 0) query += " ASC";
					else query += " DESC";
					if(i < params.getOrderBy().size() -1) query += ", ";
			}	
		}
		query += ";";
		return query;
	}

	/**
	 * Builds the CSV header, one label per requested column plus a leading tag label for types 2
	 * and 3. Known column names map to their ECalcTicketColumns description.
	 */
	private String[] mountExhibitionColumns(List<String> columns, int reportType) {
		List<String> exhibCol = new ArrayList<String>();
		if(reportType == 2) {
			exhibCol.add("Tag ramal");
		}
		if(reportType == 3) {
			exhibCol.add("Tag assinante");
		}
		for(int i = 0; i < columns.size(); i++) {
			// caso a columa for igual das documentadas ou não pegue a string normal
			if(ECalcTicketColumns.getByType(columns.get(i)) == null) {
				// Aggregate wrappers are detected case-insensitively, and the inner name is cut
				// between the first "(" and the first ")", so "max(tempoc)" yields "tempoc". A
				// known inner name gives "MAX " plus its description; otherwise "MAX " is prefixed
				// to the whole raw text.
				if(columns.get(i).toUpperCase().contains("MAX(")) {
					if(ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))) != null)
						exhibCol.add("MAX " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))).getDescription());
					else
						exhibCol.add("MAX " + columns.get(i));
				} else
					if(columns.get(i).toUpperCase().contains("MIN(")) {
						if(ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))) != null)
							exhibCol.add("MIN " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))).getDescription());
						else 
							exhibCol.add("MIN " + columns.get(i));
					} else
						if(columns.get(i).toUpperCase().contains("COUNT(")) {
							// COUNT of a known column gets the fixed label "QUANTIDADE ".
							if(ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))) != null)
								exhibCol.add("QUANTIDADE ");
						} else
							if(columns.get(i).toUpperCase().contains("SUM(")) {
								// SUM maps to a TOTAL label, with the same known-or-raw choice as
								// MAX.
								if(ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))) != null)
									exhibCol.add("TOTAL " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))).getDescription());
								else
									exhibCol.add("TOTAL " + columns.get(i));
							}  else
								if(columns.get(i).toUpperCase().contains("AVG(")) {
									// AVG maps to a MEDIA label, with the same known-or-raw
									// choice.
									if(ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))) != null)
										exhibCol.add("MEDIA " + ECalcTicketColumns.getByType(columns.get(i).substring(columns.get(i).indexOf("(") +1, columns.get(i).indexOf(")"))).getDescription());
									else
										exhibCol.add("MEDIA " + columns.get(i));
								} else
									exhibCol.add(columns.get(i));
			} else {
				exhibCol.add(ECalcTicketColumns.getByType(columns.get(i)).getDescription());
			}
		}
		return exhibCol.toArray(new String[0]);
	}

	/**
	 * JSON counterpart of generateCsvReportService, using the same range logic. It needs no
	 * headers or file name and returns null in the same cases.
	 */
	public JSONArray generateJsonReportService(JCsvReportFilterDTO params) {
		if(params.getColumns() != null) {
			Timestamp initialDate = new Timestamp(System.currentTimeMillis());
			Timestamp finalDate = new Timestamp(System.currentTimeMillis());
			switch (params.getRangeOption()) {
				case 0:
					//caso 0: mes atual, do dia 1 ate o fim do dia de hoje.
					Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					date.set(Calendar.HOUR_OF_DAY, 23);
					date.set(Calendar.MINUTE, 59);
					date.set(Calendar.SECOND, 59);
					finalDate = new Timestamp(date.getTimeInMillis());
					date.set(Calendar.DAY_OF_MONTH, 1);
					date.set(Calendar.HOUR_OF_DAY, 0);
					date.set(Calendar.MINUTE, 0);
					date.set(Calendar.SECOND, 0);
					date.set(Calendar.MILLISECOND, 0);
					initialDate = new Timestamp(date.getTimeInMillis());
					break;
				case 1:
					Calendar mes = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					mes.add(Calendar.MONTH, -1);
					mes.set(Calendar.DAY_OF_MONTH, 1);
					mes.set(Calendar.HOUR_OF_DAY, 0);
					mes.set(Calendar.MINUTE, 0);
					mes.set(Calendar.SECOND, 0);
					mes.set(Calendar.MILLISECOND, 0);
					initialDate = new Timestamp(mes.getTimeInMillis());
					mes.set(Calendar.DAY_OF_MONTH, mes.getActualMaximum(Calendar.DAY_OF_MONTH));
					mes.set(Calendar.HOUR_OF_DAY, 23);
					mes.set(Calendar.MINUTE, 59);
					mes.set(Calendar.SECOND, 59);
					finalDate = new Timestamp(mes.getTimeInMillis());
					break;
				case 2:
					Calendar dateNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					dateNow.set(Calendar.HOUR_OF_DAY, 23);
					dateNow.set(Calendar.MINUTE, 59);
					dateNow.set(Calendar.SECOND, 59);
					dateNow.set(Calendar.MILLISECOND, 0);
					Calendar datePast = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					datePast.set(Calendar.HOUR_OF_DAY, 0);
					datePast.set(Calendar.MINUTE, 0);
					datePast.set(Calendar.SECOND, 0);
					dateNow.set(Calendar.MILLISECOND, 0);
					if(params.getQuantity() != null)
						datePast.add(Calendar.MONTH, -params.getQuantity());
					initialDate = new Timestamp(datePast.getTimeInMillis());
					finalDate = new Timestamp(dateNow.getTimeInMillis());
					break;
				case 3:
					Calendar dateNow2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					dateNow2.set(Calendar.HOUR_OF_DAY, 23);
					dateNow2.set(Calendar.MINUTE, 59);
					dateNow2.set(Calendar.SECOND, 59);
					dateNow2.set(Calendar.MILLISECOND, 0);
					Calendar datePast2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					datePast2.set(Calendar.HOUR_OF_DAY, 0);
					datePast2.set(Calendar.MINUTE, 0);
					datePast2.set(Calendar.SECOND, 0);
					dateNow2.set(Calendar.MILLISECOND, 0);
					if(params.getQuantity() != null)
						datePast2.add(Calendar.WEEK_OF_YEAR, -params.getQuantity());
					initialDate = new Timestamp(datePast2.getTimeInMillis());
					finalDate = new Timestamp(dateNow2.getTimeInMillis());
					break;
				case 4:
					Calendar dateNow3 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					dateNow3.set(Calendar.HOUR_OF_DAY, 23);
					dateNow3.set(Calendar.MINUTE, 59);
					dateNow3.set(Calendar.SECOND, 59);
					dateNow3.set(Calendar.MILLISECOND, 0);
					Calendar datePast3 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					datePast3.set(Calendar.HOUR_OF_DAY, 0);
					datePast3.set(Calendar.MINUTE, 0);
					datePast3.set(Calendar.SECOND, 0);
					dateNow3.set(Calendar.MILLISECOND, 0);
					if(params.getQuantity() != null)
						datePast3.add(Calendar.DAY_OF_MONTH, -params.getQuantity());
					initialDate = new Timestamp(datePast3.getTimeInMillis());
					finalDate = new Timestamp(dateNow3.getTimeInMillis());
					break;
				case 5:
					initialDate =  JDateTimeUtils.convertStringToTimestampNoTimezone(params.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
					finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(params.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
					break;
			}
			mountExhibitionColumns(params.getColumns(), params.getReportType());
			// montando relatorio de tags de ramal
			if(params.getReportType() == 2) {
				if(params.getTagsExtension() != null) {
					// For the JSON tag report, only the SQL, bounds and tag count are passed on;
					// no column names are sent.
					return service.consultJsonTagsConsolidateReport(mountSqlTags(params), initialDate, finalDate, params.getTagsExtension().size());
				} else
					return null;
			} // montando relatorio de tags assinante
			else if(params.getReportType() ==  3) {
				if(params.getTagsSubscriber() != null) {
					return service.consultJsonTagsConsolidateReport(mountSqlTags(params), initialDate, finalDate, params.getTagsSubscriber().size());
				}
				else
					return null;
			}
			// montando relatorio normal
			else {
					return service.consultJsonReport(mountSql(params), initialDate, finalDate);
			}
		}
		return null;
	}
	
	/**
	 * Returns null for any reportType other than 2 or 3. Callers in this class check the matching
	 * tag list for null first, since it is iterated directly.
	 */
	public String mountSqlTags(JCsvReportFilterDTO params) {
		String query = "select * from ( ";
		boolean first = true; //usado para criar union all entre os sql das diferentes tags.
		if(params.getReportType() == 2) {
			for(String tag : params.getTagsExtension()) {
				if(!first) query += " union all ";
				first = false;
				// Each tag is emitted as a TEXT literal in the first column, so every row shows
				// which tag it matched. A ticket carrying two requested tags appears once under
				// each.
				query += " SELECT TEXT '"+escapeSql(tag)+"'  as tag ";
				for(int i = 0; i < params.getColumns().size(); i++) {
					// The leading comma follows the tag column already in the list; with no
					// requested columns, nothing more is added.
					if(i == 0) query += ", ";
					if(params.getColumns().get(i).equals("data"))
						query += "to_char(data  AT TIME ZONE 'GMT', 'dd/mm/yyyy') as data_ligacao";
					else if(params.getColumns().get(i).equals("hora"))
						query += "CAST(hora at time zone 'GMT' AS TIME) as hora";
					else if(params.getColumns().get(i).equals("tempoc"))
						query += "CAST(tempoc at time zone 'GMT' AS TIME) as tempoc";
					else
						query += params.getColumns().get(i) + " AS \"" + params.getColumns().get(i) + "\"";

					if(i < params.getColumns().size() - 1) query += ", ";
				}
				query += " from bilhe where (transf is null or transf != 'servi') and data between ?  and ? ";
				// Per-tag match with like: tag vip builds '%,vip,%', which matches ",vip,old," but
				// not ",vipx,".
				query += " and concat(',',tags_ramal,',') like '%,"+escapeSql(tag)+",%' ";
				if (params.getExtensionLine() != null && !params.getExtensionLine().equals("")) {
					query += " and ramal in ('" + joinEscaped("','", params.getExtensionLine()) + "')";
				}
				// Requested subscriber tags narrow each extension-tag SELECT further, using the
				// same similar-to pattern as mountSql.
				if(params.getTagsSubscriber() != null && params.getTagsSubscriber().size() > 0)
					query += " and concat(',',tags_assinante,',') similar to '%(,"+joinEscaped(",|,", params.getTagsSubscriber())+",)%'";
				if(params.getSite() != null && params.getSite().size() > 0) {
					query += " and id_site in (";
					for(int i = 0; i < params.getSite().size(); i++) {
						query += params.getSite().get(i);
						if(i < params.getSite().size() - 1) query += ", ";
					}
					query += ") ";
				}
                // Grouping is repeated inside each SELECT, so every tag's rows are grouped
                // separately.
                if(params.getGroupBy() != null && !params.getGroupBy().isEmpty()) {
                    query += " group by ";
                    for(int i = 0; i < params.getGroupBy().size(); i++) {
                        if(params.getGroupBy().get(i).equals("data"))
                            query += " data_ligacao";
                        else
                            query += params.getGroupBy().get(i);
                        if(i < params.getGroupBy().size() - 1) query += ", ";
                    }
                }

				// Sits inside the loop, so each tag's SELECT carries its own having clause.
				query += " having count(1) > 0 ";
			}
			// Wrapping the union as subquery t lets one order by sort the rows of all tags
			// together, using the output column names.
			query += " ) as t ";

			if(params.getOrderBy() != null && !params.getOrderBy().isEmpty()) {
				query += " order by ";
				for(int i = 0; i < params.getOrderBy().size(); i++) {
					// Inside t, data already exists only as data_ligacao text, so it is turned
					// back into a date for sorting. Other names are quoted to match their aliases,
					// e.g. an entry MAX(tempoc) is ordered by "MAX(tempoc)".
					if(params.getOrderBy().get(i).getCol().equals("data"))
						query += "to_date(data_ligacao, 'dd/mm/yyyy')";
					else
						query += "\"" + params.getOrderBy().get(i).getCol() + "\"";
					if(params.getOrderBy().get(i).getSort() == 0) query += " ASC";
					else query += " DESC";
					if(i < params.getOrderBy().size() -1) query += ", ";
				}
			} else {
				// Without explicit ordering, rows are sorted by tag name.
				query += " order by tag";
			}
			query += ";";

		} else if(params.getReportType() ==  3) {
			// Mirrors the type-2 branch with the roles swapped: one SELECT per subscriber tag,
			// with extension tags acting as an extra filter.
			for(String tag : params.getTagsSubscriber()) {
				if(!first) query += " union all ";
				first = false;
				query += " SELECT TEXT '"+escapeSql(tag)+"'  as tag ";
				for(int i = 0; i < params.getColumns().size(); i++) {
					if(i == 0) query += ", ";

					if(params.getColumns().get(i).equals("data"))
						query += "to_char(data  AT TIME ZONE 'GMT', 'dd/mm/yyyy') as data_ligacao";
					else if(params.getColumns().get(i).equals("hora"))
						query += "CAST(hora at time zone 'GMT' AS TIME) as hora";
					else if(params.getColumns().get(i).equals("tempoc"))
						query += "CAST(tempoc at time zone 'GMT' AS TIME) as tempoc";
					else
						query += params.getColumns().get(i) + " AS \"" + params.getColumns().get(i) + "\"";

					if(i < params.getColumns().size() - 1) query += ", ";
				}
				query += " from bilhe where (transf is null or transf != 'servi') and data between ?  and ? ";
				// Per-tag like match against tags_assinante, built the same way as for extensions.
				query += " and concat(',',tags_assinante,',') like '%,"+escapeSql(tag)+",%' ";
				if (params.getExtensionLine() != null && !params.getExtensionLine().equals("")) {
					query += " and ramal in ('" + joinEscaped("','", params.getExtensionLine()) + "') ";
				}
				// Requested extension tags narrow each subscriber-tag SELECT with the similar-to
				// pattern.
				if(params.getTagsExtension() != null && params.getTagsExtension().size() > 0)
					query += " and concat(',',tags_ramal,',') similar to '%(,"+joinEscaped(",|,", params.getTagsExtension())+",)%' ";
				if(params.getSite() != null && params.getSite().size() > 0) {
					query += " and id_site in (";
					for(int i = 0; i < params.getSite().size(); i++) {
						query += params.getSite().get(i);
						if(i < params.getSite().size() - 1) query += ", ";
					}
					query += ") ";
				}
                if(params.getGroupBy() != null && !params.getGroupBy().isEmpty()) {
                    query += " group by ";
                    for(int i = 0; i < params.getGroupBy().size(); i++) {
                        if(params.getGroupBy().get(i).equals("data"))
                            query += " data_ligacao";
                        else
                            query += params.getGroupBy().get(i);
                        if(i < params.getGroupBy().size() - 1) query += ", ";
                    }
                }

				query += " having count(1) > 0 ";
			}
			query += " ) as t ";

			if(params.getOrderBy() != null && !params.getOrderBy().isEmpty()) {
				query += " order by ";
				for(int i = 0; i < params.getOrderBy().size(); i++) {
					if(params.getOrderBy().get(i).getCol().equals("data"))
						query += "to_date(data_ligacao, 'dd/mm/yyyy')";
					else
						query += "\"" + params.getOrderBy().get(i).getCol() + "\"";
					if(params.getOrderBy().get(i).getSort() == 0) query += " ASC";
					else query += " DESC";
					if(i < params.getOrderBy().size() -1) query += ", ";
				}
			} else {
				query += " order by tag";
			}
			query += ";";
		}
		else {
			return null;
		}
		return query;
	}

}
