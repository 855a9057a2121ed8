/*
 * Runs an external command, logs each line of its combined output, and returns its exit code. The
 * varargs form passes no extra environment variables, and the list form adds the given ones to the
 * inherited environment.
 */
package com.obroro.main.utils;

import com.obroro.main.logger.JShellUtilsLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JShellUtils {

	private static final JShellUtilsLogger log = JShellUtilsLogger.getInstance();

	public static int sh(String... commands) {
		return sh(Arrays.asList(commands), null);
	}

	public static int sh(List<String> commands, Map<String, String> environmentVariables) {
		// Stays 1 if starting or waiting fails, so callers see failure without an exception.
		int exitCode = 1;

		if (commands.isEmpty()) {
			throw new IllegalArgumentException("Commands nao pode ser vazio");
		}

		log.info("====================================");
		log.info("Comando: " + String.join(" ", commands));

		try {
			final ProcessBuilder pb = new ProcessBuilder(commands);

			if ((environmentVariables != null) && (!environmentVariables.isEmpty())) {
				log.info("env: " + environmentVariables);
				pb.environment().putAll(environmentVariables);
			}

			// Merging stderr into stdout lets the single reader below drain both streams.
			pb.redirectErrorStream(true);

			final Process process = pb.start();

			// Drain the combined output so the process does not block on a full pipe
			try (BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line = buf.readLine();
				while (line != null) {
					log.debug(line);

					line = buf.readLine();
				}
			}

			exitCode = process.waitFor();

			process.destroy();

			if (exitCode == 0) {
				log.info("Comando executado com sucesso");
			} else {
				log.error("Erro ao executar comando");
			}

		} catch (IOException | InterruptedException e) {
			log.error("Erro ao executar comando: " + e.getMessage());
		}
		return exitCode;
	}
}
