/*
 * Fetches a central's ticket file over FTP, in passive or active mode chosen by connectionType,
 * and reads it as UTF-8 lines. The lines are written to a per-central temp file, the remote file
 * is deleted when its input configuration allows, and the lines are returned. On connection or
 * read failures and on an empty server, the central's input is flagged as alarmed. An alarm row is
 * recorded when the alarm parameter is on, and the alarm address is emailed when settings allow.
 * After a connection opens, the finally block always runs a close; the close checks isConnected,
 * so closing more than once is harmless.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.EAlarmTicketDescription;
import com.obroro.main.model.ECentralType;
import com.obroro.main.model.db.JInfoDbAlarm;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.repository.JConfigurationInputRepository;
import com.obroro.main.utils.ETmpFiles;
import com.obroro.main.utils.JFilesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JFTPService {

	private static final String CHARSET_TYPE = "UTF-8";
	/**
	 * Resolved once at class load; deleteFile never removes files for centrals of this type.
	 */
	private static final Integer CENTRAL_TYPE_ISION = ECentralType.getByDesc("ISION").getCode();

	@Autowired
	private JInputService inputService;

	@Autowired
	private JParameterService parameterService;

	@Autowired
	private JAlarmService alarmService;

	@Autowired
	private JMailService mailService;

	@Autowired
	private JAdvancedSettingService settingService;

	@Autowired
	private JCentralService centralService;

	@Autowired
	private JConfigurationInputRepository inputConfigurationRepository;

	/**
	 * Not injected; a new JFilesUtils is assigned on every download.
	 */
	private JFilesUtils fileService;

	/**
	 * Passive mode with a 5-second connect timeout.
	 */
	private FTPClient openFtpClientConnection(int portFtp, InetAddress serverUrlFtp, String userNameFtp,
			String passwordFtp, Integer idInput) throws JSystemConditionalError {
		FTPClient ftpClient = new FTPClient();
		ftpClient.setConnectTimeout(5000);
		try {
			ftpClient.connect(serverUrlFtp, portFtp);
			// A false login raises the wrong-credentials error, which is not an IOException and so
			// escapes the catch below unchanged.
			if (ftpClient.login(userNameFtp, passwordFtp)) {
			} else {
				throw new JSystemConditionalError(EAlarmTicketDescription.atdFtpWrongUserOrPwd.getDescription(),
						EAlarmTicketDescription.atdFtpWrongUserOrPwd.ordinal());
			}
			// Passive mode and binary type are set after login and before any transfer, so bytes
			// arrive unaltered.
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		} catch (IOException e) {
			throw new JSystemConditionalError(EAlarmTicketDescription.atdFtpNoConnection.getDescription(),
					EAlarmTicketDescription.atdFtpNoConnection.ordinal());
		}
		return ftpClient;
	}

	/**
	 * Active mode, without a connect timeout; a null remoteVerification counts as disabled.
	 */
	private FTPClient openActiveFtpClientConnection(int portFtp, InetAddress serverUrlFtp, String userNameFtp,
			String passwordFtp, Integer idCentral, Boolean remoteVerification) throws JSystemConditionalError {
		FTPClient ftpClient = new FTPClient();
		try {
			ftpClient.connect(serverUrlFtp, portFtp);
			if (ftpClient.login(userNameFtp, passwordFtp)) {
			} else {
				throw new JSystemConditionalError(EAlarmTicketDescription.atdFtpWrongUserOrPwd.getDescription(),
						EAlarmTicketDescription.atdFtpWrongUserOrPwd.ordinal());
			}
			ftpClient.enterLocalActiveMode();
			if (remoteVerification != null && remoteVerification) {
				ftpClient.setRemoteVerificationEnabled(true);
			} else {
				ftpClient.setRemoteVerificationEnabled(false);
			}
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		} catch (IOException e) {
			// An I/O failure here is reported with the no-file description, not no-connection as
			// in passive mode.
			JTicketLogger.getInstance().error("Central não responde a tentativa de conexão, central:" + idCentral);
			e.printStackTrace();
			closeFtpClientConnection(ftpClient);
			throw new JSystemConditionalError(EAlarmTicketDescription.atdFtpNoFile.getDescription(),
					EAlarmTicketDescription.atdFtpNoFile.ordinal());
		}
		return ftpClient;
	}

	private void closeFtpClientConnection(final FTPClient ftpClient) {
		try {
			// Logout and disconnect run only on a live connection, and I/O errors are printed
			// rather than thrown.
			if (ftpClient.isConnected()) {
				ftpClient.logout();
				ftpClient.disconnect();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public ArrayList<String> downloadTicket(String ticketFile, int portFtp, InetAddress serverUrlFtp, String userNameFtp,
			String passwordFtp, Integer idCentral, Integer connectionType, Boolean remoteVerification)
			throws SQLException, JSystemConditionalError {
		FTPClient ftpClient;

		// The input is loaded before connecting because every alarm path below needs its id,
		// alarmed flag and email.
		JInfoDbInput centralInput = inputService.consultInputFromCentral(idCentral);
		try {
			// A null or 0 connectionType selects passive mode; any other value selects active
			// mode.
			if (connectionType == null || connectionType == 0) {
				ftpClient = openFtpClientConnection(portFtp, serverUrlFtp, userNameFtp, passwordFtp,
						centralInput.getIdInput());
			} else {
				ftpClient = openActiveFtpClientConnection(portFtp, serverUrlFtp, userNameFtp, passwordFtp, idCentral,
						remoteVerification);
			}

		} catch (JSystemConditionalError e) {
			// The alarmed flag only moves from 0 to 1. The alarm is recorded and emailed, then the
			// error is rethrown to the caller.
			if (centralInput.getAlarmed() == 0) {
				inputService.updateInputAlarmedState(centralInput.getIdInput(), 1);
			}
			checkAndSaveAlarm(centralInput.getIdInput(), idCentral, e.getMessage());
			checkAndSendAlarmEmail(centralInput, e.getMessage());
			JTicketLogger.getInstance().error(e.getMessage() + ": Central " + idCentral);
			throw e;
		} catch (Exception e) {
			// Any other exception leaves no client, and the method returns null without raising an
			// alarm.
			ftpClient = null;
		}
		if (ftpClient == null) {
			System.out.println("Não foi possível conectar a central - cheque a rede ou a disponibilidade");
			return null;
		}
		ArrayList<String> rawLineList = new ArrayList<String>();
		try {
			BufferedReader reader = null;
			InputStream stream = null;

			// Commons Net returns null when the server does not open the data transfer; that case
			// is treated as no ticket file.
			stream = ftpClient.retrieveFileStream(ticketFile);

			if (stream != null) {

				reader = new BufferedReader(new InputStreamReader(stream, CHARSET_TYPE));
				String rawLine = reader.readLine();
				while (rawLine != null) {
					rawLineList.add(rawLine);
					rawLine = reader.readLine();
				}
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// completePendingCommand must follow closing the stream to read the server's final
				// transfer reply. A false result becomes the read-error path.
				if (!ftpClient.completePendingCommand()) {
					throw new IOException("Transferencia incompleta: " + ftpClient.getReplyString());
				}
				// The temp file is written before the remote delete, so the lines are stored
				// locally first.
				fileService = new JFilesUtils();
				fileService.writeFile(ETmpFiles.TICKET_TMP_DIR.getFile(),
						ETmpFiles.TICKET_TMP_FILE.getFile(idCentral), rawLineList);
				if (centralInput != null) {
					deleteFile(ftpClient, centralInput.getIdInput(), ticketFile);
				}
			} else {
				JTicketLogger.getInstance().info("A central não tem nenhum bilhete para ser lido, central:" + idCentral);
				checkAndSaveAlarm(centralInput.getIdInput(), idCentral,
						"A central não tem nenhum bilhete para ser lido");
				checkAndSendAlarmEmail(centralInput, "A central não tem nenhum bilhete para ser lido");
				if (centralInput.getAlarmed() == 0) {
					inputService.updateInputAlarmedState(centralInput.getIdInput(), 1);
				}
				JTicketLogger.getInstance()
						.error(EAlarmTicketDescription.atdFtpNoFile.getDescription() + ": Central " + idCentral);
				// A missing file returns null to the caller instead of throwing.
				rawLineList = null;
			}
		} catch (IOException | NullPointerException ex) {
			if (centralInput.getAlarmed() == 0) {
				inputService.updateInputAlarmedState(centralInput.getIdInput(), 1);
			}
			checkAndSaveAlarm(centralInput.getIdInput(), idCentral,
					EAlarmTicketDescription.atdFtpReadError.getDescription());
			checkAndSendAlarmEmail(centralInput, EAlarmTicketDescription.atdFtpReadError.getDescription());
			ex.printStackTrace();
			closeFtpClientConnection(ftpClient);
			throw new JSystemConditionalError(EAlarmTicketDescription.atdFtpReadError.getDescription(),
					EAlarmTicketDescription.atdFtpReadError.ordinal());
		} finally {
			closeFtpClientConnection(ftpClient);
		}
		return rawLineList;

	}

	/**
	 * Runs only when the global send-email setting is true and the input has an alarm address. A
	 * failed send, a missing central or a thrown error is saved as an "Erro ao enviar email"
	 * alarm, whatever the alarm parameter says, and nothing propagates.
	 */
	private void checkAndSendAlarmEmail(JInfoDbInput centralInput, String message) {
		try {
			if (settingService.getSetting().getSendEmail() && centralInput.getAlarmEmail() != null) {
				JInfoDbCentral central = centralService.getCentralById(centralInput.getIdCentral());
				if (central != null) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("Central: " + central.getCentral() + "\n");
					buffer.append("Alarme: " + message);
					if (!mailService.sendEmailZipAttached(centralInput.getAlarmEmail(), "Novo alarme",
							buffer.toString(), false, null, null)) {
						alarmService.saveAlarm(new JInfoDbAlarm(centralInput.getIdInput(),
								new Timestamp(System.currentTimeMillis()), "Erro ao enviar email"));
						System.out.println("email não enviado");
					}
				} else {
					JTicketLogger.getInstance().error("Erro ao enviar email de alarme.");
					alarmService.saveAlarm(new JInfoDbAlarm(centralInput.getIdInput(),
							new Timestamp(System.currentTimeMillis()), "Erro ao enviar email"));
				}
			}
		} catch (JSystemConditionalError e) {
			JTicketLogger.getInstance().error("Erro ao enviar email de alarme: " + e.getMessage());
			alarmService.saveAlarm(new JInfoDbAlarm(centralInput.getIdInput(),
					new Timestamp(System.currentTimeMillis()), "Erro ao enviar email"));
		} catch (JHandlerException e) {
			JTicketLogger.getInstance().error("Erro ao enviar email de alarme: " + e.getMessage());
			alarmService.saveAlarm(new JInfoDbAlarm(centralInput.getIdInput(),
					new Timestamp(System.currentTimeMillis()), "Erro ao enviar email"));
		}

	}

	private void deleteFile(FTPClient ftpClient, Integer inputId, String ticketFile) throws IOException {
		try {
			JInfoDbConfigurationInput config = inputConfigurationRepository.consultConfigInputFromInput(inputId);
			// The remote file is deleted only when a configuration exists, its delete flag is set
			// and the central is not of the excluded type. Delete failures and SQL errors are
			// logged, never thrown.
			if (config != null && config.isDeleteFile() && config.getCentralType() != CENTRAL_TYPE_ISION) {
				if (ftpClient.deleteFile(ticketFile)) {
					JTicketLogger.getInstance().info("Arquivo de bilhetes deletado com sucesso");
				} else {
					JTicketLogger.getInstance().error("Erro ao deletar o arquivo de bilhetes: " + ticketFile);
				}
			}
		} catch (SQLException e) {
			JTicketLogger.getInstance().error("Erro ao recuperar a configuração do input: " + e.getMessage());
		}
	}

	private void checkAndSaveAlarm(Integer idInput, Integer idCentral, String alarmMessage) {
		try {
			// An alarm row is written only when the alarm-registration parameter is on; a failed
			// parameter lookup is logged and the alarm is skipped.
			if (parameterService.consultRegisterAlarm()) {
				alarmService.saveAlarm(new JInfoDbAlarm(idInput, new Timestamp(System.currentTimeMillis()), alarmMessage));
			}
		} catch (SQLException e) {
			JTicketLogger.getInstance().error("Erro ao checar configuração de registro de alarme: Central " + idCentral);
		}
	}
}
