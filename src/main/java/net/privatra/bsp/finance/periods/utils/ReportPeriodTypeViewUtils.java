/*
 * Copies report period types between data and view form, singly or as lists. Each conversion
 * copies the type code, name and in-use flag. Any failure is rethrown as BaseRuntimeException.
 */
package net.privatra.bsp.finance.periods.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.finance.periods.data.ReportPeriodType;
import net.privatra.bsp.finance.periods.view.ReportPeriodTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

public class ReportPeriodTypeViewUtils {
   public static List getListView(List list){
	   // A null list returns null. Each element is cast to ReportPeriodType.
	   if(list==null) return null;
	   List view=new ArrayList(list.size());
	   for(int i=0;i<list.size();i++)
		   view.add(getView((ReportPeriodType)(list.get(i))));
	   return view;
   }
   public static List getList(List  list){
	   if(list==null) return null;
	   List datas=new ArrayList(list.size());
	   for(int i=0;i<list.size();i++)
		   datas.add(get((ReportPeriodTypeView)(list.get(i))));
	   return datas;
   }
   
   public static ReportPeriodTypeView getView(ReportPeriodType type){
	   // A null type is rejected as a failed lookup instead of producing an empty view.
	   if(type==null) throw new BaseRuntimeException("查询PubFinPtype 记录为空 出错");
	   ReportPeriodTypeView view =new ReportPeriodTypeView();
	   try{
		   view.setPtype(type.getPtype());
		   view.setTypeName(type.getTypeName());
		   view.setInUse(type.getInUse());
	   }catch(Exception e){
		   throw new BaseRuntimeException("由PubFinPtype得到PubFinPtypeView出错",e);
	   }
	   return view;
   }
   
   public static ReportPeriodType get(ReportPeriodTypeView view){
	   // There is no null check on the view. A null view fails inside the try, and the failure is
	   // wrapped into BaseRuntimeException.
	   ReportPeriodType data =new ReportPeriodType();
	   try{
		   data.setPtype(view.getPtype());
		   data.setTypeName(view.getTypeName());
		   data.setInUse(view.getInUse());
	   }catch(Exception e){
		   throw new BaseRuntimeException("由PubFinPtypeView得到PubFinPtype出错",e);
	   }
	   return data;
   }
}
