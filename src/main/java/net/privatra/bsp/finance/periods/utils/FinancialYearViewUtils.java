/*
 * Converts financial years and their months between data objects and view objects in both
 * directions, one at a time or as whole lists. Year conversion calls the month conversion for the
 * nested month list, so the months travel with their year. Going to data, hyphens are removed from
 * begin and end dates. Going to view, dates are copied unchanged. Any failure during a conversion
 * is rethrown as BaseRuntimeException with the cause attached.
 */
package net.privatra.bsp.finance.periods.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.finance.periods.data.FinancialMonth;
import net.privatra.bsp.finance.periods.data.FinancialYear;
import net.privatra.bsp.finance.periods.view.FinancialMonthView;
import net.privatra.bsp.finance.periods.view.FinancialYearView;
import net.privatra.commons.exception.BaseRuntimeException;

public class FinancialYearViewUtils {
	
    public static List getListView(List list){
    	// A null list stays null. Each element must be a FinancialYear, or the cast throws
    	// ClassCastException outside any wrapping.
    	if(list==null) return null;
    	List view=new ArrayList();
    	for(int i=0;i<list.size();i++){
    		view.add(getView((FinancialYear)(list.get(i))));
    	}
    	return view;
    }
	public static List getList(List list){
		if(list==null) return null;
		List datas=new ArrayList(list.size());
		for(int i=0;i<list.size();i++){
			datas.add(get((FinancialYearView)(list.get(i))));
		}
		return datas;
	}
	public static FinancialYearView getView(FinancialYear year){
		// A null year is reported as a failed lookup rather than turned into an empty view.
		if(year==null){
			throw new BaseRuntimeException("查询财年记录出错。");
		}
		FinancialYearView view=new FinancialYearView();
		// Any exception thrown by a getter or by the nested month conversion is wrapped with the
		// original as its cause.
		try{
			view.setId(year.getId());
			view.setOrganId(year.getOrganId());
			view.setFinYear(year.getFinYear());
			view.setBeginDate(year.getBeginDate());
			view.setEndDate(year.getEndDate());
			view.setPeriodNum(year.getPeriodNum());
			// A null month list is passed through as null. A null entry inside the list makes
			// getMonthView throw.
			view.setFinalcialMonths(getMonthListView(year.getFinalcialMonths()));
		}catch(Exception e){
			throw new BaseRuntimeException("由PubFinYear得到PubFinYearView出错",e);
		}
		return view;
	}
	public static FinancialYear get(FinancialYearView view){
		FinancialYear data=new FinancialYear();
		// The view is not checked for null. A null view, or a null begin or end date, raises a
		// NullPointerException that the catch below wraps.
		try{
			data.setId(view.getId());
			data.setOrganId(view.getOrganId());
			data.setFinYear(view.getFinYear());
			// replaceAll removes every hyphen, so a date written YYYY-MM-DD is stored as YYYYMMDD.
			// getView does not add the hyphens back.
			data.setBeginDate(view.getBeginDate().replaceAll("-",""));
			data.setEndDate(view.getEndDate().replaceAll("-",""));
			data.setPeriodNum(view.getPeriodNum());
			data.setFinalcialMonths(getMonthList(view.getFinalcialMonths()));
		}catch(Exception e){
			throw new BaseRuntimeException("由PubFinYearView得到PubFinYear出错",e);
		}
		return data;
	}
	
	public static List getMonthListView(List list){
		// Null in, null out, which keeps a year with no month list distinct from one with an empty
		// list.
		if(list==null) return null;
		List view=new ArrayList(list.size());
		for(int i=0;i<list.size();i++)
			view.add(getMonthView((FinancialMonth)(list.get(i))));
		return view;
	}
	public static List getMonthList(List list){
		if(list==null) return null;
		List datas=new ArrayList(list.size());
		for(int i=0;i<list.size();i++)
			datas.add(getMonth((FinancialMonthView)(list.get(i))));
		return datas;
	}
	
	
	public static FinancialMonthView getMonthView(FinancialMonth month){
		if(month==null){
			throw new BaseRuntimeException("查询财月记录出错");
		}
		FinancialMonthView view=new FinancialMonthView();
		try{
			view.setId(month.getId());
			view.setFinMonth(month.getFinMonth());
			view.setBeginDate(month.getBeginDate());
			view.setEndDate(month.getEndDate());
			view.setSeq(month.getSeq());
			// The closed and deleted flags are copied as they are, with no conversion.
			view.setIsClosed(month.getIsClosed());
			view.setIsDelete(month.getIsDelete());
		}catch(Exception e){
			throw new BaseRuntimeException("由PubFinMonth得到PubFinMonthView出错",e);
		}
		return view;
		
	}
	public static FinancialMonth getMonth(FinancialMonthView view){
		FinancialMonth data=new FinancialMonth();
		try{
			data.setId(view.getId());
			data.setFinMonth(view.getFinMonth());
			// Month dates lose their hyphens here, the same way year dates do in get.
			data.setBeginDate(view.getBeginDate().replaceAll("-",""));
			data.setEndDate(view.getEndDate().replaceAll("-",""));
			data.setSeq(view.getSeq());
			data.setIsClosed(view.getIsClosed());
			data.setIsDelete(view.getIsDelete());
		}catch(Exception e){
			throw new BaseRuntimeException("由FinancialMonthView得到FinancialMonth出错",e);
		}
		return data;

	}

}
