/*
 * Converts interim report periods between data and view form, singly or as lists. The view keeps
 * the period type only as its ptype code, while the data object holds a ReportPeriodType.
 * Conversion failures become BaseRuntimeException with the cause attached.
 */
package net.privatra.bsp.finance.periods.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.finance.periods.data.InterimReportPeriod;
import net.privatra.bsp.finance.periods.data.ReportPeriodType;
import net.privatra.bsp.finance.periods.view.InterimReportPeriodView;
import net.privatra.commons.exception.BaseRuntimeException;

public class InterimReportPeriodViewUtils {
    public static List getPubFinMperiodListView(List list){
    	if(list==null) return null;
    	// Null in, null out. Each element is cast to InterimReportPeriod.
    	List view=new ArrayList(list.size());
    	for(int i=0;i<list.size();i++)
    		view.add(getView((InterimReportPeriod)(list.get(i))));
    	return view;
    }
    public static List getPubFinMperiodList(List list){
    	if(list==null) return null;
    	List datas=new ArrayList(list.size());
    	for(int i=0;i<list.size();i++)
    		datas.add(get((InterimReportPeriodView)(list.get(i))));
    	return datas;
    }
    
    public static InterimReportPeriodView getView(InterimReportPeriod period){
    	// A null period is treated as a failed lookup and rejected before any copying.
    	if(period==null) throw new BaseRuntimeException("查询PubFinMperiod 记录为空 出错");
    	InterimReportPeriodView view=new InterimReportPeriodView();
    	try{
    		view.setId(period.getId());
    		view.setOrganId(period.getOrganId());
    		view.setFinYear(period.getFinYear());
    		// Flattens the type object to its code. A period with a null type throws a
    		// NullPointerException, which is wrapped below.
    		view.setPtype(period.getPtype().getPtype());
    		view.setBeginMonth(period.getBeginMonth());
    		view.setEndMonth(period.getEndMonth());
    		view.setSeq(period.getSeq());
    	}catch(Exception e){
    		throw new BaseRuntimeException("由PubFinMperiod得到PubFinMperiodView出错",e);
    	}
    	return view;
    }
    
    public static InterimReportPeriod get(InterimReportPeriodView view){
    	InterimReportPeriod data =new InterimReportPeriod();
    	try{
    		data.setId(view.getId());
    		data.setOrganId(view.getOrganId());
    		data.setFinYear(view.getFinYear());
    		// Builds a fresh type object that holds only the code from the view. Its name and
    		// in-use flag stay at their defaults.
    		ReportPeriodType type=new ReportPeriodType();
    		type.setPtype(view.getPtype());
    		data.setPtype(type);
    		data.setBeginMonth(view.getBeginMonth());
    		data.setEndMonth(view.getEndMonth());
    		data.setSeq(view.getSeq());
    	}catch(Exception e){
    		throw new BaseRuntimeException("由PubFinMperiodView得到PubFinMperiod出错",e);
    	}
    	return data;
    }
}
