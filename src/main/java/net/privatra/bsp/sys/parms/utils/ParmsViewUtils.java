/*
 * Copies parameter records between the Parms type and the ParmsView type field by field, over the
 * same seven properties: primary key, key, value, structure id, note, system flag and in-use flag.
 * The two list methods loop over their input and hand each element to the single-object
 * converters, so a list result keeps the input's order and size.
 */
package net.privatra.bsp.sys.parms.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.sys.parms.data.Parms;
import net.privatra.bsp.sys.parms.view.ParmsView;
import net.privatra.commons.exception.BaseRuntimeException;

public class ParmsViewUtils {
	
	/**<p>函数名称：getParmsListView</p>
	 * <p>功能说明：Parms清单转变为ParmsView清单</p>
	 * <p>参数说明：</p>
	 * <p>@param parms Parms清单</p>
	 * <p>返回：根据Parms清单相应的ParmsView清单</p>
	 */
	public static List getParmsListView(List parms) {
		// Elements must be Parms instances, and a cast failure here is not wrapped. A null element
		// becomes a null element in the result, because getParmsView returns null for it.
		List parmsView = new ArrayList(parms.size());
		for(int i=0; i<parms.size(); i++) {
			parmsView.add(ParmsViewUtils.getParmsView((Parms)parms.get(i)));
		}
		return parmsView;
	}
	
	/**<p>函数名称：getParmsList</p>
	 * <p>功能说明：ParmsView清单转变为Parms清单</p>
	 * <p>参数说明：</p>
	 * <p>@param parmsView ParmsView清单</p>
	 * <p>返回：根据ParmsView清单相应的Parms清单</p>
	 */
	public static List getParmsList(List parmsView) {
		List parms = new ArrayList(parmsView.size());
		for(int i=0; i<parmsView.size(); i++) {
			parms.add(ParmsViewUtils.getParms((ParmsView)parmsView.get(i)));
		}
		return parms;
	}
	
	/**<p>函数名称：getParmsView</p>
	 * <p>功能说明：Parms转变为ParmsView</p>
	 * <p>参数说明：</p>
	 * <p>@param parms Parms</p>
	 * <p>返回：根据Parms相应的ParmsView</p>
	 */
	public static ParmsView getParmsView(Parms parms) {
		ParmsView parmsView = new ParmsView();
		if(null==parms){
			return null;
		}
		// Any exception thrown by a getter or setter is wrapped in BaseRuntimeException together
		// with a conversion message.
		try {
			parmsView.setPkId(parms.getPkId());
			parmsView.setKey(parms.getKey());
			parmsView.setValue(parms.getValue());
			parmsView.setStruId(parms.getStruId());
			parmsView.setNote(parms.getNote());
			parmsView.setIsSys(parms.getIsSys());
			parmsView.setInUse(parms.getInUse());
		} catch(Exception ex) {
			throw new BaseRuntimeException("由Parms得到ParmsView出错", ex);
		}
		return parmsView;
	}
	
	/**<p>函数名称：getParms</p>
	 * <p>功能说明：ParmsView转变为Parms</p>
	 * <p>参数说明：</p>
	 * <p>@param parmsView ParmsView</p>
	 * <p>返回：根据ParmsView相应的Parms</p>
	 */
	public static Parms getParms(ParmsView parmsView) {
		Parms parms = new Parms();
		// A null argument fails on the first getter with a NullPointerException, which the catch
		// below wraps. ParmsView getters turn unset fields into empty strings, so the Parms
		// setters receive "" rather than null.
		try {
			parms.setPkId(parmsView.getPkId());
			parms.setKey(parmsView.getKey());
			parms.setValue(parmsView.getValue());
			parms.setStruId(parmsView.getStruId());
			parms.setNote(parmsView.getNote());
			parms.setIsSys(parmsView.getIsSys());
			parms.setInUse(parmsView.getInUse());
		} catch(Exception ex) {
			throw new BaseRuntimeException("由ParmsView得到Parms出错", ex);
		}
		return parms;
	}

}
