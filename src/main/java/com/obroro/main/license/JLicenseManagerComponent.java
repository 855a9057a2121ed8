/*
 * Enforces the software license by counting distinct extension and site pairs against the licensed
 * quantity, and by starting or stopping three processing engines as license checks succeed or
 * fail. The pairs live in extensionMapCtrl, loaded from JManagementRepository. New pairs are
 * written to the repository before they are added in memory. startLicenseManager must run first:
 * it loads the set and does one check, which sets quantity. Only then does it schedule the
 * periodic checks. checkLicensesManager and the scheduled callbacks share the status, quantity and
 * set.
 */
package com.obroro.main.license;

import com.obroro.licensesclient.ILicenseFailureListener;
import com.obroro.licensesclient.ILicenseSuccessListener;
import com.obroro.licensesclient.JLicenseAPI;
import com.obroro.licensesclient.JLicenseService;
import com.obroro.licensesclient.entity.JErrorResponse;
import com.obroro.licensesclient.entity.JLicense;
import com.obroro.licensesclient.exception.JLicenseFailureException;
import com.obroro.main.model.JLicenseStatus;
import com.obroro.main.model.db.JInfoDbManagement;
import com.obroro.main.processing.JCalculatedTicketProcessingEngine;
import com.obroro.main.processing.JExceptionProcessingEngine;
import com.obroro.main.processing.JTicketProcessingEngine;
import com.obroro.main.repository.JManagementRepository;
import com.obroro.main.utils.JAnatelTeleinUpdateControlComponent;

import java.util.HashSet;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class JLicenseManagerComponent {

    @Autowired
    private JTicketProcessingEngine ticketProcessingEngine;
    @Autowired
    private JCalculatedTicketProcessingEngine calculatedTicketProcessingEngine;
    @Autowired
    private JExceptionProcessingEngine exceptionProcessingEngine;

    @Autowired
    JManagementRepository managementRepository;

    @Autowired
    private JAnatelTeleinUpdateControlComponent dataUpdateManager;

    private JLicenseStatus licenseStatus;
    /**
     * Licensed count from the last successful check; -1 means no check has succeeded yet. Failures
     * leave it unchanged.
     */
    private int quantity;
    private JLicenseService service;

    private final String licenseName = "Licença software";	

    /**
     * Membership relies on equality of JInfoDbManagement built from extension and site id.
     */
    public HashSet<JInfoDbManagement> extensionMapCtrl = new HashSet<JInfoDbManagement>();

    @PostConstruct
    private void init() {
	this.quantity = -1;
	// Only the ticket engine is flagged to start on the first successful check; the other two
	// start only once something else sets their flag.
	ticketProcessingEngine.setStartCalculation(true);
	calculatedTicketProcessingEngine.setStartCalculation(false);
	exceptionProcessingEngine.setStartCalculation(false);

	JLicenseAPI api = new JLicenseAPI();
	this.service = api.getLicenseService("com.obroro.phonereport");
	this.licenseStatus = new JLicenseStatus(service.getSerial());

	System.out.println("Número de série: " + licenseStatus.getSerialKey());
    }

    private void updateSuccess(JLicense license) {
	licenseStatus.setLicenseUnlocked(license.getQuantity().intValue() > 0);
	licenseStatus.setFailureReason("");
	licenseStatus.setFailureCode(null);
	licenseStatus.setExpirationDay(license.getExpirationDate());
	licenseStatus.setCached(license.isCached());
	licenseStatus.setQuantity(license.getQuantity());

	// Example: quantity drops from 50 to 40, or at startup the license allows 30 but 35 pairs are
	// stored. Either way the repository and the in-memory set are cleared, and extensions reclaim
	// licenses as they are checked again.
	if ((this.quantity >= 0 && this.quantity > license.getQuantity()) || //caso diminua a quantidade de licenças
		(this.quantity == -1 && license.getQuantity() < extensionMapCtrl.size())){ //na initialização da aplicação

	    if(managementRepository.resetManagement()){
		this.resetManager();
		System.out.println("Lista resetada por alteracao da quantidade de licenças");
	    }else { 
		System.out.println("Lista não resetada");
	    }
	}
	// Stored only after the comparison above, so that comparison sees the previous value.
	this.quantity = license.getQuantity();
	licenseStatus.setProductInfo(license.getProduct());
	licenseStatus.setReadTime(license.getReadTime());

	// Repeated successes do not restart an engine that is already processing.
	if (!ticketProcessingEngine.isProcessing()
		&& licenseStatus.isLicenseUnlocked() && ticketProcessingEngine.isStartCalculation()) {
	    ticketProcessingEngine.start(null, null, null, null);
	    System.out.println("Processamento de bilhetes iniciado");
	}
	if (!calculatedTicketProcessingEngine.isProcessing()
		&& licenseStatus.isLicenseUnlocked() && calculatedTicketProcessingEngine.isStartCalculation()) {
	    calculatedTicketProcessingEngine.start(null, null, null, null);
	}

	if (!exceptionProcessingEngine.isProcessing()
		&& licenseStatus.isLicenseUnlocked() && exceptionProcessingEngine.isStartCalculation()) {
	    exceptionProcessingEngine.start(null, null, null, null);
	}

    }

    private void updateFailure(JErrorResponse reason) {
	licenseStatus.setLicenseUnlocked(false);
	licenseStatus.setFailureReason(reason.getDescription());
	licenseStatus.setFailureCode(reason.getErrorCode());
	licenseStatus.setExpirationDay(null);
	licenseStatus.setCached(false);
	licenseStatus.setQuantity(0);
	licenseStatus.setProductInfo(null);
	licenseStatus.setReadTime(null);
	// The ticket engine keeps its start flag, so the next success restarts it. The other two lose
	// theirs and stay stopped.
	ticketProcessingEngine.stop();

	calculatedTicketProcessingEngine.setStartCalculation(false);
	calculatedTicketProcessingEngine.stop();

	exceptionProcessingEngine.setStartCalculation(false);
	exceptionProcessingEngine.stop();

	System.out.println(this.licenseName + ": " + licenseStatus.toPrint());
    }

    /**
     * Check for the license of the extension manager
     */
    public void verifyLicenseNow() {
	try {
	    final JLicense license = service.checkLicense("00008");
	    updateSuccess(license);
	} catch (JLicenseFailureException ex) {
	    updateFailure(ex.getReason());
	}
    }

    public void startLicenseManager() {

	// Loaded before the first check so the startup comparison in updateSuccess sees the stored
	// count.
	this.extensionMapCtrl = managementRepository.getAll();
	
	try {
	    JLicense license = service.checkLicense("00008");
	    System.out.println(this.licenseName + ": Licença ativa - " + license.getQuantity() + " "
		    + license.getProduct().getUnit() + " - Data de vencimento: " + license.getExpirationDate().toString());

	    //load the core and portability data sets
	    dataUpdateManager.loadCoreDataSet();      
	    dataUpdateManager.loadPortabilityData();

	    updateSuccess(license);
	} catch (JLicenseFailureException ex) {
	    updateFailure(ex.getReason());
	}

	final ILicenseSuccessListener successListener = license -> updateSuccess(license);
	final ILicenseFailureListener failureListener = reason -> updateFailure(reason);

	// Schedule the periodic license verification
	this.service.scheduleVerification("00008", successListener, failureListener);

    }

    public JTicketProcessingEngine getTicketProcessingEngine() {
	return this.ticketProcessingEngine;
    }

    public JLicenseStatus getLicenseStatus() {
	return this.licenseStatus;
    }

    /*
     * checks if there is a license for the exception extension number, if available, authorize, if not, block.
     * true if approved and false if not
     */
    public synchronized JLicenseCheckNumberResponse checkLicensesManager(String extLine, int idSite, String transf){

	// Denies everything while locked, before any lookup, so a quantity left over from an earlier
	// success is not used.
	JLicenseCheckNumberResponse ret = null;

	if(!this.licenseStatus.isLicenseUnlocked()){
	    ret = new JLicenseCheckNumberResponse(false, ELicenseErrors.LICENSE_BLOCKED.getDescription());
	    return ret;
	}	
	
	JInfoDbManagement dataToCheck;
	
	// Reloads the set if it is null. If the repository also yields null, the check is refused as
	// an internal error.
	if(extensionMapCtrl == null)
	 extensionMapCtrl = managementRepository.getAll();
	
	//internal error on block and load of the manager database
	if(extensionMapCtrl == null)
	    return new JLicenseCheckNumberResponse(false, ELicenseErrors.INTERNAL_ERROR_ON_LOADING.getDescription());

	// Counted before any insert; the new entry is the one that reaches the limit.
	int total = extensionMapCtrl.size();
	dataToCheck = new JInfoDbManagement(extLine, idSite);
	
	/* only extensions shorter than 6 digits that are not service transfers
	 * spend a license; everything else is authorized
	 */
	if(!(extLine.length() < 6 && (transf == null || !transf.equals("servi") && !extLine.isEmpty())))
	    return new JLicenseCheckNumberResponse(true, null);

	// Example: extension "2031" with transf null needs a license. "12345678", or any extension
	// with transf "servi", was already authorized above.
	if(extensionMapCtrl.contains(dataToCheck))
	    return new JLicenseCheckNumberResponse(true, null);
	else if(total < quantity){
	    // The pair joins the in-memory set only after the repository insert reports success,
	    // keeping memory in line with stored rows.
	    if(managementRepository.insertNew(extLine,idSite)){
		addToManager(dataToCheck);
		ret = new JLicenseCheckNumberResponse(true, null);
	    }else{
		ret = new JLicenseCheckNumberResponse(false, ELicenseErrors.INTERNAL_ERROR_ON_LOADING.getDescription());
	    }
	}
	else
	    ret = new JLicenseCheckNumberResponse(false, ELicenseErrors.LICENSE_NUMBER_EXCEEDED.getDescription());

	return ret;
    }

    /**
     * Returns null rather than 0 when the set has not been loaded.
     */
    public Integer getTotalUsedExtensions() {
	if(extensionMapCtrl != null)
	    return extensionMapCtrl.size();
	else return null;
    }

    /**
     * The entries of one site; null like getTotalUsedExtensions.
     */
    public synchronized Integer getUsedExtensionsOfSite(int idSite) {
	// Counts the pairs whose site id matches.
	if(extensionMapCtrl != null)
	    return (int) extensionMapCtrl.stream().filter(entry -> entry.getId_site() == idSite).count();
	else return null;
    }

    public synchronized void addToManager(JInfoDbManagement data){
	this.extensionMapCtrl.add(data);
    }
    
    /**
     * Empties the current set, then replaces it with a fresh load from the repository.
     */
    public synchronized void restartManager(){
	this.extensionMapCtrl.clear();
	this.extensionMapCtrl = managementRepository.getAll();
    }
    
    /**
     * Clears memory only. updateSuccess calls resetManagement on the repository first.
     */
    public synchronized void resetManager(){
	this.extensionMapCtrl.clear();
    }
    
    /**
     * Removes the site's stored rows. The in-memory set keeps them until restartManager reloads
     * it.
     */
    public boolean deleteSiteFromManagerDb(int idSite){
	
	return managementRepository.removeAllOfSite(idSite);
    }
}
