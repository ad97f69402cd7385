/*
 * Service for organization parameter records that passes reads, paging and deletes straight to the
 * injected DAO and validates records before insert and update. Validation depends on the record's
 * data source flag. For "2" it builds a SELECT from the record's table and column settings and
 * runs it once to prove they exist. For "1" the enum name must be known to the injected
 * EnumService. Insert first rejects a parameter name for which the DAO already returns a record;
 * update skips that check. Failures reach the caller as RuntimeExceptions carrying user-facing
 * messages.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.Map;

import net.privatra.bsp.organization.dao.IOrganParmsTDao;
import net.privatra.bsp.organization.domain.IOrganParmsTDomain;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;
import net.privatra.waf.ext.service.enums.EnumService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 组织参数表声明类
 */

public class OrganParmsTDomainImpl extends BaseDomain implements
        IOrganParmsTDomain {
    private static Log log = LogFactory.getLog(OrganParmsTDomainImpl.class);

    /** Dao属性 */
    private IOrganParmsTDao organParmsTDao = null;
    
    /**  inject */
    private EnumService enumService = null;

    /**
     * * 根据组织参数名称删除组织参数表记录
     *
     * @param parmsName
     *            String 参数名称
     */
    public void deleteOrganParmsT(String parmsName) {
          // Any RuntimeException from the DAO delete, whatever its cause, is replaced by one fixed
          // message saying records still use this parameter; the original exception is not
          // attached as the cause.
          try{
          	getOrganParmsTDao().deleteOrganParmsT(parmsName);
          }catch(RuntimeException e){
          	throw new RuntimeException("数据库中存在应用当前机构参数的记录，操作无法继续。");
          }
    }

    /**
     * 根据组织参数名称获取一条组织参数表记录
     *
     * @param parmsName
     *            String 参数名称
     * @return OrganParmsT 组织参数表信息
     */
    public OrganParmsT getOrganParmsT(String parmsName) {
        return getOrganParmsTDao().getOrganParmsT(parmsName);
    }

    /**
     * 获取全部组织参数表记录列表
     *
     * @param rowSelection
     *            RowSelection
     * @return Page 全部组织参数表记录列表
     */
    public Page getAllOrganParmsT(RowSelection rowSelection,Map mapNes) {
        return getOrganParmsTDao().getAllOrganParmsT(rowSelection,mapNes);
    }
    
    /**
     * Builds "SELECT valueCol,nameCol FROM resTable" and adds " WHERE " plus filterField exactly
     * as written, but only when isWhere is "1". Example: ID, NAME, T_P, "1" and "A=1" give "SELECT
     * ID,NAME FROM T_P WHERE A=1". isWhere must be non-null, since equals is called on it.
     */
    private String getOrganParmsTSql(OrganParmsT organParmsT){
    	StringBuffer sb = new StringBuffer();
    	sb.append("SELECT ");
    	sb.append(organParmsT.getValueCol());
    	sb.append(",");
    	sb.append(organParmsT.getNameCol());
    	sb.append(" FROM ");
    	sb.append(organParmsT.getResTable());
		if (organParmsT.getIsWhere().equals("1")) {
			sb.append(" ");
			sb.append("WHERE ");
			sb.append(organParmsT.getFilterField());
		}
		String sql = sb.toString();
    	return sql;
    }

    /**
     * 在数据库表中增加一条组织参数表记录
     *
     * @param organParmsT
     *            OrganParmsT 组织参数表信息
     * @return OrganParmsT 返回组织参数表信息的持久化形式
     */
    public OrganParmsT insertOrganParmsT(OrganParmsT organParmsT) {
    	// A non-null result from the DAO means the name is already taken; this check runs before
    	// any source validation.
    	if(getOrganParmsTDao().getOrganParmsT(organParmsT.getParmsName())!=null){
    		throw new RuntimeException("系统已有此参数名称命名的组织参数类型，不能增加相同的组织参数类型！");
    	}
    	// dataRes must be non-null; values other than "1" and "2" skip validation and go straight
    	// to the insert.
    	if(organParmsT.getDataRes().equals("2")){
    		try{
    			// The query result is discarded. Only a DataAccessException is translated into the
    			// message below; other exceptions pass through unchanged.
    			getOrganParmsTDao().getOrganParmsTListBySql(getOrganParmsTSql(organParmsT));
    		}catch(DataAccessException e){
    			throw new RuntimeException("请检查数据对象来源表，选择的字段以及显示的字段，在数据库查看是否存在指定的表！");
    		}
    	}else if(organParmsT.getDataRes().equals("1")){
    		// enumService must be injected for this branch; initDomain checks only the DAO.
    		if(!enumService.contains(organParmsT.getEnumName())){
    			throw new RuntimeException("枚举名称必须是系统中已经定义的，请检查枚举名称是否已经定义");
    		}
    	}
    		
        return getOrganParmsTDao().insertOrganParmsT(organParmsT);
    }

    /**
     * 修改数据库中的一条组织参数表记录
     *
     * @param organParmsT
     *            OrganParmsT 组织参数表信息
     * @return OrganParmsT 返回修改后的组织参数表信息
     */
    public OrganParmsT updateOrganParmsT(OrganParmsT organParmsT) {
    	// Runs the same source checks as insert, without the duplicate-name test.
    	if(organParmsT.getDataRes().equals("2")){
    		try{
    			getOrganParmsTDao().getOrganParmsTListBySql(getOrganParmsTSql(organParmsT));
    		}catch(DataAccessException e){
    			throw new RuntimeException("请检查数据对象来源表，选择的字段以及显示的字段，在数据库查看是否存在指定的表！");
    		}
    	}else if(organParmsT.getDataRes().equals("1")){
    		if(!enumService.contains(organParmsT.getEnumName())){
    			throw new RuntimeException("枚举名称必须是系统中已经定义的，请检查枚举名称是否已经定义");
    		}
    	}
        return getOrganParmsTDao().updateOrganParmsT(organParmsT);
    }

    /**
     * 获取Dao属性
     *
     * @return IOrganParmsTDao 持久层实例
     */
    public IOrganParmsTDao getOrganParmsTDao() {
        return organParmsTDao;
    }

    /**
     * 注入Dao
     *
     * @param dao
     *            IOrganParmsTDao
     */
    public void setOrganParmsTDao(IOrganParmsTDao dao) {
        organParmsTDao = dao;
    }

    /**
     * 检查配置参数是否正常加载
     *
     */
    protected void initDomain() {
        if (getOrganParmsTDao() == null) {
            throw new RuntimeException(
                    "OrganParmsTDomainImpl配置错误,属性organParmsTDao不能为空");
        }
    }

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.domain.IOrganParmsTDomain#getAllDataRes(net.privatra.util.RowSelection, java.util.Map, java.lang.String)
	 */
	public Page getAllDataRes(RowSelection rowSelection, Map map,String parmsName) {
		return getOrganParmsTDao().getAllDataRes(rowSelection, map,parmsName);
	}

	public EnumService getEnumService() {
		return enumService;
	}

	public void setEnumService(EnumService enumService) {
		this.enumService = enumService;
	}

}
