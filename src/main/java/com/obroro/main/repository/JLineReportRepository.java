/*
 * Sets up a line report by passing the base report repository a LEFT OUTER JOIN to RAMAIS, matched
 * on both ramal and site, and two join columns, then setting extra fields, ordering by B.LINHA and
 * grouping on LINHA.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JLineReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * The JLineReportRepository class represents a line report repository. 
 *
 */
@Repository
public class JLineReportRepository extends IReportRepository<JLineReportModel>{
	
	public JLineReportRepository() {
		
		super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE)", getJoinModels());
		
		// Arrays.asList gets a single string here, so the list has one element holding both
		// columns, comma-separated.
		List<String> extraField = Arrays.asList("B.LINHA, B.LOCAL");
		super.setExtraFields(extraField);
		super.setExtraOrderBy("ORDER BY B.LINHA");
		super.setGroup("LINHA");
		
	}

	private static List<Object> getJoinModels() {
		List<Object> joinModels = new ArrayList<Object>();
		joinModels.add("B.LINHA");
		joinModels.add("R.ID_RAMAL");
		
		return joinModels;
	}

}
