/*
 * Static facade that other components use to read parameter values and to record initialization.
 * Each call goes to an IParmsService bean named parmsService, fetched from the component factory
 * on first use and then held in a static field shared by every caller. With ParmsServiceImpl
 * behind it, the value readers query through getSysParmsViewByKey and getParmsViewByKey, which
 * reach the domain layer each time rather than the service's cached maps.
 */
package net.privatra.bsp.sys.parms.provider;

import net.privatra.bsp.sys.parms.service.IParmsService;
import net.privatra.bsp.sys.parms.view.ParmsView;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;

/**
 * <p>Title: 系统参数表的Manager，其它组件要调用本系统参数Manager的方法，只应该调用此Manager
 * </p>
 * <p>Description: 对外提供系统参数表Manager的实现类</p>
 * 声明：此类是对getSysParmsValue、getParmsValue，通过spring中名为parmsService的
 * IParmsService组件来实现。
 */

public class ParmsManager extends ComponentFactory
{
    public static Log log = LogFactory.getLog(ParmsManager.class);

    private static IParmsService parmsService = null;
  /**
   * 利用了service层对Parms数据对象的操作，根据key返回其对应的值
   * @param key
   * @return String
   */
  public static String getSysParmsValue(String key)
  {
    ParmsView vo = null;
    // A null or blank key returns null before the service is resolved, so this path works even
    // when no parmsService bean exists.
    if ((key == null) || (key.trim().equals(""))){
         return null;
    }
    log.debug("********parmsService="+getParmsService());
    vo = getParmsService().getSysParmsViewByKey(key);

    if (vo == null){
        return null;
    }else{
        return vo.getValue();
    }
  }

  /**
   *利用了service层对Parms数据对象的操作，根据key及构造id，返回其对应的值
   * @param key
   * @param struId
   * @return 参数值，找不到时返回null
   */
  public static String getParmsValue(String key,String struId)
  {
    ParmsView vo = null;
    // struId is checked only for null, so an empty struId still reaches the service.
    if ((key == null) || (key.trim().equals("")) || (struId == null)){
        return null;
    }
    vo = getParmsService().getParmsViewByKey(key,struId);
    if (vo == null){
        return null;
    }else{
        return vo.getValue();
    }
  }

  /**
   * 将key为IS_INIT,value为1该系统参数插入到系统参数
   * 表,表示系统已经被初始化过了
   * @return boolean
   */
  public static boolean setInit()
  {    
    // Builds a new row on every call; no existing IS_INIT row is looked for first, and the result
    // is always true unless insertParms throws.
    ParmsView obj = new ParmsView();
    obj.setKey("IS_INIT");
    obj.setValue("1");
    obj.setStruId("-1");
    obj.setInUse("1");
    obj.setIsSys("1");
    obj.setNote("核心参数，不能删除");

    getParmsService().insertParms(obj);
    return true;

  }

  public static IParmsService getParmsService(){
      if (parmsService == null){
          try{
              // The lookup fails with a RuntimeException whose message names the bean; the
              // BeansException is not attached as its cause.
              parmsService = (IParmsService)getBean("parmsService");
          }catch (BeansException ex){
              throw new RuntimeException("在应用上下文中没有找到parmsService组件");
          }
      }
      return parmsService;
  }

  public void setParmsService(IParmsService service){
     // Instance setter that writes the static field, so injecting through any instance changes the
     // service for every static caller and skips the lazy lookup.
     parmsService = service;
  }

}
