/*
 * Owns one processing queue, a worker executor and a master thread that fills the queue. start
 * marks the queue as running, builds the executor and master thread from the subclass factories,
 * and starts the master. stop clears the running flag, which ends every loop on the queue, and
 * shuts the executor down. The window, site and central must be set before start, because setUp
 * passes them to createMasterThread.
 */
package com.obroro.main.processing;

import java.sql.Timestamp;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Pool de threads de processamento de tickets
 */
public abstract class AProcessingPool {

	private AMasterProcessingThread masterThread;

	private ThreadPoolExecutor executorService;

	private JPoolStatus status = new JPoolStatus();

	private JProcessingQueue queue = new JProcessingQueue();

	private Timestamp startData = null;
	private Timestamp finishData = null;
	private Integer idSite = null;
	private Integer idCentral = null;

	public Boolean start() {
		// The flag is set before setUp so that the worker loops started while the executor is
		// built, and the master loop, do not end on their first check.
		getQueue().setShouldExecute(true);
		setUp();
		masterThread.start();

		return Boolean.TRUE;
	}

	public Boolean stop() {
		getQueue().setShouldExecute(false);

		// shutdown accepts no new tasks but lets running workers finish their current pass.
		// executorService is null only if start was never called.
		if (executorService != null)
			executorService.shutdown();
		return Boolean.TRUE;
	}

	private void setUp() {
		executorService = getExecutorService(getQueue());
		masterThread = createMasterThread(startData, finishData, idSite, idCentral);
		masterThread.setQueue(getQueue());
	}

	protected abstract ThreadPoolExecutor getExecutorService(JProcessingQueue jProcessingQueue);

	protected abstract AMasterProcessingThread createMasterThread(Timestamp start, Timestamp finish, Integer idSite,
			Integer idCentral);

	/**
	 * Copies the queue counters into one shared status object and returns that same object on
	 * every call. The method is synchronized so that two callers cannot interleave their copies.
	 */
	public synchronized JPoolStatus getStatus() {
		status.setRunning(getQueue().getRunning());
		status.setWaiting(getQueue().size());
		status.setDone(getQueue().getDone());
		status.setError(getQueue().getError());
		status.setErrorMessages(getQueue().getErrorMessages());
		return status;
	}

	protected JProcessingQueue getQueue() {
		return queue;
	}

	public Timestamp getStartData() {
		return startData;
	}

	public void setStartData(Timestamp startData) {
		this.startData = startData;
	}

	public Timestamp getFinishData() {
		return finishData;
	}

	public void setFinishData(Timestamp finishData) {
		this.finishData = finishData;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public Integer getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(Integer idCentral) {
		this.idCentral = idCentral;
	}

}
