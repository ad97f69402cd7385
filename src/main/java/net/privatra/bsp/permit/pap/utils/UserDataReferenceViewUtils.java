/*
 * Converts user data references between the UserDataReference entity and the flat
 * UserDataReferenceView, one at a time or as whole lists. The list methods walk the input by index
 * and pass each element to the single-item converter, keeping order and size. A null list gives
 * back null, not an empty list. The nested data resource type on the entity is split into separate
 * type code and type name fields on the view, and is written back into the nested object on the
 * way in.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.view.UserDataReferenceView;
import net.privatra.commons.exception.BaseRuntimeException;

public class UserDataReferenceViewUtils {
  /**
   * Each element must be a UserDataReference or the cast fails; a null element makes
   * getUserDataRefView throw.
   */
  public static List getUserDataRefListView(List pubUserDataRefvalue){
    if(pubUserDataRefvalue == null)
      return null;
    List listObject = new ArrayList(pubUserDataRefvalue.size());
    for(int i = 0; i < pubUserDataRefvalue.size(); i++){
      listObject.add(getUserDataRefView((UserDataReference)pubUserDataRefvalue.get(i)));
    }
    return listObject;
  }

  public static List getUserDataRefList(List pubUserDataRefvalueView){
    if(pubUserDataRefvalueView == null)
      return null;
    List listObject = new ArrayList(pubUserDataRefvalueView.size());
    for(int i = 0; i < pubUserDataRefvalueView.size(); i++){
      listObject.add(getUserDataRef((UserDataReferenceView)pubUserDataRefvalueView.get(i)));
    }
    return listObject;
  }

  public static UserDataReferenceView getUserDataRefView(UserDataReference pubuserdataref){
    // Null is rejected before the try, so this case raises its own message instead of a wrapped
    // cause.
    if(pubuserdataref==null)
      throw new BaseRuntimeException("查询UserDatareference 记录为空 出错");
    UserDataReferenceView ret = new UserDataReferenceView();
    try{
      ret.setRefId(pubuserdataref.getRefId());
      ret.setUserId(pubuserdataref.getUserId());
      ret.setDataResourceId(pubuserdataref.getDataResourceId());
      // getDataResType() is dereferenced here and below; if it returns null, the exception is
      // caught and rethrown wrapped.
      ret.setDataResType(pubuserdataref.getDataResType().getDataResType());
      ret.setDataResourceName(pubuserdataref.getDataResourceName());
      ret.setTypeName(pubuserdataref.getDataResType().getTypeName());
      ret.setIsDefault(pubuserdataref.getIsDefault());
      ret.setInUse(pubuserdataref.getInUse());
      ret.setIsDelete(pubuserdataref.getIsDelete());
      ret.setStruId(pubuserdataref.getStruId());
      ret.setStruType(pubuserdataref.getStruType());      
    }
    catch (Exception e){
      throw new BaseRuntimeException("由UserDatareference得到UserDatareferenceView出错",e);
    }
    return ret;
  }

  public static UserDataReference getUserDataRef(UserDataReferenceView pubuserdatarefView){
    UserDataReference pubuserdataref = new UserDataReference();
    try{
      // A null view is not checked, so this first getter call fails and surfaces as the wrapped
      // BaseRuntimeException.
      pubuserdataref.setRefId(pubuserdatarefView.getRefId());
      pubuserdataref.setUserId(pubuserdatarefView.getUserId());
      pubuserdataref.setDataResourceId(pubuserdatarefView.getDataResourceId());
      // Writes into whatever getDataResType() returns on a freshly built entity, so this only
      // works if that nested object already exists.
      pubuserdataref.getDataResType().setDataResType(pubuserdatarefView.getDataResType());
      pubuserdataref.getDataResType().setTypeName(pubuserdatarefView.getTypeName());
      pubuserdataref.setDataResourceName(pubuserdatarefView.getDataResourceName());
      // DataResourceNameUp is carried only in this direction, because getUserDataRefView does not
      // fill it.
      pubuserdataref.setDataResourceNameUp(pubuserdatarefView.getDataResourceNameUp());
      pubuserdataref.setIsDefault(pubuserdatarefView.getIsDefault());
      pubuserdataref.setInUse(pubuserdatarefView.getInUse());
      pubuserdataref.setIsDelete(pubuserdatarefView.getIsDelete());
      pubuserdataref.setStruId(pubuserdatarefView.getStruId());
      pubuserdataref.setStruType(pubuserdatarefView.getStruType());     
   }
    catch(Exception e){
      throw new BaseRuntimeException("由UserDatareferenceView得到UserDatareference出错",e);
    }
    return pubuserdataref;
  }
}
