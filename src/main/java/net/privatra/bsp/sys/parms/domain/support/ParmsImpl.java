/*
 * Offers system parameter operations by passing each one to an injected DAO, adding no transaction
 * handling. Single lookups, inserts, updates, deletes, bulk loads into maps and paged listing all
 * go through getParmsDao(). The DAO must be set through setParmsDao before use, and initDomain
 * rejects a null one. Inserts get a generated primary key before they reach the DAO.
 */
package net.privatra.bsp.sys.parms.domain.support;

import java.util.Map;

import net.privatra.bsp.sys.parms.dao.IParmsDao;
import net.privatra.bsp.sys.parms.data.Parms;
import net.privatra.bsp.sys.parms.domain.IParms;
import net.privatra.bsp.util.SerialGernerator;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * <p>Title: 管理系统参数表信息的业务实现类</p>
 * <p>Description: 管理系统参数表信息的业务实现类,只是一个简单的代理,不提供事务</p>
 */
public class ParmsImpl extends BaseDomain
  implements IParms,InitializingBean
{
  private static Log log = LogFactory.getLog(ParmsImpl.class);
  private IParmsDao parmsDao = null;

  public void deleteParms(String pkId)
  {
     getParmsDao().deleteParms(pkId);
  }

  public Parms getParms(String pkId)
  {
    return getParmsDao().getParms(pkId);

  }

  public Parms insertParms(Parms parms)
  {    
    // Overwrites any key the caller set, so the DAO always receives a newly generated primary key.
    parms.setPkId(SerialGernerator.getNextKey());
    return getParmsDao().insertParms(parms);
   

  }
  //更新指定的parms
  public Parms updateParms(Parms Parms)
  {
      return getParmsDao().updateParms(Parms);
  }
  

  public IParmsDao getParmsDao()
  {
    return parmsDao;
  }

  public void setParmsDao(IParmsDao dao)
  {
    this.parmsDao = dao;
  }
  protected void initDomain()
  {
    // Fails fast at initialisation, since the business methods dereference the DAO without
    // checking it.
    if (getParmsDao() == null)
        throw new RuntimeException("ParmsServiceSupport配置错误,属性parmsDao不能为空");
  }

  public Parms getParmsByKey(String key,String struId)
  {
    return getParmsDao().getParmsViewByKey(key,struId);
  }

  public Parms getSysParmsByKey(String key)
  {
    // Same lookup as getParmsByKey, with the structure id fixed to "-1".
    return getParmsDao().getParmsViewByKey(key,"-1");
  }

  public Map loadParms(){
    return getParmsDao().loadParms();
  }

  public Map loadSysParms(){
    return getParmsDao().loadSysParms();
  }
  public Page getAllParms(RowSelection rowSelection){
    return getParmsDao().getAllParms(rowSelection);
  }

}
