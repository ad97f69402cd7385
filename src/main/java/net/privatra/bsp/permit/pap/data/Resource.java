/*
 * Describes a protected resource: its id, name, alias, type, owning function, audit and default
 * flags, deletion mark, order and the URL patterns it covers. setUrlNames parses a
 * semicolon-separated URL string into urls, a list holding one token array per entry, with a
 * placeholder array for empty entries. The security level and function name are resolved through
 * the permit bean factories from their ids. Equality and hashing rest on resourceId alone.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

public class Resource implements Serializable {
    private String resourceId;
    private String resourceName;

    private String        resourceAlias;
    private  String         urlNames;
    private   ArrayList      urls;
    private   Map            urlMap;
    /**
     * Placeholder token array added to urls for empty entries. The same array instance is shared
     * by every such slot.
     */
    private String[]      blackUrls = {"^^^^^^^^^^^^^^^^^"};//空地址占位(不会匹配正常地址)
    private SecurityLevel securityLevel;
    private int           securityLevelId;
    private String resTypeId;
    private String resTypeName;
    private String functionId;

    private String functionName;
    private String isAudit;
    private String isDefault;      //是否缺省资源
    /**
     * Defaults to "0", not deleted, until set.
     */
    private String isDelete = "0"; //1:删除  0:未删除

    private int seq;
    public int getSeq()
    {
        return seq;
    }
    public void setSeq(int seq)
    {
        this.seq = seq;
    }
    public String getResourceAlias() {
        return resourceAlias;
    }
    public void setResourceAlias(String resourceAlias) {
        this.resourceAlias = resourceAlias;
    }
    public String getResourceName() {
        return resourceName;
    }
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
    public String getUrlNames() {
        return urlNames;
    }
    public void setUrlNames(String urlNames) {
        // urls is rebuilt on every call and exists only after setUrlNames has run; before that
        // getUrls returns null.
        urls=new ArrayList();
        if( urlNames!=null && !urlNames.equals("")){
            // split drops trailing empty strings, so "a;;b" gives three slots with the placeholder
            // in the middle, while "a;b;" gives two.
            String[] tempUrls = urlNames.split(";");
            for(int i=0; i<tempUrls.length; i++){
                if("".equals(tempUrls[i])){
                    urls.add(blackUrls);
                }else{
                    urls.add(getSplitUrls(tempUrls[i]));
                }
            }
        }else{
            // A null or empty urlNames still yields one slot holding the placeholder, so urls is
            // never empty after this setter.
            urls.add(blackUrls);
        }
        this.urlNames = urlNames;
    }
    private String[] getSplitUrls(String url){
        // Splits one URL on '?' and '&', e.g. "/x.do?act=1&id=2" becomes ["/x.do", "act=1",
        // "id=2"]. StringTokenizer skips empty tokens, so "a&&b" gives two.
        StringTokenizer st = new StringTokenizer(url, "?&");
        List list = new ArrayList();
        while (st.hasMoreTokens()) {
            list.add(st.nextToken());
        }
        String[] retStrs = new String[list.size()];
        for(int i=0; i<retStrs.length; i++){
            retStrs[i] = (String)list.get(i);
        }
        return retStrs;
    }
    public SecurityLevel getSecurityLevel() {
        if(securityLevel!=null)
        {
            return securityLevel;
        }else if(securityLevel==null){
            // While the field is null it is loaded by securityLevelId and cached; the result may
            // be null if the domain finds nothing.
            securityLevel = PermitBeanFactory.getSecurityLevelDomain().get(securityLevelId);
            return securityLevel;
        }else{
            securityLevel = new SecurityLevel();
            return securityLevel;
        }
    }

    public void setSecurityLevel(SecurityLevel securityLevel) {
        this.securityLevel = securityLevel;
    }
    public String getFunctionId() {
        return functionId;
    }
    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }
    public String getResourceId() {
        return resourceId;
    }
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
    public String getIsDefault() {
        return isDefault;
    }
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
    public String getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }
    public String toString(){
    	StringBuffer sb = new StringBuffer();
    	sb.append(" [ resourceId=").append(resourceId);
    	sb.append(", resourceName=").append(resourceName);
    	sb.append(", resTypeId=").append(resTypeId);
    	sb.append(", resTypeName=").append(resTypeName);
    	sb.append(", resourceAlias=").append(resourceAlias);
    	sb.append(", urlNames=").append(urlNames);
    	// Prints the securityLevel field directly, so toString never triggers the lazy lookup.
    	sb.append(", securityLevel=").append(securityLevel);
    	sb.append(", functionId=").append(functionId);
    	sb.append(", functionName=").append(functionName);
    	sb.append(", isDefault=").append(isDefault);
    	sb.append(", isAudit=").append(isAudit);
    	sb.append(", isDelete=").append(isDelete);
    	sb.append(", urlMap=").append(urlMap);
    	sb.append("]");
    	return sb.toString();
    }
    public int getSecurityLevelId()
    {
        return securityLevelId;
    }
    public void setSecurityLevelId(int securityLevelId)
    {
        this.securityLevelId = securityLevelId;
    }
    /**
     * Hash and equality use resourceId only. A null id hashes to 0, and two resources without ids
     * are equal only when they are the same instance.
     */
    public int hashCode() {
        if(this.resourceId==null){return 0;}
        return this.resourceId.hashCode();
    }
    public boolean equals(Object resource) {
        if (this == resource) { return true; }
        if (resource instanceof Resource) {
            Resource anotherResource = (Resource) resource;
            if (getResourceId() != null && anotherResource.getResourceId() != null) {
                return (
                        this.resourceId == anotherResource.getResourceId()
                        || this.resourceId != null && this.resourceId
                                                           .equals(anotherResource.getResourceId()));
           }else{
                return false;
            }
       }
        return false;
   }
    public String getIsDelete()
    {
        return isDelete;
    }
    public void setIsDelete(String isDelete)
    {
        this.isDelete = isDelete;
    }
    public ArrayList getUrls()
    {
        return urls;
    }
    public  String getFunctionName(){
        // A set functionName wins. Otherwise the name is looked up from functionId on every call
        // without caching. A missing function prints a warning to standard output and returns
        // null.
        if(functionName != null){
            return functionName;
        }else if(!StringUtil.isEmptyString(functionId)){
//          所属功能可能已不存在
        	Function function = PermitBeanFactory.getFunctionDomain().get(functionId);
          if(function != null){
        	return function.getFunctionName();
          }else{
              System.out.println("-----警告：资源操作：resource="+this.toString()+"的所属功能不存在！！");
          return null;
          }
        }
        else{
          return null;
        }
      }
    public void setFunctionName(String functionName){
            this.functionName = functionName;
    }

    public Map getUrlMap()
    {
        return urlMap;
    }
    public void setUrlMap(Map urlMap)
    {
        this.urlMap = urlMap;
    }
    public String getResTypeId()
    {
        return resTypeId;
    }
    public void setResTypeId(String resTypeId)
    {
        this.resTypeId = resTypeId;
    }
    public String getResTypeName()
    {
        return resTypeName;
    }
    public void setResTypeName(String resTypeName)
    {
        this.resTypeName = resTypeName;
    }
}
