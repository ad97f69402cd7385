/*
 * Stores a random numeric code as a string in the session attribute "data", and creates the
 * session if the request has none.
 */
package net.privatra.bsp.permit.login.handler.spport;

import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.login.handler.IHandler;

/**
 * 生成验证码
 */
public class CertHandler implements IHandler{
	public void hand(HttpServletRequest req, HttpServletResponse resp) {
		HttpSession session = req.getSession(true);
		// nextDouble lies in [0,1), so the rounded product runs from 0 to 100000000. For example,
		// 0.123456789 gives 12345679, and small values give fewer digits with no zero padding.
		double d=new SecureRandom().nextDouble();  
		Long l = new Long(Math.round(d*100000000)); 
		session.setAttribute("data",l.toString());  
	}

}
