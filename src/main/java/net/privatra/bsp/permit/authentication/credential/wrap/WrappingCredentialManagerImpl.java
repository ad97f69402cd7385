/*
 * Selects a WrappingCredential by the request's path info and hands credential building to it. The
 * map is keyed by path info strings and is usually injected through setMap. A missing or empty
 * path info uses the entry stored under "default". wrapCredential looks up the strategy and throws
 * AuthenticationCredentialsNotFoundException when none is found; otherwise it returns the
 * credential built by that strategy.
 */
package net.privatra.bsp.permit.authentication.credential.wrap;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationCredentialsNotFoundException;

public class WrappingCredentialManagerImpl implements WrappingCredentialManager {
    /**
     * Keys are compared with equals against getPathInfo(), so they must match it exactly,
     * including the leading slash. Values must be WrappingCredential instances or the casts fail.
     */
    Map map = new HashMap();

    public WrappingCredential getWrappingCredential(HttpServletRequest req,
                                                    HttpServletResponse resp) {
        String pathInfo = req.getPathInfo();
        if ((pathInfo == null) || (pathInfo.equals(""))) {
            return (WrappingCredential) map.get("default");
        } else {
            // A non-empty path info with no entry yields null here, with no fallback to "default",
            // so wrapCredential then throws.
            WrappingCredential wrappingCredential = (WrappingCredential) map
                    .get(pathInfo);
            
            if (wrappingCredential != null) {
                return wrappingCredential;
            } else {
                return null;
            }
        }
    }

    public Credential wrapCredential(HttpServletRequest req,
                                     HttpServletResponse resp) {
        WrappingCredential wrappingCredential = getWrappingCredential(req, resp);
        if (wrappingCredential == null) {
            throw new AuthenticationCredentialsNotFoundException(
                    "配置文件中没有和请求的pathInfo对应的凭证包装类的配置，也没有配置default对应的bean，请检查配置文件！pathInfo="
                            + req.getPathInfo());
        } else {
            return getWrappingCredential(req, resp).getCredential(req);
        }

    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

}
