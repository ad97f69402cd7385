/*
 * Matches a request to a resource by exact lookup in each resource's URL map, after reducing the
 * URL to its path plus only the query parameters named in configuration key
 * net.privatra.bsp.permitkey. The first resource in list order whose map holds the reduced URL
 * with a non-empty name, and whose security level is at or below the user's, is returned;
 * otherwise null.
 */
package net.privatra.bsp.permit.pdp.vote;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Urls;
import net.privatra.web.taglib.util.Global;

public class ExactRoleVoter extends AbstractAccessDecisionVoter {
    /**
     * 补充的权限标识；因为有些资源的访问地址是模块参数地址（如：组织树等）
     * @param url
     * @return
     */
    private String getPermitUrl(String url){
        // Example with permit key "id": "/org.cmd?method=tree&id=5" loses its slash, splits at
        // "?", keeps only "id=5" and yields "org.cmd?id=5"; if no parameter is kept the result is
        // just "org.cmd", and a URL without "?" is returned without its slash but otherwise
        // unchanged.
        StringBuffer resultUrl = new StringBuffer();
        String permitKeyValue = Global.getString("net.privatra.bsp.permitkey");
        // Configured keys are used untrimmed while parameter names are trimmed, so keys must be
        // listed without surrounding spaces.
        String[] permitkey = permitKeyValue.split(",");
        if (url.startsWith("/")) {
            url = url.substring(1);
        }

        int cmdpos = url.indexOf("?");
        if(cmdpos!=-1){
            resultUrl.append(url.substring(0, cmdpos));
            String queryString = url.substring(cmdpos+1,url.length());
            String[] query = queryString.split("&");
            StringBuffer temp = new StringBuffer();
            for(int i=0;i<query.length;i++){
                int equalPos = query[i].indexOf("=");
                // Parameters without "=" are dropped; kept ones stay in request order and are
                // trimmed.
                if(equalPos!=-1){
                    //判断通过"="分隔的字符串第一个字段是否权限字段
                    for(int j=0;j<permitkey.length;j++){
                        if(query[i].substring(0, equalPos).trim().equals(permitkey[j])){
                            temp.append("&" + query[i].trim());
                            break;
                        }
                    }
                }
            }
            if(temp.length()!=0){
                // substring(1) drops the "&" added before the first kept parameter.
                resultUrl.append("?" + temp.toString().substring(1));
            }
            
            
        }else{
            resultUrl.append(url);
        }
        
        return resultUrl.toString();
    }
    public Resource getResource(List list, String url, int userLevel) {
        if (list == null) {
            return null;
        }

        url = getPermitUrl(url);
        
        Resource resultResource = null;
        boolean hasFind = false;
        for (int i = 0; i < list.size(); i++) {
            Resource res = (Resource) list.get(i);
            Map urlMap = res.getUrlMap();
            Set set = urlMap.keySet();
            Iterator iterator = set.iterator();
            // Only tests that the map is non-empty; the lookup itself is by key, so the iterator
            // is never advanced.
            if (iterator.hasNext()) {
                Urls urls = (Urls) urlMap.get(url);
                if (urls != null && !urls.getUrlName().equals("")) {
                    // A resource above the user's level is skipped and the search goes on to later
                    // resources.
                    if (userLevel >= res.getSecurityLevel().getSecurityLevel()) {
                        resultResource = res;
                        hasFind = true;
                        return resultResource;
                    }
                }
            }
            if (hasFind) {
                break;
            }
        }
        return resultResource;
    }
}
