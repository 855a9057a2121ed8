// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Users come from the file named by the system property apphost.users.file (default
 * stubs/users.properties, relative to the working directory), read again on every call. Its line
 * format is described at the top of that file. Tokens live in memory until the JVM stops. A login
 * takes a live token of the user in place of the password (the refresh of a token).
 */
public class JAuthenticationService {

	private static final Map<String, JUser> TOKENS = new ConcurrentHashMap<>();

	private record JAccount(String password, JUser user) {
	}

	public Response<JLoginResponse> login(JLogin login) throws IOException {
		JAccount account = readUsers().get(login.getUsername());
		if (account == null || !account.password().equals(login.getPassword())
				&& !account.user().equals(validateToken(login.getPassword(), login.getModule()).body())) {
			return unauthorized("invalid username or password");
		}
		String token = UUID.randomUUID().toString();
		TOKENS.put(token, account.user());
		return Response.success(new JLoginResponse(new JLoginResponse.JToken(token), account.user()));
	}

	public Response<JUser> validateToken(String token, String module) throws IOException {
		JUser user = token == null ? null : TOKENS.get(token);
		return user == null ? unauthorized("invalid token") : Response.success(user);
	}

	public Response<List<JUserTag>> getTags() throws IOException {
		Map<String, JUserTag> tags = new LinkedHashMap<>();
		for (JAccount account : readUsers().values()) {
			for (String tag : account.user().getTagAsList()) {
				tags.computeIfAbsent(tag, JUserTag::new).getUserList().add(account.user());
			}
		}
		return Response.success(new ArrayList<>(tags.values()));
	}

	private static <T> Response<T> unauthorized(String message) {
		return Response.error(401, ResponseBody.create(message, MediaType.get("text/plain")));
	}

	private static Map<String, JAccount> readUsers() throws IOException {
		Map<String, JAccount> users = new LinkedHashMap<>();
		String file = System.getProperty("apphost.users.file", "stubs/users.properties");
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (line.isBlank() || line.trim().startsWith("#") || eq < 1) {
				continue;
			}
			String[] f = (line.substring(eq + 1) + ";;;;;;").split(";", -1);
			JUser user = new JUser();
			user.setUsername(line.substring(0, eq).trim());
			user.setName(f[1].trim());
			user.setEmail(f[2].trim());
			user.setExtension(f[3].trim());
			user.setPhone(f[4].trim());
			user.setTag(f[5].trim());
			List<ERole> roles = new ArrayList<>();
			for (String role : f[6].split(",")) {
				if (!role.isBlank()) {
					try {
						roles.add(ERole.valueOf(role.trim()));
					} catch (IllegalArgumentException ex) {
						throw new IOException(file + ": unknown role " + role.trim());
					}
				}
			}
			user.setUserRole(roles);
			users.put(user.getUsername(), new JAccount(f[0], user));
		}
		return users;
	}
}
