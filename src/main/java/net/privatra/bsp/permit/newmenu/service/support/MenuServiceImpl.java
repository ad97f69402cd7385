/*
 * Menu service that forwards each call to an injected menu domain or user-parameter domain.
 * cloneMenu, updateUserParms and insertUserParms run inside a transaction from BaseService's
 * template, and the other methods call the domain directly. User parameters cross the boundary as
 * UserParmsView and are converted to and from UserParms with UserParmsViewUtils on both sides of
 * the domain call.
 */
package net.privatra.bsp.permit.newmenu.service.support;

import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.permit.newmenu.data.UserParms;
import net.privatra.bsp.permit.newmenu.domain.IMenuDomain;
import net.privatra.bsp.permit.newmenu.domain.IUserParmsDomain;
import net.privatra.bsp.permit.newmenu.service.IMenuService;
import net.privatra.bsp.permit.newmenu.utils.UserParmsViewUtils;
import net.privatra.bsp.permit.newmenu.view.UserParmsView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class MenuServiceImpl extends BaseService implements IMenuService, InitializingBean {

        private static Log log = LogFactory.getLog(MenuServiceImpl.class);

        /**
         * Required: initService throws if this is still null. userParmsDomain gets no such check,
         * so the user-parameter methods depend on it being set.
         */
        private IMenuDomain   newmenuDomain     = null;
        private IUserParmsDomain userParmsDomain = null;

        public void cloneMenu(String typeId, String struId) {
            // Copied into finals because the anonymous callback below can only read final locals.
            final String typeIdFinal=	typeId;
            final String struIdFinal = struId;
        	// The clone runs in one transaction, so a RuntimeException from the domain rolls back
        	// the whole clone.
        	getTransactionTemplate().execute(
					new TransactionCallbackWithoutResult() {
						protected void doInTransactionWithoutResult(TransactionStatus arg0) {
							getNewmenuDomain().cloneMenu(typeIdFinal,struIdFinal);
						}
		
					}
			);	
        }
        

        /**
         * This and the other lookups pass straight through to the domain with no transaction of
         * their own.
         */
        public List forChangeMenu(List struIdList) {
            return getNewmenuDomain().forChangeMenu(struIdList);
        }

        public String getCurrentMenuName(String userId, String parmsName) {
            return getNewmenuDomain().getCurrentMenuName(userId,parmsName);
        }

        /**
         * 更新用户当前资源
         */

        public UserParmsView updateUserParms(UserParmsView userParmsView){
    		// Converted before the transaction so the callback can capture it as a final; the
    		// UserParms the domain returns, not this input, is what gets converted back for the
    		// caller.
    		final UserParms userParms = UserParmsViewUtils.getUserParms(userParmsView);
    		// execute returns Object, hence the cast to the UserParms that the callback returns.
    		UserParms data = (UserParms) getTransactionTemplate().execute(new TransactionCallback() {
                    public Object doInTransaction(TransactionStatus arg0) {
                        return getUserParmsDomain().updateUserParms(userParms);
                    }
                });
    		return UserParmsViewUtils.getUserParmsView(data);
    	}
        
        /**
         * Gives the same result as getMenusByTypeId, since it only calls that method.
         */
        public List refresh(String typeId) {
            return getMenusByTypeId(typeId);
        }

        public String getCurrentMenuType() {
            return getNewmenuDomain().getCurrentMenuType();
        }

        public MenuStruType getMenuStruType(String struTypeId) {
            return getNewmenuDomain().getMenuStruType(struTypeId);
        }

        public List getMenusByTypeId(String typeId) {
            return getNewmenuDomain().getMenusByTypeId(typeId);
        }

        /**
         * Throws a RuntimeException naming the missing newmenuDomain property; userParmsDomain is
         * not checked.
         */
        protected void initService() {
            if (getNewmenuDomain() == null) {
                throw new RuntimeException("MenuServiceImpl配置错误,属性MenuDomain不能为空");
            }

        }

        /* (non-Javadoc)
         * @see net.privatra.bsp.permit.newmenu.service.IMenuService#forCloneMenu(java.util.List)
         */
        public List forCloneMenu(List struIdList) {
            return getNewmenuDomain().forCloneMenu(struIdList);
        }

        /**
         * @return Returns the newmenuDomain.
         */
        public IMenuDomain getNewmenuDomain() {
            return newmenuDomain;
        }
        
        /**
         * @param newmenuDomain
         *            The newmenuDomain to set.
         */
        public void setNewmenuDomain(IMenuDomain newmenuDomain) {
            this.newmenuDomain = newmenuDomain;
        }

		public IUserParmsDomain getUserParmsDomain() {
			return userParmsDomain;
		}

		public void setUserParmsDomain(IUserParmsDomain userParmsDomain) {
			this.userParmsDomain = userParmsDomain;
		}

		/**
		 * A plain read with no transaction; it returns null when the domain finds no record for
		 * this user and parameter name, instead of handing null to the converter.
		 */
		public UserParmsView getUserParmsView(String userId,String parmsName){
			//调用domain
			UserParms userParms = getUserParmsDomain().getUserParms(userId,parmsName);
			
			//构造结果
	    	if (userParms==null) return null;
			return UserParmsViewUtils.getUserParmsView(userParms);
		}
		
		/**
		 * Same convert, transact, convert-back sequence as updateUserParms, but calls the domain's
		 * insert; the returned view is built from what the domain returned.
		 */
		public UserParmsView insertUserParms(UserParmsView userParmsView){
    		final UserParms userParms = UserParmsViewUtils.getUserParms(userParmsView);
    		UserParms data = (UserParms) getTransactionTemplate().execute(new TransactionCallback() {
                    public Object doInTransaction(TransactionStatus arg0) {
                        return getUserParmsDomain().insertUserParms(userParms);
                    }
                });
    		return UserParmsViewUtils.getUserParmsView(data);
    	}
}
