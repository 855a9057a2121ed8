/*
 * Supplies selection lists for report filters and builds report files. Each generate method sends
 * the filter to the matching report repository's searchReport, passes the returned rows together
 * with the same filter to the matching generator component, and returns that generator's byte
 * array. SQLException from any search or lookup propagates to the caller. The only change made to
 * a filter here is the fixed ordering set for the daily value report.
 */
package com.obroro.main.service;

import com.obroro.main.dto.JItemDTO;
import com.obroro.main.model.JReportFilterModel;
import com.obroro.main.model.db.JInfoDbCostCenter;
import com.obroro.main.model.db.JInfoDbExtensionLine;
import com.obroro.main.model.db.JInfoDbLists;
import com.obroro.main.report.JGenerateAreaReport;
import com.obroro.main.report.JGenerateCarrierReport;
import com.obroro.main.report.JGenerateCostCenterReport;
import com.obroro.main.report.JGenerateDailyFlowReport;
import com.obroro.main.report.JGenerateDepartmentReport;
import com.obroro.main.report.JGenerateDetailedReport;
import com.obroro.main.report.JGenerateExceptionReport;
import com.obroro.main.report.JGenerateExtensionLineReport;
import com.obroro.main.report.JGenerateLineReport;
import com.obroro.main.report.JGenerateLocalityReport;
import com.obroro.main.report.JGenerateNumberReport;
import com.obroro.main.report.JGeneratePasswordCallReport;
import com.obroro.main.report.JGeneratePasswordReport;
import com.obroro.main.report.JGeneratePhoneBillReport;
import com.obroro.main.report.JGenerateRegionReport;
import com.obroro.main.report.JGenerateRouteReport;
import com.obroro.main.report.JGenerateSectorReport;
import com.obroro.main.report.JGenerateSiteReport;
import com.obroro.main.report.JGenerateSubscriberReport;
import com.obroro.main.report.JGenerateValueReport;
import com.obroro.main.repository.JAccessPasswordReportRepository;
import com.obroro.main.repository.JAreaReportRepository;
import com.obroro.main.repository.JCarrierReportRepository;
import com.obroro.main.repository.JCostCenterReportRepository;
import com.obroro.main.repository.JCostCenterRepository;
import com.obroro.main.repository.JDailyFlowReportRepository;
import com.obroro.main.repository.JDailyValueReportRepository;
import com.obroro.main.repository.JDepartmentReportRepository;
import com.obroro.main.repository.JDetailedReportRepository;
import com.obroro.main.repository.JExceptionReportRepository;
import com.obroro.main.repository.JExtensionLineReportRepository;
import com.obroro.main.repository.JLineReportRepository;
import com.obroro.main.repository.JLocalityReportRepository;
import com.obroro.main.repository.JPasswordCallReportRepository;
import com.obroro.main.repository.JPhoneBillReportRepository;
import com.obroro.main.repository.JPhoneNumberReportRepository;
import com.obroro.main.repository.JRegionReportRepository;
import com.obroro.main.repository.JRouteReportRepository;
import com.obroro.main.repository.JSectorReportRepository;
import com.obroro.main.repository.JSiteReportRepository;
import com.obroro.main.repository.JSubscriberReportRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JReportService {
    
    /**
     * Source of the classification list used by listClassification.
     */
    @Autowired
    private JListsService listsService;
    
    /**
     * Supplies all extension lines for listExtensionLines.
     */
    @Autowired
    private JExtensionLineService extensionLinesService;
    
    /**
     * Row source for generatePhoneNumberReport, paired with jGenerateNumberReport.
     */
    @Autowired
    private JPhoneNumberReportRepository reportPhoneNumberRepository;
    
    @Autowired
    private JGenerateNumberReport jGenerateNumberReport;
    
    @Autowired
    private JAreaReportRepository areaReportRepository;
    
    @Autowired
    private JSectorReportRepository sectorReportRepository;
    
    @Autowired
    private JSiteReportRepository siteReportRepository;
    
    /**
     * Used only for the cost center selection list; the cost center report itself reads
     * costCenterReportRepository.
     */
    @Autowired
    private JCostCenterRepository costCenterRepository;
    
    @Autowired
    private JDepartmentReportRepository departmentReportRepository;
    
    @Autowired
    private JGenerateAreaReport jGenerateAreaReport;
    
    @Autowired
    private JGenerateSectorReport jGenerateSectorReport;
    
    @Autowired
    private JExtensionLineReportRepository extensionLineReportRepository;
    
    @Autowired
    private JSubscriberReportRepository subscriberReportRepository;
    
    @Autowired
    private JCarrierReportRepository carrierReportRepository;
    
    @Autowired
    private JRegionReportRepository regionReportRepository;
    
    @Autowired
    private JLineReportRepository lineReportRepository;
    
    @Autowired
    private JPasswordCallReportRepository passwordCallReportRepository;
    
    @Autowired
    private JRouteReportRepository routeReportRepository;
    
    /**
     * Feeds generateAccessPasswordReport, whose rows are rendered by jGeneratePasswordReport.
     */
    @Autowired
    private JAccessPasswordReportRepository accessPasswordReportRepository;
            
    @Autowired
    private JLocalityReportRepository localityReportRepository;

    @Autowired
    private JDetailedReportRepository detailedReportRepository;

    /**
     * Feeds generateDailyValueReport, whose rows are rendered by jGenerateValueReport.
     */
    @Autowired
    private JDailyValueReportRepository dailyValueReportRepository;

    @Autowired
    private JCostCenterReportRepository costCenterReportRepository;

    @Autowired
    private JPhoneBillReportRepository phoneBillReportRepository;
    
    @Autowired
    private JGenerateDepartmentReport jGenerateDepartmentReport;
    
    @Autowired
    private JGenerateRegionReport jGenerateRegionReport;
    
    @Autowired
    private JGenerateCarrierReport jGenerateCarrierReport;
    
    @Autowired
    private JGenerateSubscriberReport jGenerateSubscriberReport;
    
    @Autowired
    private JGenerateRouteReport jGenerateRouteReport;
    
    @Autowired
    private JGenerateSiteReport jGenerateSiteReport;
    
    @Autowired
    private JGenerateCostCenterReport jGenerateCostCenterReport;
            
    @Autowired
    private JGenerateExtensionLineReport jGenerateExtensionLineReport;
    
    @Autowired
    private JGeneratePasswordCallReport jGeneratePasswordCallReport;

    @Autowired
    private JGeneratePhoneBillReport jGeneratePhoneBillReport;
    
    @Autowired
    private JGeneratePasswordReport jGeneratePasswordReport;
    
    @Autowired
    private JGenerateLineReport jGenerateLineReport;
    
    @Autowired
    private JGenerateLocalityReport jGenerateLocalityReport;
    
    @Autowired
    private JGenerateValueReport jGenerateValueReport;
    
    /**
     * Row source for generateExceptionReport.
     */
    @Autowired
    private JExceptionReportRepository jexceptionReportRepository;
    
    @Autowired
    private JGenerateExceptionReport jGenerateExceptionReport;

    @Autowired 
    private JGenerateDetailedReport jGenerateDetailedReport;
    
    /**
     * Row source for generateDailyFlowReport.
     */
    @Autowired 
    private JDailyFlowReportRepository jDailyFlowReportRepository;
    
    @Autowired
    private JGenerateDailyFlowReport jGenerateDailyFlowReport;
      
    /**
     * Builds a new empty list on every call and consults no repository, so callers always get zero
     * items.
     */
    public List<JItemDTO> listPhoneNumbers() {
        List<JItemDTO> list = new ArrayList<>();
        return list;
    }
    
    /**
     * Maps each extension line, in getAll order, to an item built from its description and its
     * extension line value. An empty source gives an empty list.
     */
    public List<JItemDTO> listExtensionLines() {
        List<JInfoDbExtensionLine> extensionLines = this.extensionLinesService.getAll();
        
        List<JItemDTO> list = new ArrayList<>();
        extensionLines.forEach( e -> list.add(new JItemDTO(e.getDescription(), e.getExtensionLine()))
        );
        
        return list;
    }
    
    /**
     * Uses the classification text for both item arguments, so each item's two values are
     * identical. Duplicates from the source are kept.
     */
    public List<JItemDTO> listClassification() {
        List<JInfoDbLists> classifications = listsService.listClassification();
        
        List<JItemDTO> list = new ArrayList<>();
        classifications.forEach(c -> list.add(new JItemDTO(c.getClassification(), c.getClassification())) );
        
        return list;
    }
    
    /**
     * Reads straight from the cost center repository; SQLException is not caught here.
     */
    public List<JInfoDbCostCenter> listCostCenters() throws SQLException {
        return this.costCenterRepository.listCostCenters();
    }
    
    /**
     * The repository search runs first. Its rows, with the same filter, go to the generator, and
     * the bytes are returned as produced; the later generate methods follow the same order.
     */
    public byte[] generatePhoneNumberReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateNumberReport.createNumberReport(reportPhoneNumberRepository.searchReport(filter), filter);
        return file;
    }
    
    public byte[] generateAreaReport(JReportFilterModel filter) throws SQLException {
        return jGenerateAreaReport.createAreaReport(areaReportRepository.searchReport(filter), filter);
    }

    public byte[] generateSectorReport(JReportFilterModel filter) throws SQLException {
        return jGenerateSectorReport.createSectorReport(sectorReportRepository.searchReport(filter), filter);
    }
    
    public byte[] generateSiteReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateSiteReport.createSiteReport(siteReportRepository.searchReport(filter), filter);
        return file;
    }
    
    public byte[] generateDepartmentReport(JReportFilterModel filter) throws SQLException {
        return jGenerateDepartmentReport.createDepartmentReport(departmentReportRepository.searchReport(filter), filter);
    }
    
    /**
     * Reads extensionLineReportRepository, not the extension line service that backs
     * listExtensionLines.
     */
    public byte[] generateExtensionLineReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateExtensionLineReport.createExtensionLineReport(extensionLineReportRepository.searchReport(filter), filter);
        return file;
    }
    
    public byte[] generateSubscriberReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateSubscriberReport.createSubscriberReport(subscriberReportRepository.searchReport(filter), filter);
        return file;
    }
    
    public byte[] generateCarrierReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateCarrierReport.createCarrierReport(carrierReportRepository.searchReport(filter), filter);
        return file;
    }
    
    public byte[] generateRegionReport(JReportFilterModel filter) throws SQLException {
        return jGenerateRegionReport.createRegionReport(regionReportRepository.searchReport(filter), filter);
    }
    
    public byte[] generateLineReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateLineReport.createLineReport(lineReportRepository.searchReport(filter), filter);
        return file;
    }
    
    /**
     * Password call report: rows from passwordCallReportRepository go to createPasswordCallReport,
     * which is separate from the access password report below.
     */
    public byte[] generatePasswordCallReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGeneratePasswordCallReport.createPasswordCallReport(passwordCallReportRepository.searchReport(filter), filter);
        return file;
    }
    
    public byte[] generateRouteReport(JReportFilterModel filter) throws SQLException {
        return jGenerateRouteReport.createRouteReport(routeReportRepository.searchReport(filter), filter);
    }
    
    /**
     * Access password report: rows from accessPasswordReportRepository are rendered by
     * jGeneratePasswordReport, not by the password call generator.
     */
    public byte[] generateAccessPasswordReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGeneratePasswordReport.createPasswordReport(accessPasswordReportRepository.searchReport(filter), filter);
        return file;
    }
    
    public byte[] generateLocalityReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateLocalityReport.createLocalityReport(localityReportRepository.searchReport(filter), filter);
        return file;
    }

    public byte[] generateDetailedReport(JReportFilterModel filter) throws SQLException {
        byte[] file = jGenerateDetailedReport.createDetailedReport(detailedReportRepository.searchReport(filter), filter);
        return file;
    }

    /**
     * Overwrites any order field the caller set, and the change stays on the caller's filter
     * object after the method returns.
     */
    public byte[] generateDailyValueReport(JReportFilterModel filter) throws SQLException {
        // The daily value report is built by JGenerateValueReport from
        // JDailyValueReportRepository. Its rows are grouped by day, so it orders by the day, for the
        // report path and the scheduled mails alike.
        filter.setOrderField("DATA_PROCESSADA ");
        // The order field is set before searchReport runs, so the query and createValueReport both
        // see the same ordering.
        byte[] file = jGenerateValueReport.createValueReport(dailyValueReportRepository.searchReport(filter), filter);
        return file;
    }

    /**
     * Reads costCenterReportRepository, not the costCenterRepository used for the selection list.
     */
    public byte[] generateCostCenterReport(JReportFilterModel filter) throws SQLException {
        return this.jGenerateCostCenterReport.createCostCenterReport(costCenterReportRepository.searchReport(filter), filter);
    }
    
    /**
     * The filter reaches both the repository search and the generator unchanged.
     */
    public byte[] generatePhoneBillReport(JReportFilterModel filter) throws SQLException{
        return this.jGeneratePhoneBillReport.createPhoneBillReport(phoneBillReportRepository.searchReport(filter), filter);
    }
    
    /**
     * Rows come from jexceptionReportRepository and are rendered by jGenerateExceptionReport.
     */
    public byte[] generateExceptionReport(JReportFilterModel filter) throws SQLException{
        return this.jGenerateExceptionReport.createExceptionReport(jexceptionReportRepository.searchReport(filter), filter);
    }    

    /**
     * Unlike the daily value report, no ordering is forced here, so the filter's order field stays
     * as the caller set it.
     */
    public byte[] generateDailyFlowReport(JReportFilterModel filter) throws SQLException {
        return this.jGenerateDailyFlowReport.createDailyFlowReport(jDailyFlowReportRepository.searchReport(filter), filter);
    }
}
