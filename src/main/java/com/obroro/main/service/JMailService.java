/*
 * Turns the stored configuration into a mail sender for one send, then fills a single MIME message
 * with sender, recipients, subject, body and an optional named attachment.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.dto.JSMTPConfigDTO;
import com.obroro.main.logger.JMailLogger;

import java.util.Arrays;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpStatus;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * Sends mail through the SMTP server stored in the parameters, read again on every send.
 */
@Service
public class JMailService {

	@Autowired
	private JSMTPConfigService smtpConfigService;

	/**
	 * "to" may list several addresses separated by ";" or ",". Returns false when it holds none.
	 * A missing SMTP server gives JSystemConditionalError, a failed send JHandlerException.
	 */
	public boolean sendEmailZipAttached(String to, String subject, String body, boolean html, byte[] attachment,
			String fileName) throws JHandlerException, JSystemConditionalError {
		JSMTPConfigDTO config = smtpConfigService.getSMTPConfig();
		// Checked before the recipients, so an unconfigured server throws even when 'to' is empty.
		if (config == null || isEmpty(config.getServer())) {
			throw new JSystemConditionalError("Servidor de email não configurado", null);
		}
		String[] recipients = to == null ? new String[0]
				: Arrays.stream(to.split("[;,]")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
		if (recipients.length == 0) {
			return false;
		}

		JavaMailSenderImpl sender = new JavaMailSenderImpl();
		sender.setHost(config.getServer().trim());
		// A port of 0 or less keeps the sender's default port.
		if (config.getPort() > 0) {
			sender.setPort(config.getPort());
		}
		// Credentials are set only when a user is configured; the password is passed as stored.
		if (!isEmpty(config.getUser())) {
			sender.setUsername(config.getUser());
			sender.setPassword(config.getPassword());
		}
		Properties properties = sender.getJavaMailProperties();
		// SMTP auth and STARTTLS both follow the one authentication flag, so turning it on enables
		// both and turning it off disables both.
		properties.put("mail.smtp.auth", String.valueOf(config.getAuthentication()));
		properties.put("mail.smtp.starttls.enable", String.valueOf(config.getAuthentication()));

		try {
			MimeMessage message = sender.createMimeMessage();
			// Multipart mode is used only when attachment data is present; the message text is
			// encoded as UTF-8.
			MimeMessageHelper helper = new MimeMessageHelper(message, attachment != null, "UTF-8");
			// The sender field takes precedence over the account; if both are blank, no From is
			// set here.
			String from = isEmpty(config.getSender()) ? config.getAccount() : config.getSender();
			if (!isEmpty(from)) {
				helper.setFrom(from.trim());
			}
			helper.setTo(recipients);
			// A null subject or body becomes empty text, so the helper is never given null.
			helper.setSubject(subject == null ? "" : subject);
			helper.setText(body == null ? "" : body, html);
			// Needs both data and a name; data without a file name is left out, though the message
			// was already created as multipart.
			if (attachment != null && fileName != null) {
				helper.addAttachment(fileName, new ByteArrayResource(attachment));
			}
			sender.send(message);
			return true;
		} catch (MessagingException | MailException e) {
			// Logs the original 'to' string, then rethrows as JHandlerException with status 500,
			// so a failed send reaches the caller as an error rather than a false return.
			JMailLogger.getInstance().error("Erro ao enviar email para " + to + ": " + e.getMessage());
			throw new JHandlerException("Erro ao enviar email: " + e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}
}
