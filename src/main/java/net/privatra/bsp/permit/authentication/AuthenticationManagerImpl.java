/*
 * Picks the first configured authentication provider that supports the credential's runtime class
 * and delegates authentication to it. The provider list is injected through
 * setAuthenticationProviders. Its order decides which provider wins when several support the same
 * class.
 */
package net.privatra.bsp.permit.authentication;

import java.util.List;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;
import net.privatra.bsp.permit.authentication.exception.AuthenticationServiceException;
import net.privatra.bsp.permit.authentication.providers.AuthenticationProvider;

public class AuthenticationManagerImpl implements AuthenticationManager {
	/**
	 * Ordered list of AuthenticationProvider objects. It must be set before use, because a null
	 * list throws NullPointerException in the lookup loop.
	 */
	private List authenticationProviders;
	
	/**
	 * 当前实际上所使用的身份验证服务提供者
	 * @param credential 凭证
	 * @return AuthenticationProvider 和credential类型对应的身份验证提供者，没有则返回null
	 */
	public AuthenticationProvider getAuthenticationProvider(Credential credential) {
        /**
         * 在authenticationProviders列表中查找第一个支持credential类型的身份提供者
         */
        for (int i = 0; i <authenticationProviders.size(); i++) {
        	AuthenticationProvider authenticationProvider = (AuthenticationProvider) authenticationProviders.get(i);
            // Matching is on the credential's concrete class, so a null credential throws
            // NullPointerException here.
            if (authenticationProvider.support(credential.getClass())) {
                return authenticationProvider;
            }
        }
        return null;
	}

	/**
	 * 验证credential并且返回Authentication
	 */
	public Authentication authenticate(Credential credential) throws AuthenticationException {
        // When no provider matches, an AuthenticationServiceException naming the credential class
        // is thrown instead of returning null.
        if (this.getAuthenticationProvider(credential) != null) {
            return this.getAuthenticationProvider(credential).authenticate(credential);

        } else {
            throw new AuthenticationServiceException("没有凭证" + credential.getClass() + "对应的验证提供者类！请检查配置文件！");
        }

	}

	/**
	 * @return Returns the authenticationProviders.
	 */
	public List getAuthenticationProviders() {
		return authenticationProviders;
	}

	/**
	 * @param authenticationProviders The authenticationProviders to set.
	 */
	public void setAuthenticationProviders(List authenticationProviders) {
		this.authenticationProviders = authenticationProviders;
	}

}
