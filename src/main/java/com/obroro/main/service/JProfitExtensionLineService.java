/*
 * Manages profit values per extension line and site, plus a general profit figure, through
 * JExtesionLineProfitRepository. The grid listing pages results and fills each row's site name
 * from JSitesRepository. Saving turns the repository's integer result into either the stored
 * record or an error.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbProfitExtensionLine;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JExtesionLineProfitRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JProfitExtensionLineService {

	@Autowired
	private JExtesionLineProfitRepository extensionLineProfitRepository;

	@Autowired
	private JSitesRepository siteRepository;

	public JInfoDbProfitExtensionLine consultProfitExtensionLines(Integer idSite, String valor) {
		return extensionLineProfitRepository.consultProfitExtensionLines(idSite,valor);
	}

	public Float consultGeneralProfit() {
		return extensionLineProfitRepository.consultGeneralProfit();
	}

	//Para mostrar no GRID
	public Pagination<JInfoDbProfitExtensionLine> getListProfixExtensionLines(SearchParameters searchParameters, Integer pageSize,
			Integer pageNumber) throws InvalidQueryException {
		Integer totalResults = extensionLineProfitRepository.countTotalSearch(searchParameters);

		// pageNumber counts from 1: page 2 with pageSize 10 gives offset 10.
		Integer offset = (pageNumber - 1) * pageSize; 
		List<JInfoDbProfitExtensionLine> list = extensionLineProfitRepository.getSearchCruds(searchParameters, pageSize, offset);

		for (int i = 0; i < list.size(); i++) {
			try {
				// Rows with no site, null or 0, keep an empty site name. A SQLException while
				// reading a site is printed and only that row is left without a name.
				if(list.get(i).getIdSite() != null && list.get(i).getIdSite() != 0) {
					JInfoDbSites site = siteRepository.getOne(list.get(i).getIdSite());
					list.get(i).setSiteName(site.getSite());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return new Pagination<>(totalResults,list,pageNumber,pageSize);
	}

	public JInfoDbProfitExtensionLine saveProfitExtensionLine(JInfoDbProfitExtensionLine newProfit) throws Exception {
		// The repository's return value selects the outcome. A positive value means a row was
		// written, so the stored record is read back by site and extension line. Zero means a
		// profit already exists for that extension line. A negative value is raised as a
		// SQLException.
		int result = extensionLineProfitRepository.SaveProfit(newProfit.getExtensionLine(), newProfit.getIdSite(), newProfit.getProfit());
		if (result > 0)
			return extensionLineProfitRepository.consultProfitExtensionLines(newProfit.getIdSite(), newProfit.getExtensionLine());
		else if(result == 0)
			throw new JSystemConditionalError("Já existe um lucro cadastrado para o ramal", null);
		else
			throw new SQLException("Ocorreu um erro ao salvar o lucro por ramal");
	}

	public int countTotal() {
		return extensionLineProfitRepository.countTotal();
	}

	public JInfoDbProfitExtensionLine getProfitOfExtensionLine(Integer idSite, String extensionLine) {
		return extensionLineProfitRepository.getProfitOfExtensionLine(idSite, extensionLine);
	}

	public boolean updateExtensionLineProfit(JInfoDbProfitExtensionLine modifiedExtensionLineProfit) {
		return extensionLineProfitRepository.updateCrud(modifiedExtensionLineProfit);
	}


	public Boolean deleteExtensionLineProfit(Integer extensionLineProfitId) throws SQLException {
		return extensionLineProfitRepository.deleteCrud(extensionLineProfitId);
	}
}
