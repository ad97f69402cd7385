/*
 * Service layer that converts ParmsView objects to Parms beans with ParmsViewUtils, runs writes
 * and cache loads inside the inherited transaction template, and delegates persistence to the
 * injected IParms domain. It also keeps two in-memory maps: parmsMap, read as struId to a List of
 * Parms, and sysParmsMap, read as key to a String value. Both maps load lazily when getParmsMap or
 * getSysParmsMap is first called while isInitialized is false. Each delete, insert and update
 * clears that flag so the next cached read reloads both maps, and flushCaches reloads them at
 * once.
 */
package net.privatra.bsp.sys.parms.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.sys.parms.data.Parms;
import net.privatra.bsp.sys.parms.domain.IParms;
import net.privatra.bsp.sys.parms.service.IParmsService;
import net.privatra.bsp.sys.parms.utils.ParmsViewUtils;
import net.privatra.bsp.sys.parms.view.ParmsView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * <p>Title: 管理系统参数表信息的业务实现类</p>
 * <p>Description: 管理系统参数表信息的业务实现类</p>
 */
public class ParmsServiceImpl extends BaseService
  implements IParmsService,InitializingBean
{
    private static Log log = LogFactory.getLog(ParmsServiceImpl.class);

    private IParms parmsDomain = null ;

    /**
     * Set only after both maps load without error, and cleared by every write.
     */
    private boolean isInitialized = false ;

    /**
     * Read as struId mapped to a List of Parms; null until the first successful load.
     */
    private Map parmsMap         ;
    /**
     * Read as parameter key mapped to its String value; null until loaded.
     */
    private Map sysParmsMap      ;

    public void deleteParms(String pkId)
    {
        final String topkId = pkId ;
        // The domain opens no transactions, so the delete is wrapped here.
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult()
        {
            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getParmsDomain().deleteParms(topkId);
            }
        });
        // Reached only after the transaction returns, so a failing delete leaves the cached maps
        // marked valid.
        isInitialized = false;
    }
    //由于操作的是标准的JAVA bean(databean),而客户端需要view,因此其先在服务层
    //对view进行转换，转换为标准的JAVA bean(databean)，然后再传到访问数据持久层的
    //DAO层进行操作。而provider直接对服务层进行操作。从此处可以看出服务层的作用
    public ParmsView getParmsView(String pkId)
    {
        final String topkId = pkId ;
        Parms parms = getParmsDomain().getParms(topkId);
       // 将DataBean转换为系统参数视图对象并返回
        return ParmsViewUtils.getParmsView(parms);

    }

    public ParmsView insertParms(final ParmsView parmsView)
    {
        //由于操作的是标准的JAVA bean(databean),而客户端需要view,因此其先在服务层
        //对view进行转换，转换为标准的JAVA bean(databean)，然后再传到访问数据持久层的
        //DAO层进行操作。而provider直接对服务层进行操作。从此处可以看出服务层的作用
        final Parms parms = ParmsViewUtils.getParms(parmsView);
        // The domain result, the bean carrying its generated pkId, comes back as Object and is
        // cast to Parms.
        Parms newParms = (Parms) getTransactionTemplate().execute(new TransactionCallback()
        {
            public Object doInTransaction(TransactionStatus status)
            {
              return getParmsDomain().insertParms(parms);
            }
        });
        isInitialized = false;
        //将插入后的信息转换为视图返回给调用方
        return ParmsViewUtils.getParmsView(newParms);
    }
    //由于操作的是标准的JAVA bean(databean),而客户端需要view,因此先在服务层
    //对view进行转换，转换为标准的JAVA bean(databean)，然后再传到访问数据持久层的
    //DAO层进行操作。而provider直接对服务层进行操作。因而底层对其进行更新后返回的必须是
    //标准databean,而不是view.
    public ParmsView updateParms(final ParmsView parmsView)
    {
        //由于操作的是标准的JAVA bean(databean),而客户端需要view,因此其先在服务层
        //对view进行转换，转换为标准的JAVA bean(databean)，然后再传到访问数据持久层的
        //DAO层进行操作。而provider直接对服务层进行操作。从此处可以看出服务层的作用
        final Parms parms = ParmsViewUtils.getParms(parmsView);
        Parms newParms = (Parms) getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getParmsDomain().updateParms(parms);
            }
        });
        // Clearing the flag makes the next getParmsValue or getSysParmsValue reload both maps from
        // the database.
        isInitialized = false;
        return ParmsViewUtils.getParmsView(newParms);
    }

    public Page getAllParms(RowSelection rowSelection)
    {
        Page page = getParmsDomain().getAllParms(rowSelection);
        // The page's data list is replaced in place, so the returned Page holds ParmsView objects
        // instead of Parms.
        page.setDatas(ParmsViewUtils.getParmsListView(page.getDatas()));
        return page;
    }

    public IParms getParmsDomain()
    {
        return parmsDomain;
    }

  public void setParmsDomain(IParms domain)
  {
    this.parmsDomain = domain;
  }

  protected void initService()
  {
    if (getParmsDomain() == null)
        throw new RuntimeException("ParmsServiceSupport配置错误,属性parmsDomain不能为空");
  }

  public ParmsView getSysParmsViewByKey(String key)
  {
      // System-wide parameters are looked up under struId "-1", the same id setInit writes.
      return getParmsViewByKey(key,"-1");
  }
  public ParmsView getParmsViewByKey(String key, String struId)
  {
      final String fKey = key;
      final String fStruId = struId;
      // Reads the domain on every call; unlike getParmsValue it does not use the cached map.
      Parms parms = getParmsDomain().getParmsByKey(fKey, fStruId);
      return ParmsViewUtils.getParmsView(parms);

  }

  public String getParmsValue(String key,String struId){
        // Both key and struId must be non-blank; otherwise the call logs the inputs and returns
        // null.
        if ((key == null) || (struId == null) || (key.trim().equals("")) || (struId.trim().equals(""))){
            log.info("key="+key+"::struId"+struId);
            return null;
        }
        // Reading the map may first trigger a load; if that load failed, parmsMap is still null
        // and this get throws NullPointerException.
        List tempList = (List)getParmsMap().get(struId);
        if (tempList == null){
            return null;
        }
        // Linear scan that returns the value of the first entry whose key matches exactly; e.g.
        // list [A=1, B=2] with key "B" returns "2", while "b" returns null.
        for (int i=0;i<tempList.size();i++){
            Parms tempParms = (Parms)tempList.get(i);
            if (tempParms.getKey().equals(key)){
                return tempParms.getValue();
            }
        }
       return null;
  }

  public String getSysParmsValue(String key){
      if ((key == null) || (key.trim().equals(""))){
          log.info("key="+key);
          return null;
      }
      log.debug("&&&&&&&&&&&&&&key="+key);
      log.debug("map到底是什么"+getSysParmsMap());
      // A key stored with a null value returns null, the same as a missing key.
      if (getSysParmsMap().containsKey(key)){
          log.debug("中间");
          return (String)getSysParmsMap().get(key);
      }else{
          log.debug("查询结束");
          return null;
      }
  }

  public void init(){
      if (isInitialized){
        return;
     }
     log.info("init ParmsServiceImpl start");
     // Any Throwable from loading is logged and swallowed, leaving isInitialized false so the next
     // map access tries again.
     try {
            loadModules();
            isInitialized = true;
            log.info("init ParmsServiceImpl success");
        }
        catch (Throwable e) {
            log.error("init ParmsServiceImpl:" + e.getMessage() + "failed", e);
        }
  }

  public void loadModules(){
       log.debug("加载开始");
       // Loads parmsMap before sysParmsMap; if the first load throws, sysParmsMap keeps its
       // previous contents.
       loadParms();
       log.debug("加载完参数");
       loadSysParms();
       log.debug("加载完系统参数");
  }

  public void loadParms(){
       parmsMap = (Map)getTransactionTemplate().execute(new TransactionCallback(){
             public Object doInTransaction(TransactionStatus status){
                 return getParmsDomain().loadParms();
             }
       });
       log.debug("*******parmsMap"+parmsMap);
  }

  public void loadSysParms(){
      sysParmsMap = (Map)getTransactionTemplate().execute(new TransactionCallback(){
                   public Object doInTransaction(TransactionStatus status){
                   return getParmsDomain().loadSysParms();
                   }
      });
      log.debug("*******SysparmsMap"+sysParmsMap);
  }

  /**
   * Runs even when already initialized and leaves isInitialized unchanged; an exception from
   * loading propagates and can leave one or both maps null.
   */
  public void flushCaches(){
       parmsMap = null;
       sysParmsMap = null;
       loadModules();
  }

  public Map getParmsMap(){
       if (!isInitialized){
           init();
       }
       return parmsMap;
  }

 public Map getSysParmsMap(){
     if (!isInitialized){
       init();
     }
     return sysParmsMap;
 }
    /**
     * 将key为IS_INIT,value为1该系统参数插入到系统参数
     * 表,表示系统已经被初始化过了
     * @return boolean
     */
    public boolean setInit() {
        ParmsView obj = new ParmsView();
        obj.setKey("IS_INIT");
        obj.setValue("1");
        obj.setStruId("-1");
        obj.setInUse("1");
        obj.setIsSys("1");
        obj.setNote("核心参数，不能删除");
        // Going through insertParms makes the write transactional and invalidates the caches; each
        // call inserts another IS_INIT row.
        insertParms(obj);
        return true;
    }
}
