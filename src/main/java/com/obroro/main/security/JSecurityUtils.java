/*
 * Static helpers for the security code; the private constructor prevents instances.
 */
package com.obroro.main.security;

import javax.servlet.http.HttpServletResponse;

public final class JSecurityUtils {

    private JSecurityUtils() {
    }

    /**
     * CORS headers; the token headers are exposed so a browser client can read them.
     */
    public static HttpServletResponse fillAccessControlHeader(HttpServletResponse response) {
        // Allows every origin and lists the methods a cross-origin client may use.
        response.setHeader("Access-Control-Allow-Origin", "*");
        response.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
        // The refresh header is added to the allowed request headers so clients may send it
        // alongside Authorization.
        response.setHeader("Access-Control-Allow-Headers", "Content-Type, Authorization, "
                + JTokenAuthenticationService.HEADER_REFRESH);
        response.setHeader("Access-Control-Expose-Headers", JTokenAuthenticationService.HEADER + ", "
                + JTokenAuthenticationService.HEADER_USER);
        // Returns the same response object so the call can be chained.
        return response;
    }
}
