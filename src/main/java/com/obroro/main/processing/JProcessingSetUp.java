/*
 * Static holder for processing parameters and for the timeout state of the portability server
 * lookup. loadParameters replaces the whole parameter map, and getParameter reads from it by key.
 * addTimoutOcurrence counts timeouts, and the third one suspends lookups. isPortabilitySuspended
 * lifts the suspension once suspension_duration has passed.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JParameter;
import com.obroro.main.logger.JPortabilityLogger;

import java.util.HashMap;
import java.util.Map;

public final class JProcessingSetUp {

	/**
	 * Starts empty, so isLoaded is false and every getParameter call returns null until
	 * loadParameters supplies a non-empty map.
	 */
	private static Map<String, JParameter> parameters = new HashMap<String, JParameter>();
	
	private static int timeoutOcurrence = 0;
	private static Long suspensionTime = System.currentTimeMillis();
	private static final int suspension_duration = 1800000; //30 min em ms
	private static boolean alternative = false;

	public static synchronized void loadParameters(Map<String, JParameter> param){
		// The caller's map is held by reference, so later changes to it are seen by every reader.
		parameters = param;
	}

	public static JParameter getParameter(EProcessingParameter param){
		return JProcessingSetUp.getParameter(param.getKey());
	}

	public static JParameter getParameter(String param){
		return parameters.get(param);
	}

	public static boolean isLoaded(){
		return !parameters.isEmpty();
	}
	
	/**
	 * The count stops at three. Each counted call flips alternative, so starting from false it
	 * goes true, false, true, and the third call starts the suspension clock. After that, calls do
	 * nothing until resetTimeout clears the count.
	 */
	public static void addTimoutOcurrence() {
		if(timeoutOcurrence<3){
			timeoutOcurrence++;
			alternative = !alternative;
			if(timeoutOcurrence>2){
				System.out.println("Consulta ao servidor de portabilidade suspensa - por "+suspension_duration+" ms");
				JPortabilityLogger.getInstance().error("Consulta ao servidor de portabilidade suspensa - por 30 minutos");
				suspensionTime = System.currentTimeMillis();
			}
		}
	}

	public static boolean isAlternative() {
		return alternative;
	}

	public static void setAlternative(boolean alternative) {
		JProcessingSetUp.alternative = alternative;
	}
	
	public static boolean isPortabilitySuspended(){
		if(timeoutOcurrence>2){
			// Example: if the suspension started at time t, a call at t plus 1,800,001 ms logs the
			// resumption, resets the count and returns false.
			if((System.currentTimeMillis() - suspensionTime) > suspension_duration){
				JPortabilityLogger.getInstance().error("Consulta ao servidor de portabilidade retomada");
				resetTimeout();
				return false;
			}else{
				return true;				
			}
		}else{
			return false;
		}
	}

	/**
	 * Clears only the count; alternative keeps its last value.
	 */
	public static void resetTimeout(){
		timeoutOcurrence = 0;
	}
	
}
