package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

/**
 * Report row carrying a sector. Sector is tagged with JFieldDatabase name "setor", while local
 * carries no tag.
 */
public class JSectorReportModel extends JReportModel{
	
	@JFieldDatabase(name="setor")
	private String sector;
	private String local;

	/**
	 * @return the sector
	 */
	public String getSector() {
		return sector;
	}

	/**
	 * @param sector the sector to set
	 */
	public void setSector(String sector) {
		this.sector = sector;
	}

	/**
	 * @return the local
	 */
	public String getLocal() {
		return local;
	}

	/**
	 * @param local the local to set
	 */
	public void setLocal(String local) {
		this.local = local;
	}
	
}
