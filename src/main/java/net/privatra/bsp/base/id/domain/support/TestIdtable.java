/*
 * Exercises IncrementDao generators: test draws 10000 int, string and long values from one
 * injected generator and 10000 strings for a fixed organization id from another, logging each at
 * debug level. Any exception is printed and swallowed, so test itself never throws.
 */
package net.privatra.bsp.base.id.domain.support;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestIdtable extends BaseDomain {

	public static Log  logger = LogFactory.getLog(TestIdtable.class);


	/**
	 * Used only for the per-organization string batch in test.
	 */
	private IncrementDao testId = null;
	private IncrementDao langchao= null;
	private IncrementDao organId= null;


	public void test(){
		try{
			// Each batch asks for 10000 values in a single call, then logs them with their index.
			int[] intValues =langchao.nextIntValues(10000);
			for(int i=0;i<intValues.length;i++){
				logger.debug("DEVUSER int:["+i+"] ="+intValues[i]);
			}
			String[] stringValues = langchao.nextStringValues(10000);
			for(int i=0;i<stringValues.length;i++){
				logger.debug("DEVUSER string:["+i+"] ="+stringValues[i]);
			}
			long[] longValues =langchao.nextLongValues(10000);
			for(int i=0;i<longValues.length;i++){
				logger.debug("DEVUSER long:["+i+"] ="+longValues[i]);
			}
			String[] organIds =testId.nextStringValueByOrganIds("O00000000000003",10000);
			for(int i=0;i<organIds.length;i++){
				logger.debug("ORGAN_IDs O00000000000003:["+i+"]"+"::::::::"+organIds[i]);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public IncrementDao getTestId() {
		return testId;
	}
	public void setTestId(IncrementDao testId) {
		this.testId = testId;
	}
	public IncrementDao getLangchao() {
		return langchao;
	}

	public void setLangchao(IncrementDao langchao) {
		this.langchao = langchao;
	}


	public IncrementDao getOrganId() {
		return organId;
	}

	public void setOrganId(IncrementDao organId) {
		this.organId = organId;
	}

	/**
	 * Requires the two generators that test calls, throwing when either is unset.
	 */
	protected void initDomain() {
		if(getTestId()==null){
            throw new RuntimeException("TestIdtable配置错误,属性testId不能为空");
        }
		if(getLangchao() == null){
			throw new RuntimeException("TestIdtable配置错误,属性langchao不能为空");
		}
	}

}
