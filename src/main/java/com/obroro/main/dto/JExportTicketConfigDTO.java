/*
 * Holds ticket export settings: a format code, a target path, whether exceptions are exported, a
 * time value, and ticket and exception ids. checkExportConf decides whether enough is set to
 * export, and only the format and the path take part in that decision.
 */
package com.obroro.main.dto;

public class JExportTicketConfigDTO {
	
	private Integer exportFormat;
	private String exportPath;
	private Boolean exportException;
	private Integer timeToExport; 
	private Integer idTicket;
	private Integer idException;
	
	public JExportTicketConfigDTO() {
		
	}
	
	/**
	 * Parameter order differs from field order. The fourth argument goes to idTicket and the fifth
	 * to timeToExport, so callers pass the ticket id before the time.
	 */
	public JExportTicketConfigDTO(Integer exportFormat, String exportPath, Boolean exportException,
			Integer id_bilhe, Integer time_to_export, Integer id_excecao) {
		this.exportFormat = exportFormat;
		this.exportPath = exportPath;
		this.exportException = exportException;
		this.idTicket = id_bilhe;
		this.timeToExport = time_to_export;
		this.idException = id_excecao;
	}
	
	public Integer getExportFormat() {
		return exportFormat;
	}
	public void setExportFormat(Integer exportFormat) {
		this.exportFormat = exportFormat;
	}
	public String getExportPath() {
		return exportPath;
	}
	public void setExportPath(String exportPath) {
		this.exportPath = exportPath;
	}
	public Boolean getExportException() {
		return exportException;
	}
	public void setExportException(Boolean exportException) {
		this.exportException = exportException;
	}
	public Integer getTimeToExport() {
		return timeToExport;
	}
	public void setTimeToExport(Integer timeToExport) {
		this.timeToExport = timeToExport;
	}
	public Integer getIdTicket() {
		return idTicket;
	}
	public void setIdTicket(Integer id_bilhe) {
		this.idTicket = id_bilhe;
	}
	public Integer getIdException() {
		return idException;
	}
	public void setIdException(Integer id_excecao) {
		this.idException = id_excecao;
	}
	
	/**
	 * Returns true only when exportFormat is neither null nor 0 and exportPath is neither null nor
	 * empty. Example: format 2 with path "/x" gives true, and format 0 with the same path gives
	 * false. The null check must come before the != 0 test, because comparing a null Integer with
	 * 0 unboxes it and throws. A path of only spaces passes, since only isEmpty is tested.
	 */
	public boolean checkExportConf() {
		
		if(exportFormat != null && exportFormat != 0  && exportPath != null && !exportPath.isEmpty()) {
			
			return true;
		}
		
		return false;
	}
}
