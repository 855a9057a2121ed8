/*
 * Sends a dialed number to an external portability server and turns its JSON reply into a
 * JInfoDbPortabilityCache. consult picks the main or alternative server URL from JProcessingSetUp,
 * then appends the encrypted query built by getURLParams. It issues a GET and hands the open
 * connection to getResponse, which parses the body and disconnects. Failures are counted through
 * JProcessingSetUp's timeout counters, which it shares with the rest of the processing setup.
 * While portability is suspended, no request is made and null is returned.
 */
package com.obroro.main.service;

import com.obroro.main.analyzer.JAnalyzerManager;
import com.obroro.main.domain.EOperation;
import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.logger.JPortabilityLogger;
import com.obroro.main.model.db.JInfoDbPortabilityCache;
import com.obroro.main.processing.JProcessingSetUp;
import com.obroro.main.utils.JCryptE2sspBs1;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.springframework.stereotype.Service;

@Service
public class JPortabilityServerService {
	
	private static final String REQUEST_METHOD_GET = "GET";
	private static final String PREFIX_DEVICE_KEY = "TAR";
    private static final String KEY = "<ENCRYPTION_KEY>";
    private static final String SERIAL_NUMBER = "<SERIAL_NUMBER>";

	
	/**
	 * Consulta portabilidade
	 * 
	 * @param number
	 * 			  número discado
	 * @param sequence
	 * 			  sequência da consulta
	 * @return JInfoDbPortabilityCache 
	 * 			  com o retorno da consulta
	 */
	public JInfoDbPortabilityCache consult(String number, String sequence) {
		// Taken before any work so that JAnalyzerManager receives the start of the whole round
		// trip, not just the parse.
		long time = System.currentTimeMillis();
		String serverUrl = "";
		
		// não consulta o servidor enquanto a portabilidade estiver suspensa
		if ( !JProcessingSetUp.isPortabilitySuspended() ) {
			
			// Only the URL changes between modes; the timeout parameter read below is the same for
			// both servers.
			if ( !JProcessingSetUp.isAlternative() ) {
				serverUrl = (String)JProcessingSetUp.getParameter(EProcessingParameter.PORTABILITY_SERVER_URL).getValue();				
			} else {
				serverUrl = (String)JProcessingSetUp.getParameter(EProcessingParameter.ALTERNATIVE_PORTABILITY_SERVER_URL).getValue();				
			} 
			
			JInfoDbPortabilityCache portCache = null;
			try {
				// The encrypted string is appended directly to the configured URL with no
				// separator, so the configured value must end exactly where the query text
				// belongs.
				final URL url = new URL(serverUrl + getURLParams(number, sequence));
				final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod(REQUEST_METHOD_GET);
				// Connect and read share one parameter, so a slow reply waits as long as a slow
				// handshake; the value must unbox to int or the cast throws into the catch below.
				conn.setConnectTimeout((int)JProcessingSetUp.getParameter(EProcessingParameter.PORTABILITY_SERVER_TIMEOUT).getValue());
				conn.setReadTimeout((int)JProcessingSetUp.getParameter(EProcessingParameter.PORTABILITY_SERVER_TIMEOUT).getValue());
				
				int responseCode = conn.getResponseCode();
				// A non-200 reply resets the timeout state rather than adding an occurrence,
				// because the server did answer; the caller gets null and no analyzer entry is
				// recorded.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					JPortabilityLogger.getInstance().error(new Timestamp(System.currentTimeMillis())+"Response Code: " + responseCode );
					System.out.println("Response Code: " + responseCode);
					JProcessingSetUp.resetTimeout();
					conn.disconnect();
					return null;
				}
				// getResponse returns null when the reply carries code 99, so the dialed number is
				// only attached to a real result.
				portCache = getResponse(conn);
				if ( portCache != null ) {
					portCache.setDialedNumber(number);
				}
				JAnalyzerManager.register(EOperation.CACHE_SERVER, time);
				
			} catch (Exception ex) {
				JPortabilityLogger.getInstance().error("Erro ao buscar portabilidade do número : " + number + " : Servidor não responde - TIMEOUT");
				System.out.println("Erro ao buscar portabilidade do número : " + number + " : Servidor não responde - TIMEOUT");
				JProcessingSetUp.addTimoutOcurrence();
				return null;
			}
			return portCache;
		}	
		return null;		
	}

	/**
	 * Captura o retorno da consulta
	 * 	
	 * @param conn
	 * @return JInfoDbPortabilityCache
	 * 			  objeto populado com o retorno da consulta
	 * @throws IOException
	 */
	private JInfoDbPortabilityCache getResponse(HttpURLConnection conn) throws IOException {
		// try-with-resources closes the reader, and the finally block disconnects, so the
		// connection is released on both parse success and failure.
		try (JsonReader reader = Json.createReader(conn.getInputStream())) {
		JsonObject object = reader.readObject();		
		JInfoDbPortabilityCache portCache = null;
		
		// Code 99 means no result. Any other value fills the cache, with "code" and "providerName"
		// stored as the previous values and "currentCode" and "currentProviderName" as the current
		// ones.
		if ( object.getInt("code") != 99 ) {
			portCache = new JInfoDbPortabilityCache();
			portCache.setCurrentCode(object.getInt("currentCode"));
			portCache.setPreviousCode(object.getInt("code"));
			portCache.setCurrentCarrier(object.getString("currentProviderName"));
			portCache.setPreviousCarrier(object.getString("providerName"));
			portCache.setType(object.getInt("type"));			
		} else {
			System.out.println("retornando cacheportabilidade = null");
		}
	
		return portCache;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Gera os parâmetros criptografados da url enviada ao servidor de portabilidade
	 * 
	 * @param number
	 * 			  número discado
	 * @param sequence
	 * 			  sequência da consulta
	 * @return parâmetros gerados
	 */
	private String getURLParams(String number, String sequence) {	
		// Builds "TAR" plus the serial number as the device key, then the number and sequence,
		// joined by commas; for example, number 11987654321 with sequence 7 ends in
		// ",11987654321,7" before encryption with KEY.
		String input = String.format("%s,%s,%s", PREFIX_DEVICE_KEY + SERIAL_NUMBER, number, sequence);
		return JCryptE2sspBs1.encrypt(input, KEY);					    	
	}
}
