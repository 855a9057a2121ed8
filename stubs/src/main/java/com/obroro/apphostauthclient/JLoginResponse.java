// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

public class JLoginResponse {

	private final JToken token;
	private final JUser user;

	public JLoginResponse(JToken token, JUser user) {
		this.token = token;
		this.user = user;
	}

	public JToken getToken() {
		return token;
	}

	public JUser getUser() {
		return user;
	}

	public static class JToken {

		private final String secret;

		public JToken(String secret) {
			this.secret = secret;
		}

		public String getSecret() {
			return secret;
		}
	}
}
