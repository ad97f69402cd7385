package net.privatra.bsp.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;

/** Utility class for running openadaptor adaptor pipelines from within Java code.
 * 
 * The openadaptor types this class depends on could not be resolved when it was built,
 * so every member fails with an Error listing the unresolved problems.
 */

public class AdaptorRunner implements Runnable {
	static int INIT;
	static int RUNNING;
	static int TERMINATE;
	static int STOPPED;
	static Logger log;
	private int _state;

	protected String _propsPrefix;		// adaptor config prefix name i.e. example from example.adaptorName
	protected Properties _props;		//  adaptor config properties
	protected String _name;				// adaptor config name from adaptorName
	protected boolean _runPartialPipelines;
	protected boolean _runParallelPipelines;
	protected ThreadGroup _threadGroup;
	protected Thread _controllerThread;

	protected HashMap _compHashTable;
	protected HashMap _compLinkTable;
	protected TreeMap _compCreateOrder;
	protected HashMap _componentLinksChecked;
	protected Perl5Matcher _re_matcher;
	protected Perl5Compiler _re_compiler;
	protected Perl5Substitution _re_substitution;

	protected AdaptorRunner() {
		throw new Error("Unresolved compilation problems: \n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tController cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tInitTimeout cannot be resolved to a type\n\tInitTimeout cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tController cannot be resolved to a type\n\t_controller cannot be resolved\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\torg.openadaptor cannot be resolved\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\t_controller cannot be resolved\n\tPipelineController cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIntegerComparator cannot be resolved\n\tIntegerComparator cannot be resolved\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tAbstractSimplePipe cannot be resolved to a type\n\tSource cannot be resolved to a type\n\tSink cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tAbstractSimpleSourceSink cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tSink cannot be resolved to a type\n\t_controller cannot be resolved\n\t_controller cannot be resolved\n");
	}

	public AdaptorRunner( String adaptorName, Properties props ) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tController cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tLog4jConfig cannot be resolved\n\tInitTimeout cannot be resolved to a type\n\tInitTimeout cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tController cannot be resolved to a type\n\t_controller cannot be resolved\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\torg.openadaptor cannot be resolved\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\t_controller cannot be resolved\n\tPipelineController cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIntegerComparator cannot be resolved\n\tIntegerComparator cannot be resolved\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tAbstractSimplePipe cannot be resolved to a type\n\tSource cannot be resolved to a type\n\tSink cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tAbstractSimpleSourceSink cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tSink cannot be resolved to a type\n\t_controller cannot be resolved\n\t_controller cannot be resolved\n");
	}

	public static AdaptorRunner createAdaptorRunner(String props_file, String adaptor_name) 
	throws IOException
	{
		throw new Error("Unresolved compilation problems: \n\tIbafException cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n\tSuperProperties cannot be resolved to a type\n");
	}

	public void stop() {			
		throw new Error("Unresolved compilation problems: \n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n");
	}

	public int getState() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getName() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setName(String name) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean getRunPartialPipelines() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setRunPartialPipelines(boolean runPartialPipelines) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean getRunParallelPipelines() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setRunParallelPipelines(boolean runParallelPipelines) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getPropsPrefix() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setPropsPrefix(String propsPrefix) {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected void setProperties() {
		throw new Error("Unresolved compilation problem: \n\tIbafException cannot be resolved to a type\n");
	}

	protected void createController() {
		throw new Error("Unresolved compilation problems: \n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\torg.openadaptor cannot be resolved\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\t_controller cannot be resolved\n\tPipelineController cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n");
	}

	protected void findComponentNamesClassesAndLinks() {
		throw new Error("Unresolved compilation problems: \n\tIbafException cannot be resolved to a type\n\tIntegerComparator cannot be resolved\n");
	}

	protected void findComponentLinks(String compName, String compIndex) {
		throw new Error("Unresolved compilation problem: \n\tIntegerComparator cannot be resolved\n");
	}

	protected Class findComponentClass(String compName, String compIndex) {
		throw new Error("Unresolved compilation problems: \n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n");
	}        

	protected boolean isPartialPipeline(String component) {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected boolean isParallelPipeline() {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected void visitComponents(Iterator components, HashMap visitedComponents) {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected Iterator getChildren(String component) {
		throw new Error("Unresolved compilation problem: \n");
	}
	protected Iterator getParents(String component) {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected void visitDescendants(String component, HashMap visitedComponents) {
		throw new Error("Unresolved compilation problem: \n");
	}
	protected void visitAncestors(String component, HashMap visitedComponents) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public HashMap visitPipeline(String component) {
		throw new Error("Unresolved compilation problem: \n");
	}

	boolean hasChildren(String component) {
		throw new Error("Unresolved compilation problem: \n");
	}

	boolean hasParents(String component) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean checkComponentLinks(String componentName) {
		throw new Error("Unresolved compilation problems: \n\tAbstractSimplePipe cannot be resolved to a type\n\tSource cannot be resolved to a type\n\tSink cannot be resolved to a type\n");
	}

	protected Class getComponentClass(String componentName) {
		throw new Error("Unresolved compilation problems: \n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n");
	}

	protected boolean isRequestReply(String componentName) {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected boolean isRequestReply(Class componentClass) {
		throw new Error("Unresolved compilation problem: \n\tAbstractSimpleSourceSink cannot be resolved to a type\n");
	}

	protected void createSourcesAndSinks() {
		throw new Error("Unresolved compilation problems: \n\tIbafException cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tIbafException cannot be resolved to a type\n");
	}

	protected void linkSourcesAndSinks() {
		throw new Error("Unresolved compilation problems: \n\tIbafException cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tComponent cannot be resolved to a type\n\tIbafException cannot be resolved to a type\n\t_controller cannot be resolved\n\tSink cannot be resolved to a type\n");
	}

	public void run() {
		throw new Error("Unresolved compilation problems: \n\t_controller cannot be resolved\n\t_controller cannot be resolved\n");
	}
}
