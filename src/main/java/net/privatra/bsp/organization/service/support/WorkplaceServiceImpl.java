/*
 * Service for workplaces: it maps WorkplaceView objects to Workplace entities and back through
 * WorkplaceViewUtils and delegates storage to the injected IWorkplace domain. Deletes, inserts and
 * updates go through callbacks executed by the transaction template inherited from BaseService.
 * The single lookup and the list lookup call the domain directly. setWorkplaceDomain has to run
 * before any business call, and initService fails when the domain is missing.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.IWorkplace;
import net.privatra.bsp.organization.domain.support.Workplace;
import net.privatra.bsp.organization.service.IWorkplaceService;
import net.privatra.bsp.organization.utils.WorkplaceViewUtils;
import net.privatra.bsp.organization.view.WorkplaceView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public  final class WorkplaceServiceImpl extends BaseService implements IWorkplaceService ,InitializingBean{
	private static Log log=LogFactory.getLog(WorkplaceServiceImpl.class);
	
	
	/**
	 * Domain object used by every business method. It is null until injected, so calls before
	 * setWorkplaceDomain throw NullPointerException.
	 */
	private IWorkplace workplaceDomain=null;
	
	public  void  deleteWorkplace(String workplaceId){
		// Copied into a final local so the anonymous callback can capture it.
		final String finalWorkplaceId=workplaceId;
 	        getTransactionTemplate().execute(new TransactionCallbackWithoutResult(){
            protected void doInTransactionWithoutResult(TransactionStatus status) {
				getWorkplaceDomain().deleteWorkplace(finalWorkplaceId);
			}
         });
	}
	public  WorkplaceView  getWorkplaceView(String workplaceId){
		Workplace workplace=getWorkplaceDomain().getWorkplace(workplaceId);
		return WorkplaceViewUtils.getWorkplaceView(workplace);
	}
	/**
	 * The view is converted outside the transaction. Only the domain insert runs inside the
	 * callback, and its returned entity is what becomes the result view.
	 */
	public  WorkplaceView insertWorkplace( WorkplaceView workplaceView){
		Workplace workplace=WorkplaceViewUtils.getWorkplace(workplaceView);
		final Workplace finalWorkplace =workplace;
		// The cast depends on the domain insert returning a Workplace. With Spring's
		// TransactionTemplate, a runtime exception from the callback rolls back and propagates.
		Workplace newWorkplace =(Workplace)getTransactionTemplate().execute(new TransactionCallback(){
		 		public Object doInTransaction(TransactionStatus status) {
		 		      
		 		return getWorkplaceDomain().insertWorkplace(finalWorkplace);
		    	
		 		}
	     });
	     return WorkplaceViewUtils.getWorkplaceView(newWorkplace);
	}
	/**
	 * Mirrors insertWorkplace, except that the domain update's return value is converted back to a
	 * view.
	 */
	public  WorkplaceView updateWorkplace( WorkplaceView workplaceView){
	   Workplace workplace=WorkplaceViewUtils.getWorkplace(workplaceView);
		final Workplace finalWorkplace =workplace;
		Workplace newWorkplace =(Workplace)getTransactionTemplate().execute(new TransactionCallback(){
		 	public Object doInTransaction(TransactionStatus status) {
		 		      
		 		return getWorkplaceDomain().updateWorkplace(finalWorkplace);
		    }
      });
      return WorkplaceViewUtils.getWorkplaceView(newWorkplace);
		
		
	}
	/**
	 * The domain list is converted by WorkplaceViewUtils.getPubWorkplaceListView, not by a plain
	 * per-item conversion of this class.
	 */
	public List getAllWorkplace() {
		return WorkplaceViewUtils.getPubWorkplaceListView(getWorkplaceDomain().getAllWorkplace());
	}

   public  IWorkplace getWorkplaceDomain(){
		return workplaceDomain;
	}
	
	public  void setWorkplaceDomain( IWorkplace  newWorkplaceDomain){
		workplaceDomain=newWorkplaceDomain;
	}
	
	/**
	 * Throws a RuntimeException when no workplace domain was injected.
	 */
	protected void initService(){
		if(getWorkplaceDomain()==null){
			throw new RuntimeException("WorkplaceServiceSupport配置错误,属性Workplace不能为空");
		}
	}
}
