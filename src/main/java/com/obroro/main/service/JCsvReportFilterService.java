/*
 * Converts CSV report filters between the DTO form, which holds lists, and the stored row form,
 * which keeps each list as comma-joined text and the order-by list as JSON text. It also hands the
 * rows to the repository for save, update, delete, paged search and name checks.
 * convertDtoToJInfoDbFilter feeds saveFilter and updateFilter, while convertJInfoDbFiltertoDto and
 * jsonConverter rebuild DTOs for getListFilters and for other services. The two converters mirror
 * each other: lists joined on commas here are split on commas on the way back, so an entry that
 * itself holds a comma returns as two entries.
 */
package com.obroro.main.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Joiner;
import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbReportFilter;
import com.obroro.main.repository.JCsvReportFilterRepository;
import com.obroro.main.utils.JGeneralUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCsvReportFilterService {

    @Autowired
    private JCsvReportFilterRepository repository;

    /**
     * Returns the stored row as the repository gives it back. An SQLException is logged at SEVERE
     * and turned into null, so callers such as the scheduling service must test for null rather
     * than catch.
     */
    public JInfoDbReportFilter saveFilter(JCsvReportFilterDTO request) {

        JInfoDbReportFilter result = convertDtoToJInfoDbFilter(request);
        if (result == null) {
            return null;
        }

        try {
            return repository.saveCrud(result);
        }
        catch (SQLException ex) {
            Logger.getLogger(JCsvReportFilterService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Unlike saveFilter, repository exceptions propagate to the caller, and the result is the
     * repository's own update flag.
     */
    public boolean updateFilter(JCsvReportFilterDTO request) throws Exception {

        JInfoDbReportFilter result = convertDtoToJInfoDbFilter(request);
        if (result == null) {
            return false;
        }

        return repository.updateCrud(result);
    }

    public boolean deleteFilter(Integer idFiltro) throws SQLException {

        return repository.deleteCrud(idFiltro);
    }

    /**
     * The total comes from a separate count query, so the Pagination reports every match and not
     * just this page. The offset is the number of rows skipped: pageNumber 3 with pageSize 20
     * gives (3 - 1) * 20 = 40, so rows 41 to 60 are fetched.
     */
    public Pagination<JCsvReportFilterDTO> getListFilters(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws InvalidQueryException {

        Integer totalResults = repository.countTotalSearch(searchParameters);
        Integer offset = (pageNumber - 1) * pageSize;
        List<JInfoDbReportFilter> templist = repository.getSearchCruds(searchParameters, pageSize, offset);

        List<JCsvReportFilterDTO> list = new ArrayList<>();
        templist.forEach(element -> {
            list.add(convertJInfoDbFiltertoDto(element));
        });

        return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }

    public Boolean checkFilterExists(String filterName, Integer filterId) throws SQLException {
        return repository.checkFilterExists(filterName, filterId);
    }

    /**
     * Each comma-joined column becomes a list, and a null or empty column becomes a null list, not
     * an empty one. For example, sites "3,7" gives [3, 7]. Integer.parseInt throws
     * NumberFormatException on any non-numeric or space-padded entry such as "3, 7".
     */
    public JCsvReportFilterDTO convertJInfoDbFiltertoDto(JInfoDbReportFilter filter) {

        List<Integer> sites;
        if (JGeneralUtils.isNullOrEmpty(filter.getSites())) {
            sites = null;
        }
        else {
            sites = new ArrayList<>();
            String[] sitesArray = filter.getSites().split(",");
            for (String site : sitesArray) {
                sites.add(Integer.parseInt(site));
            }
        }

        // String.split keeps inner empty entries and drops trailing ones, so "a,,b" gives ["a",
        // "", "b"]. Copying into an ArrayList makes the list growable, since Arrays.asList is
        // fixed-size.
        List<String> extensionLine = JGeneralUtils.isNullOrEmpty(filter.getExtensions()) ? null : new ArrayList<>(Arrays.asList(filter.getExtensions().split(",")));
        List<String> groupBy = JGeneralUtils.isNullOrEmpty(filter.getGroupBy()) ? null : new ArrayList<>(Arrays.asList(filter.getGroupBy().split(",")));
        List<String> columns = JGeneralUtils.isNullOrEmpty(filter.getColumns()) ? null : new ArrayList<>(Arrays.asList(filter.getColumns().split(",")));
        List<String> extensionTags = JGeneralUtils.isNullOrEmpty(filter.getExtensionTags()) ? null : new ArrayList<>(Arrays.asList(filter.getExtensionTags().split(",")));
        List<String> subscriberTags = JGeneralUtils.isNullOrEmpty(filter.getSubscriberTags()) ? null : new ArrayList<>(Arrays.asList(filter.getSubscriberTags().split(",")));
        List<JOrderByCsvModel> orderBy = jsonConverter(filter.getOrderBy());

        // Arguments follow the DTO constructor's order. The row's period option becomes the DTO's
        // range option, matching the reverse mapping in convertDtoToJInfoDbFilter.
        return new JCsvReportFilterDTO(
            filter.getIdFiltro(),
            filter.getFilterName(),
            filter.getPeriodOption(),
            filter.getQuantity(),
            filter.getInitialDate(),
            filter.getFinalDate(),
            sites,
            extensionLine,
            filter.getFormat(),
            filter.getReportType(),
            groupBy,
            columns,
            orderBy,
            extensionTags,
            subscriberTags
        );
    }

    /**
     * Parses a JSON array into JOrderByCsvModel objects. Null or empty text gives null, and so
     * does an IOException after its trace is printed, so callers cannot tell bad JSON from absent
     * JSON. The collection type is built through the TypeFactory because List.class alone would
     * leave the elements as maps instead of JOrderByCsvModel.
     */
    public static List<JOrderByCsvModel> jsonConverter(String json) {
        if (JGeneralUtils.isNullOrEmpty(json)) {
            return null;
        }
        List<JOrderByCsvModel> mstCodes = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            mstCodes = mapper.readValue(json, 
                    mapper.getTypeFactory().constructCollectionType(List.class, JOrderByCsvModel.class));

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return mstCodes;
    }

    /**
     * Each list is joined on commas: sites [3, 7] gives "3,7", a null list stays null, and an
     * empty list becomes the empty string.
     */
    public JInfoDbReportFilter convertDtoToJInfoDbFilter(JCsvReportFilterDTO dto) {

        String sites = dto.getSite() == null ? null : Joiner.on(',').join(dto.getSite());
        String extentions = dto.getExtensionLine() == null ? null : Joiner.on(',').join(dto.getExtensionLine());
        String groupBy = dto.getGroupBy() == null ? null : Joiner.on(',').join(dto.getGroupBy());
        String columns = dto.getColumns() == null ? null : Joiner.on(',').join(dto.getColumns());
        String orderBy = null;
        String extensionTags = dto.getTagsExtension() == null ? null : Joiner.on(',').join(dto.getTagsExtension());
        String subscriberTags = dto.getTagsSubscriber() == null ? null : Joiner.on(',').join(dto.getTagsSubscriber());

        // The order-by list is stored as a JSON array string. If serialization throws, the trace
        // is printed and orderBy stays null, so the row is still built without it.
        List<JOrderByCsvModel> orderByList = dto.getOrderBy();
        ObjectMapper Obj = new ObjectMapper();
        if (orderByList != null) {
            try {
                String jsonStr = Obj.writeValueAsString(orderByList);
                orderBy = jsonStr.substring(0, jsonStr.length());
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new JInfoDbReportFilter(
            dto.getFilterId(),
            dto.getFilterName(),
            dto.getRangeOption(),
            dto.getQuantity(),
            dto.getInitialDate(),
            dto.getFinalDate(),
            sites,
            extentions,
            dto.getFormat(),
            dto.getReportType(),
            groupBy,
            columns,
            orderBy,
            extensionTags,
            subscriberTags
        );
    }
}
