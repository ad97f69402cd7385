/*
 * Unchecked exception for licence problems. nest holds the given cause, or the exception itself
 * when no cause is given, and the cause is never passed to the superclass.
 */
package net.privatra.bsp.util.cryto;

import net.privatra.commons.exception.BaseRuntimeException;

public class BadLicenceException extends BaseRuntimeException {
	Throwable nest=this;
	public BadLicenceException(){
		
	}
	public BadLicenceException(String msg){
		super(msg);
	}
	public BadLicenceException(String msg, Throwable t){
		super(msg);
		this.nest=t;
	}
	public BadLicenceException(Throwable t){
		this.nest=t;
	}
}
