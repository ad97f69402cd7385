/*
 * Declares a service that returns one generated string id.
 */
package net.privatra.bsp.base.id.service;

public interface ITestService {

	  public String getId( ) ;
	  
}
