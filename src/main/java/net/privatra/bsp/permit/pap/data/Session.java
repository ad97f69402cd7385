/*
 * Has no fields or behaviour beyond its no-argument constructor.
 */
package net.privatra.bsp.permit.pap.data;

public class Session
{

	public Session()
	{

	}

}
