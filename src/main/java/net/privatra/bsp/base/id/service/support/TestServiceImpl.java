/*
 * Hands out one string id per call by asking an IIncrementDao for its next value, under a fixed
 * organ id argument, inside the base class's transaction template. The DAO is set through
 * setTestDao.
 */
package net.privatra.bsp.base.id.service.support;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.base.id.service.ITestService;
import net.privatra.util.domain.BaseService;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class TestServiceImpl extends BaseService
		implements
			ITestService,
			InitializingBean {

	private IIncrementDao testDao = null;


	public String getId( ) {
		String id = (String) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return testDao.nextStringValueByOrganId("1");
			}
		});
		return id;
	}

	/**
	 * Checks nothing, so getId relies on setTestDao having been called first.
	 */
	protected void initService() {


	}

	 public IIncrementDao getTestDao(){
	 	 return testDao;
	 }

	 public void setTestDao(IIncrementDao testDao){
	 	this.testDao=testDao;
	 }


}
