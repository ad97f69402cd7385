/*
 * Converts data resource types between the data type and the view type. The type describes a
 * resource table, its value and name columns, a filter field and two flags. Converting to the view
 * also turns each flag into a yes or no label, while converting back copies only the raw fields.
 * The list methods return null for a null list and convert element by element, and copying
 * failures come back as BaseRuntimeException.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.DataResourceType;
import net.privatra.bsp.permit.pap.view.DataResourceTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

public class DataResourceTypeViewUtils {
  public DataResourceTypeViewUtils() {
  }

  /**
   * 数据结构转换
   * @param list
   * @return
   */
  public static List getDataResTypeListView(List list) {
    if (list == null) {
      return null;
    }
    List   view    = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      // Every element must be a DataResourceType. A null element throws from getDataResTypeView.
      view.add(getDataResTypeView((DataResourceType)list.get(i)));
    }
		return view;

  }

  public static List getDataResTypeList(List list) {
    if (list == null) {
      return null;
    }
    List   datas = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      datas.add(getDataResType((DataResourceTypeView)list.get(i)));
    }
		return datas;
   }


  public static DataResourceTypeView getDataResTypeView(DataResourceType pubdatarestype) {
    if(pubdatarestype==null){
    	// This check is outside the try, so this message reaches the caller as thrown.
    	throw new BaseRuntimeException("查询DataResType 记录为空 出错");
    }
    DataResourceTypeView view = new DataResourceTypeView();
      try {
      view.setDataResType(pubdatarestype.getDataResType());
      view.setTypeName(pubdatarestype.getTypeName());
      view.setIsStru(pubdatarestype.getIsStru());
      // Only the exact string "1" maps to 是 (yes); "0", null and any other value map to 否 (no).
      // The raw flag is also kept next to the label.
      if("1".equals(pubdatarestype.getIsStru()))
    	  view.setIsStruName("是");
      else
    	  view.setIsStruName("否");
      view.setResTable(pubdatarestype.getResTable());
      view.setResTableName(pubdatarestype.getResTableName());
      view.setValueCol(pubdatarestype.getValueCol());
      view.setValueColDes(pubdatarestype.getValueColDes());
      view.setNameCol(pubdatarestype.getNameCol());
      view.setNameColDes(pubdatarestype.getNameColDes());
      view.setIsWhere(pubdatarestype.getIsWhere());
      // Applies the same yes or no rule as for isStru, this time to the isWhere flag.
      if("1".equals(pubdatarestype.getIsWhere()))
    	  view.setIsWhereName("是");
      else
    	  view.setIsWhereName("否");
      view.setFilterField(pubdatarestype.getFilterField());
      view.setMemo(pubdatarestype.getMemo());



      return view;
    }
    catch (Exception e) {
    	throw new BaseRuntimeException("由DataResType得到DataResTypeView出错",e);
    }
  }

  /**
   * 由DataResourceTypeView得到DataResourceType数据
   *
   * @param pubdatarestypeView
   * @return pubdatarestype
   */
  public static DataResourceType getDataResType(DataResourceTypeView pubdatarestypeView) {
    DataResourceType data = new DataResourceType();
    try {
      // The reverse copy carries only the raw flags; the 是 and 否 labels are display fields and are
      // not read back.
      data.setDataResType(pubdatarestypeView.getDataResType());
      data.setTypeName(pubdatarestypeView.getTypeName());
      data.setIsStru(pubdatarestypeView.getIsStru());
      data.setResTable(pubdatarestypeView.getResTable());
      data.setResTableName(pubdatarestypeView.getResTableName());
      data.setValueCol(pubdatarestypeView.getValueCol());
      data.setValueColDes(pubdatarestypeView.getValueColDes());
      data.setNameCol(pubdatarestypeView.getNameCol());
      data.setNameColDes(pubdatarestypeView.getNameColDes());
      data.setIsWhere(pubdatarestypeView.getIsWhere());
      data.setFilterField(pubdatarestypeView.getFilterField());
      data.setMemo(pubdatarestypeView.getMemo());
      return data;
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由DataResTypeView得到DataResType出错",e);
    }
  }

}
