/*
 * Service facade for consistency checks and repairs on users, roles and organizations, all
 * delegated to the injected ICheckUser domain. Each check method returns the domain's list, and
 * each repair method passes the list or id it receives to the matching domain repair. Most calls
 * run inside a callback given to the inherited transaction template, so each domain operation is
 * one transaction; checkUserStru, checkUsrDataRef and checkMenuParent call the domain directly
 * without it.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.domain.ICheckUser;
import net.privatra.bsp.permit.pap.service.ICheckUserService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
  * 登录用户支持层服务接口实现
 * */
public class CheckUserServiceImpl extends BaseService implements ICheckUserService {
    private static Log log = LogFactory.getLog( CheckUserServiceImpl.class);
    /**
     * Unlike the sibling services, initService does not check this field, so a missing injection
     * shows up only as a NullPointerException on the first call.
     */
    private ICheckUser checkUserDomain = null;
    /**
     * 初始化bean时，检查前台需要的字段配置
     */
    protected void initService(){

    }

    /**
     * 取得检查用户Domain
     * @return
     */
    public ICheckUser getCheckUserDomain() {
        return checkUserDomain;
    }

    /**
     * 设置检查用户Domain
     * @param checkUserDomain
     */
    public void setCheckUserDomain(ICheckUser checkUserDomain) {
        this.checkUserDomain = checkUserDomain;
    }

    /**
     * 检查公共用户数据完整性
     * @return     */
    public List checkCPubUser() {
        // The template returns the callback's result as Object, which is cast back to List here.
        List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getCheckUserDomain().checkCPubUser();
            }
        });
        return rtnList;
    }
    /**
     * 检查选择机构的
     * @param corporationIdList 结果中封装bean的list
     * @return
     */
    public List checkCPubUser(final List corporationIdList) {
        // The parameter is copied into a final local that the callback captures; the list itself
        // is passed to the domain, not copied.
        final List list = corporationIdList;
        List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getCheckUserDomain().checkCPubUser( list);
            }
        });
        return rtnList;
    }

    /**
     * 修复原来部分机构数据重复问题
     * @param pubcpubuserIds
     * @return
     */
    public List repair(final List pubcpubuserIds) {
      // The whole list of ids is handed to the domain in a single call inside one transaction.
      List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
          public Object doInTransaction(TransactionStatus status) {
        	  
              return getCheckUserDomain().repair( pubcpubuserIds);
          }
      });
      return rtnList;
    }


    /***
     * @将机构底下相关的用户的数据同步到总部下面
     *
     * @return
     */
    public List checkGPubUser()
    {
    	 // Takes no arguments, so the domain alone decides which structures to scan.
    	 List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
             public Object doInTransaction(TransactionStatus status) {
                 return getCheckUserDomain().checkGPubUser();
             }
         });
         return rtnList;
    }
    /**
     * Takes one top structure id rather than a list; the domain repair for that id runs in one
     * transaction.
     */
    public List repairGpub(final String topStruId)
    {
   	 List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
        public Object doInTransaction(TransactionStatus status) {
            return getCheckUserDomain().repairGpub(topStruId);
        }
    });
    return rtnList;
    }
    
    
    /**
	 * 检查全局用户角色关联情况
	 * @return List 为bean的集合
	 */
	public List checkUserPer() {
		   List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
	            public Object doInTransaction(TransactionStatus status) {
	                return getCheckUserDomain().checkUserPer();
	            }
	        });
	        return rtnList;
	}

	       /**
		 * 修复全局用户角色关联情况
		 * @return List 为bean的集合
		 */
		public List repairUserPer(final List uaList) {
	     // uaList is passed to the domain unchanged; its elements must be whatever the domain
	     // repair expects.
	     List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
	           public Object doInTransaction(TransactionStatus status) {
	               return getCheckUserDomain().repairUserPer(uaList);
	           }
	       });
	       return rtnList;
		}

	   /**
	 * 检查系统中，现在中间表数据的用户，存在于中间表，不存在与机构表，岗位表中的数据清空
	 * @return
	 */
	public List checkCorporation()
	 {
	     List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
	           public Object doInTransaction(TransactionStatus status) {
	               return getCheckUserDomain().checkCorporation();
	           }
	       });
	       return rtnList;
	 }

	 /**
	 * 修复系统中，现在中间表数据的用户，存在于中间表，不存在与机构表，岗位表中的数据清空
	 * @return
	 */
	public List repairCorporation(final List uaList)
	{
		  List rtnList = (List) this.getTransactionTemplate().execute(new TransactionCallback() {
	           public Object doInTransaction(TransactionStatus status) {
	               return getCheckUserDomain().repairCorporation(uaList);
	           }
	       });
	       return rtnList;
		
	}
	public List checkUserStru()
	{
		// This and the next two checks call the domain directly, outside the transaction template,
		// so any transaction handling depends on the domain itself.
		List rtnList =this.getCheckUserDomain().checkUserStru();
		return rtnList;
	}
	
	public List checkUsrDataRef()
	{
		List rtnList =this.getCheckUserDomain().checkUsrDataRef();
		return rtnList;
	}
	
	
	public List checkMenuParent()
	{
		List rtnList =this.getCheckUserDomain().checkMenuParent();
		return rtnList;
	}
	

   

}
