/*
 * Named sink that takes events through doAppend and can be closed.
 */
package net.privatra.bsp.monitor.support;

public interface Appender {

	String getName();


	void setName(String name);
	void doAppend(Object event);
	void close();

}
