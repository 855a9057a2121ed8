/*
 * Spring-managed base that starts and stops ticket-processing pools for a time window and a site
 * or central, gated by a start flag and the license state. start records the window, reloads the
 * processing parameters, rebuilds the pool map and starts each pool. stop stops the pools and
 * clears the window but keeps the map, so pool status can still be read afterwards. Subclasses
 * supply createPool, which reads the protected window fields set just before it runs.
 */
package com.obroro.main.processing;

import com.obroro.main.dto.JLicenseStatusDTO;
import com.obroro.main.license.JLicenseManagerComponent;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.service.JParameterService;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AProcessingEngine
{

	@Autowired
	JLicenseManagerComponent license;

	@Autowired
	private JParameterService parameterService;

	private boolean processing;
	private boolean startCalculation;

	protected Timestamp startDate = null;
	protected Timestamp finishDate = null;
	protected Integer idSite = null;
	protected Integer idCentral = null;

	private Map<ECentralTicketType, AProcessingPool> pools = new HashMap<ECentralTicketType, AProcessingPool>();

	public void start(Timestamp startData, Timestamp finishData, Integer idSite, Integer idCentral)
	{
		// start returns without doing anything unless setStartCalculation(true) was called and the
		// license reports unlocked. The caller gets no signal, so check isProcessing afterwards.
		if (!startCalculation || !license.getLicenseStatus().isLicenseUnlocked())
			return;
		// These are stored before setUp because subclass createPool methods copy them into each
		// new pool.
		this.startDate = startData;
		this.finishDate = finishData;
		this.idSite = idSite;
		this.idCentral = idCentral;

		setUp();
		pools.forEach((ticket, pool) -> pool.start());

		processing = true;
	}

	public void stop()
	{
		pools.forEach((ticket, pool) -> pool.stop());
		processing = false;
		startDate = null;
		finishDate = null;
		idSite = null;
		idCentral = null;
	}

	public Boolean isProcessing()
	{
		return processing;
	}

	public JPoolStatus getStatus(ECentralTicketType ticketType)
	{
		return pools.containsKey(ticketType) ? pools.get(ticketType).getStatus() : JPoolStatus.DEFAULT;
	}

	protected void setUp()
	{
		// Parameters are loaded before any pool starts, because pool start-up reads the pool size,
		// batch size and interval from JProcessingSetUp.
		JProcessingSetUp.loadParameters(parameterService.getProcessingParameters());

		pools.clear();
		// Only the ticketS4 pool is created, so getStatus returns JPoolStatus.DEFAULT for any
		// other ticket type.
		pools.put(ECentralTicketType.ticketS4, createPool(ECentralTicketType.ticketS4));
	}

	protected abstract AProcessingPool createPool(ECentralTicketType ticketType);

	public boolean isStartCalculation()
	{
		return startCalculation;
	}

	public void setStartCalculation(boolean startCalculation)
	{
		this.startCalculation = startCalculation;
	}

	public JLicenseStatusDTO getLicenseStatus()
	{
		return new JLicenseStatusDTO(license.getLicenseStatus());
	}

	public Timestamp getStartDate()
	{
		return startDate;
	}

	public Timestamp getFinishDate()
	{
		return finishDate;
	}

	public Integer getIdSite()
	{
		return idSite;
	}

	public Integer getIdCentral()
	{
		return idCentral;
	}

}
