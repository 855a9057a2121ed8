/*
 * Sets up a locality report with the same RAMAIS join on ramal and site as the line report, but
 * with B.LOCAL as the first join column, ordered by B.LOCAL and grouped on LOCAL.
 */
package com.obroro.main.repository;

import com.obroro.main.report.JLocalityReportModel;
import com.obroro.main.repository.interfaces.IReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * The JLocalityReportRepository class represents a location report repository.
 *
 */
@Repository
public class JLocalityReportRepository extends IReportRepository<JLocalityReportModel>{

	public JLocalityReportRepository() {
		
		super("LEFT OUTER JOIN RAMAIS R ON (B.RAMAL = R.RAMAL AND B.ID_SITE = R.ID_SITE) ", getJoinModels());
		
		// Arrays.asList gets one string, so both column names travel together as a single
		// comma-separated list element.
		List<String> extraField = Arrays.asList("B.LOCAL, B.ASSINANTE");
		super.setExtraFields(extraField);
		super.setExtraOrderBy("ORDER BY B.LOCAL");
		super.setGroup("LOCAL");
	}
	
	private static List<Object> getJoinModels() {
		List<Object> joinModels = new ArrayList<>();
		joinModels.add("B.LOCAL");
		joinModels.add("R.ID_RAMAL");
		
		return joinModels;
	}

}
