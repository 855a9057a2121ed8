/*
 * Checks a token string against a remote authentication service and returns the user it
 * identifies. The token parameter is split on spaces and only its second part is forwarded,
 * together with the PHONE_REPORT module name, to a client whose address is built from the
 * iphost.url property plus port 8085. A missing second part, a null response body or an IO failure
 * gives 401, and a user holding the no-access or root role gives 403. Otherwise the user comes
 * back with 200.
 */
package com.obroro.main.controller;

import com.obroro.apphostauthclient.EModule;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JAuthAPI;
import com.obroro.apphostauthclient.JAuthenticationService;
import com.obroro.apphostauthclient.JUser;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.security.JTokenAuthenticationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import retrofit2.Response;

@Api(tags = {"Validate Token"}, description = "Valida o Token")
@RestController
@RequestMapping(value = "/phone-report-api/validate")
public class JValidateToken {

    // Injected from the iphost.url property; the handler appends ":8085/" to it, so the value must
    // carry no port or trailing slash of its own.
    @Value("${iphost.url}")
    private String IPHOST_URL;

    @ApiOperation(value = "Valida Token", produces = "application/json", response = JInfoDbSites.class, responseContainer = "User")
    @RequestMapping(value = "", method = RequestMethod.GET)
    public ResponseEntity<JUser> validateToken(@RequestParam("token") String token) {
        // For "Bearer abc", parts[1] is "abc"; a token with no space yields one part and thus 401,
        // and anything after a second space is ignored.
        String[] parts = token.split(" ");
        String refreshToken = parts.length > 1 ? parts[1] : null;
        if (refreshToken != null) {
            // A new client and service are built on every request.
            JAuthAPI api = new JAuthAPI(IPHOST_URL + ":8085/");
            JAuthenticationService service = api.getTokenService();
            Response<JUser> userResponse = null;
            try {
                userResponse = service.validateToken(refreshToken, EModule.PHONE_REPORT.name());
                // Retrofit returns a null body for a non-success HTTP response, which is treated
                // here as unauthenticated.
                if (userResponse.body() == null) {
                    return new ResponseEntity<JUser>(HttpStatus.UNAUTHORIZED);
                }
                // Users holding ROLE_NO_ACCESS or ROLE_ROOT are refused with 403 even though their
                // token validated.
                if (userResponse.body().getUserRole().contains(ERole.ROLE_NO_ACCESS) || userResponse.body().getUserRole().contains(ERole.ROLE_ROOT)) {
                    return new ResponseEntity<JUser>(HttpStatus.FORBIDDEN);
                }
            } catch (IOException ex) {
                // Logs under the JTokenAuthenticationService logger name and falls through with
                // userResponse still null.
                Logger.getLogger(JTokenAuthenticationService.class.getName()).log(Level.SEVERE, null, ex);
            }
            // After an IOException userResponse is still null, so that path ends here as 401.
            if (userResponse == null) {
                return new ResponseEntity<JUser>(HttpStatus.UNAUTHORIZED);
            }
            return ResponseEntity.ok().body(userResponse.body());
        } else {
            return  new ResponseEntity<JUser> (HttpStatus.UNAUTHORIZED);
        }

        
    }
}
