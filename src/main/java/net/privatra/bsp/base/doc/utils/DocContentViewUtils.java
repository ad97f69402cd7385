/*
 * Copies the four document fields between the DocContent data object and the DocContentView form
 * object, in both directions, singly or for whole lists; the list methods only loop over the
 * single-item converters, and both single converters replace a null file name with one space.
 */
package net.privatra.bsp.base.doc.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.view.DocContentView;
import net.privatra.commons.exception.BaseRuntimeException;

public class DocContentViewUtils {
    


   /**
    * Returns null for a null list and an empty list for an empty one; each element must be a
    * DocContent or the cast throws ClassCastException.
    */
   public static List getDocContentListView(List list){
        if(list == null)
            return null;
            
        List view=new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
             view.add(DocContentViewUtils.getDocContentView((DocContent)list.get(i)));        
        }
        
        return view;
        
    }
    
   public static List getDocContentList(List list){
        if(list == null)
            return null;
            
        List datas=new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
             datas.add(DocContentViewUtils.getDocContent((DocContentView)list.get(i)));        
        }
        
        return datas;
        
    }

    /**
     * A missing record is an error rather than an empty view, so this method returns a non-null
     * view or throws.
     */
    public static DocContentView getDocContentView(DocContent doccontent){
        if(doccontent==null)
            throw new BaseRuntimeException("查询DocContent 记录为空 出错");

        DocContentView view=new DocContentView();
        try {
            
            view.setFileId(doccontent.getFileId());
            view.setFileName((doccontent.getFileName()==null)?" ":doccontent.getFileName());
            view.setFileType(doccontent.getFileType());
            view.setContent(doccontent.getContent());
    
            return view;
            
        } catch (Exception e) {
            // Any failure while copying reaches callers as a BaseRuntimeException carrying the
            // original exception.
            throw new BaseRuntimeException("由DocContent得到DocContentView出错",e);
        }    
        

    }

    
    public static DocContent getDocContent(DocContentView doccontentView){
        DocContent data=new DocContent();
        try {
            
            data.setFileId(doccontentView.getFileId());
            // The view getter already maps null to an empty string, so an unset view name arrives
            // here as "" and is copied as "", not as a space.
            data.setFileName((doccontentView.getFileName()==null)?" ":doccontentView.getFileName());
            data.setFileType(doccontentView.getFileType());
            data.setContent(doccontentView.getContent());
            return data;
            
        } catch (Exception e) {
            throw new BaseRuntimeException("由DocContentView得到DocContent出错",e);
        }    
        

    }
    
}
