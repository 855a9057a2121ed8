/*
 * Wraps calls to a remote authentication API at a fixed local address, building a new JAuthAPI
 * client on every call. Login results become an Authorization header holding token JSON and a User
 * header holding the user as JSON. Access and refresh tokens are both checked through
 * validateToken for the PHONE_REPORT module, and the results become Spring Authentication objects
 * for the filters.
 */
package com.obroro.main.security;

import com.google.gson.Gson;
import com.obroro.apphostauthclient.EModule;
import com.obroro.apphostauthclient.JAuthAPI;
import com.obroro.apphostauthclient.JAuthenticationService;
import com.obroro.apphostauthclient.JLogin;
import com.obroro.apphostauthclient.JLoginResponse;
import com.obroro.apphostauthclient.JUser;
import com.obroro.main.dto.JLoggedUserDTO;

import java.io.IOException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;

import retrofit2.Response;

/**
 * Define as informações do token na autenticação.
 */
public class JTokenAuthenticationService {

    /**
     * The client always targets port 8085 on the local host.
     */
    private final static String authenticationUrl = "http://localhost:"
            + "8085"
            + "/";

    /**
     * With prefix Bearer and secret abc this gives {"token": "Bearer abc", "refreshToken": "abc"}.
     */
    private final static String PATTERN_JSON_AUTH_RESPONSE =
            "{\"token\": \"%s %s\"" //Formato "Bearer XXX" - "Bearer" = TOKEN_PREFIX
            + ", \"refreshToken\": \"%s\"}"; //Segundo token

    // Expiração deve estar definido em milisegundos (5 min = 300000 ms)
    private static final long EXPIRATION_TOKEN = 300000 * 1440;// 300000 * 1440 = 5 Days
    /**
     * The L suffix makes the product a long: 300000 × 8640 = 2592000000 exceeds the int maximum,
     * while 300000 × 1440 = 432000000 above it still fits.
     */
    private static final long EXPIRATION_REFRESH = 300000L * 8640;// 300000 * 8640 = 30 Days
    private static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    private static final String TOKEN_PREFIX = "Bearer";
    /**
     * Requests send "Bearer <token>" here, and login responses carry the token JSON in it.
     */
    public static final String HEADER = "Authorization";
    public static final String HEADER_USER = "User";
    /**
     * Read by getRefreshAuthetication.
     */
    protected static final String HEADER_REFRESH = "Refresh-Token";

    /**
     * The response headers are written only when the remote login returned a response.
     */
    static void addAuthentication(HttpServletResponse response,
            String username,
            String password) {
        JLoggedUserDTO user = null;

        System.out.println(authenticationUrl);

        JAuthAPI api = new JAuthAPI(authenticationUrl);
        JAuthenticationService service = api.getTokenService();

        Response<JLoginResponse> loginResponse = null;
        try {
            loginResponse = service.login(new JLogin(username, password, EModule.PHONE_REPORT.name()));
            // A response without a body is treated as rejected credentials.
            if (loginResponse.body() == null) {
                throw new BadCredentialsException("Usuário e/ou senha inválidos.");
            }
            user = toUserDTO(loginResponse.body().getUser());
        } catch (IOException ex) {
            // On IOException loginResponse stays null and no headers are added.
            Logger.getLogger(JTokenAuthenticationService.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (loginResponse != null) {
            // Both JSON fields use the same secret, so the refresh token equals the access token.
            response.addHeader(HEADER, String.format(PATTERN_JSON_AUTH_RESPONSE, TOKEN_PREFIX, loginResponse.body().getToken().getSecret(), loginResponse.body().getToken().getSecret()));
            // The User header carries the DTO built by toUserDTO, serialised with Gson.
            response.addHeader(HEADER_USER, new Gson().toJson(user));
        }
    }

    // Validação de autenticação a partir do token do cabeçalho
    static Authentication getAuthentication(HttpServletRequest request) {
        // Expects the header as "<prefix> <token>" and takes the part after the first space; the
        // header must be present and contain a space.
        String token = request.getHeader(HEADER);
        String[] parts = token.split(" ");
        String refreshToken = parts[1];

        if (refreshToken != null) {
            JAuthAPI api = new JAuthAPI(authenticationUrl);
            JAuthenticationService service = api.getTokenService();
            Response<JUser> userResponse = null;
            try {
                userResponse = service.validateToken(refreshToken, EModule.PHONE_REPORT.name());
            } catch (IOException ex) {
                Logger.getLogger(JTokenAuthenticationService.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The principal is the returned JUser, with no credentials; null means the token was
            // not accepted or the call failed.
            return (userResponse != null && userResponse.body() != null
                    ? new UsernamePasswordAuthenticationToken(userResponse.body(), null, Collections.emptyList()) : null);
        }
        return null;
    }

    //Método para gerar e retornar o token para o login
    public static String generateToken(String username, String password) {
        JAuthAPI api = new JAuthAPI(authenticationUrl);
        JAuthenticationService service = api.getTokenService();

        Response<JLoginResponse> loginResponse = null;
        try {
            loginResponse = service.login(new JLogin(username, password, EModule.PHONE_REPORT.name()));
        } catch (IOException ex) {
            Logger.getLogger(JTokenAuthenticationService.class.getName()).log(Level.SEVERE, null, ex);
        }

        return (loginResponse.body().getToken().getSecret());
    }

    /**
     * Gera uma nova validação para o token de acesso.
     *
     * @param request requisição
     * @return informações do usuário logado
     */
    static Authentication getRefreshAuthetication(HttpServletRequest request) {
        String refreshToken = request.getHeader(HEADER_REFRESH);

        if (refreshToken != null) {
            JAuthAPI api = new JAuthAPI(authenticationUrl);
            JAuthenticationService service = api.getTokenService();

            Response<JUser> userResponse = null;
            try {
                userResponse = service.validateToken(refreshToken, EModule.PHONE_REPORT.name());
            } catch (IOException ex) {
                Logger.getLogger(JTokenAuthenticationService.class.getName()).log(Level.SEVERE, null, ex);
            }
            return (userResponse != null && userResponse.body() != null
                    ? new UsernamePasswordAuthenticationToken(userResponse.body().getUsername(), refreshToken, Collections.emptyList()) : null);
        }
        return null;
    }

    /**
     * Copies seven fields of the remote user into the DTO sent in the User header.
     */
    private static JLoggedUserDTO toUserDTO(JUser user) {
        JLoggedUserDTO userDTO = new JLoggedUserDTO();
        userDTO.setName(user.getName());
        userDTO.setEmail(user.getEmail());
        userDTO.setExtension(user.getExtension());
        userDTO.setPhone(user.getPhone());
        userDTO.setTag(user.getTag());
        userDTO.setUserRole(user.getUserRole());
        userDTO.setUsername(user.getUsername());
        return userDTO;
    }
}
