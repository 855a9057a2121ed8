/*
 * Builds an A4 portrait PDF table from a page of beans and writes it as a file in the process
 * working directory. Callers set the column metadata, the data page, the title and the bean class
 * through the setters, then call generateReport; if any of the four is unset, a
 * NullPointerException is thrown. The private style helpers shape the title, header and cells, the
 * reflection map gives each column its value type, and createDataSource turns the page's list into
 * the report rows.
 */
package com.obroro.main.utils;

import com.obroro.main.model.Pagination;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.DynamicReports;
import net.sf.dynamicreports.report.builder.MarginBuilder;
import net.sf.dynamicreports.report.builder.column.Columns;
import net.sf.dynamicreports.report.builder.component.Components;
import net.sf.dynamicreports.report.builder.style.PenBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.PageOrientation;
import net.sf.dynamicreports.report.constant.PageType;
import net.sf.dynamicreports.report.exception.DRException;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.stereotype.Component;

@Component
public class JGeneratePDF<T> {

	/**
	 * One entry per table column, added in list order; each name must match a property of the row
	 * beans.
	 */
	private List<JReportMetaData> columns;
	private Pagination<T> data;
	private String name;
	/**
	 * Class of the row beans, read by reflection for column value types; setClazz and setClass
	 * both assign it.
	 */
	private Class clazz;

	public List<JReportMetaData> getColumns() {
		return columns;
	}

	public void setColumns(List<JReportMetaData> columns) {
		this.columns = columns;
	}

	public Pagination<T> getData() {
		return data;
	}

	public void setData(Pagination<T> data) {
		this.data = data;
	}

	public Class getClazz() {
		return clazz;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	public void setClass(Class clazz) {
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void generateReport() {
		JasperReportBuilder report = DynamicReports.report();
		MarginBuilder marginBuilder = DynamicReports.margin();
		marginBuilder.setLeft(50);
		marginBuilder.setRight(50);

		report.title(Components.text(getName()).setStyle(getTitleStyle()))
		.setColumnHeaderStyle(getHeaderStyle())
		.setPageFormat(PageType.A4, PageOrientation.PORTRAIT).setPageMargin(marginBuilder);

		Map<String, Class> mappedFields = getMappedFields();

		// Each column's value class is looked up by its name, so a name missing from the fields
		// declared on clazz yields null here.
		columns.forEach(column -> {
			report.setTextStyle(getColumnStyle()).columns(
					Columns.column(column.getHeader(), column.getName(), mappedFields.get(column.getName())).setWidth(column.getWidth())  );
		});

		report.setDataSource(createDataSource());

		try {
			// For example, "Relatório Mensal" becomes "RelatorioMensal-<millis>.pdf": spaces are
			// dropped, NFD splits each accented letter into a base letter plus a non-ASCII mark,
			// and the mark is removed. The current time in milliseconds is then appended.
			final String fileName = Normalizer.normalize(name.replaceAll(" ", ""), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "")
					+ "-" + Calendar.getInstance().getTimeInMillis()+ ".pdf";
			try (FileOutputStream out = new FileOutputStream(fileName)) {
				report.toPdf(out);
			}
		} catch (IOException | DRException e) {
			e.printStackTrace();
		}
	}

	private StyleBuilder getTitleStyle(){
		StyleBuilder headerSyle = DynamicReports.stl.style().setFontSize(14);
		headerSyle.setHorizontalTextAlignment(HorizontalTextAlignment.CENTER);
		headerSyle.setBottomPadding(10);
		headerSyle.setTopPadding(30);

		return headerSyle;
	}

	private StyleBuilder getColumnStyle() {
		PenBuilder border = DynamicReports.stl.pen1Point();
		StyleBuilder columnStyle = DynamicReports.stl.style().setBorder(border);
		columnStyle.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		columnStyle.setLeftPadding(2);
		columnStyle.setTopPadding(2);
		columnStyle.setBottomPadding(2);

		return columnStyle;
	}

	private StyleBuilder getHeaderStyle() {
		PenBuilder border = DynamicReports.stl.pen1Point();
		StyleBuilder headerStyle = DynamicReports.stl.style().setBorder(border);
		headerStyle.setBackgroundColor(Color.LIGHT_GRAY);
		headerStyle.setBorder(border);

		return headerStyle;
	}

	private Map<String, Class> getMappedFields() {
		// Only fields declared directly on clazz are mapped, not inherited ones; field names
		// within one class are unique, so no key is overwritten.
		Field[] fields = getClazz().getDeclaredFields();
		Map<String, Class> mappedFields = new HashMap<String, Class>();
		Stream.of(fields).forEach(field -> mappedFields.put(field.getName(), field.getType()));
		return mappedFields;
	}

	private JRDataSource createDataSource() {
		List<T> datasource = new ArrayList<T>();
		// The page's entries are copied into a new list, and the data source wraps the same bean
		// objects.
		data.getList().stream().forEach(entry -> datasource.add(entry));
		return new JRBeanCollectionDataSource(datasource);
	}

}
