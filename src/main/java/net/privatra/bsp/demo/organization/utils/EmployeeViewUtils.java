/*
 * Moves the five Employee extension fields between Employee beans and EmployeeView objects,
 * building on StruViewUtils. isSupport decides which organ types are handled, and the other types
 * pass through unchanged. createView supplies an EmployeeView. getExternalViewInfo copies bean
 * fields onto a view, and getExternalBeanInfo builds a new Employee from a view.
 */
package net.privatra.bsp.demo.organization.utils;

import net.privatra.bsp.demo.organization.data.Employee;
import net.privatra.bsp.demo.organization.data.SupportType;
import net.privatra.bsp.demo.organization.view.EmployeeView;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.utils.StruViewUtils;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.commons.exception.BaseRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmployeeViewUtils extends StruViewUtils {
	private static Log log=LogFactory.getLog(EmployeeViewUtils.class);

	/**
	 * True only for a non-empty type starting with SupportType.SUPPORTTYPE, the same test as
	 * EmployeeImpl.support.
	 */
	public boolean isSupport(String organType) {
        if (organType==null || organType.equals("")) return false;
        if (organType.startsWith(SupportType.SUPPORTTYPE)){
        	return true;
        }
        return false;	
    }
	
	public StruView createView() {
		return new EmployeeView();
	}

	/**
	 * For a supported type, throws BaseRuntimeException on a null argument or on a view or organ
	 * of the wrong class, then copies tel, www, email, msn and qq onto the view.
	 */
	public void getExternalViewInfo(StruView view, Organ org) {
		if (isSupport(org.getOrganType().getType())==false){
			return;
		}
		if (view==null || org==null){
			throw new BaseRuntimeException("查询Employee 记录为空 出错,系统无法获得员工的扩展信息.");
		}
		if ((view instanceof EmployeeView)==false){
			throw new BaseRuntimeException("查询员工扩展信息时传入的参数不正确.");
		}
		if ((org instanceof Employee)==false){
			throw new BaseRuntimeException("查询员工扩展信息时传入的参数不正确.");
		}
		EmployeeView empView=(EmployeeView)view;
		Employee emp=(Employee) org;
		empView.setTel(emp.getTel());
		empView.setWww(emp.getWww());
		empView.setEmail(emp.getEmail());
		empView.setMsn(emp.getMsn());	
		empView.setQq(emp.getQq());	
	} 
	
	
	/**
	 * Unlike getExternalViewInfo, org need not be an Employee here, since a new Employee takes the
	 * five fields from the view.
	 */
	public Organ getExternalBeanInfo(StruView view, Organ org) {
		if (isSupport(org.getOrganType().getType())==false){
			return org;
		}
		if (view==null || org==null){
			throw new BaseRuntimeException("查询Employee 记录为空 出错,系统无法获得员工的扩展信息.");
		}
		if ((view instanceof EmployeeView)==false){
			throw new BaseRuntimeException("查询员工扩展信息时传入的参数不正确.");
		}
		EmployeeView empView=(EmployeeView)view;
		Employee emp=new Employee();
		
		emp.setTel(empView.getTel());
		emp.setWww(empView.getWww());
		emp.setEmail(empView.getEmail());
		emp.setMsn(empView.getMsn());
		emp.setQq(empView.getQq());	
		
		// InputOrganInfo receives the new bean and the original organ, and the new bean, not org,
		// is what is returned.
		InputOrganInfo(emp,org);
		return emp;
	}
}
