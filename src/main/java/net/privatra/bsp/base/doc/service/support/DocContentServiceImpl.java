/*
 * Serves stored document content as a view: getDocContentView fetches the DocContent for a file id
 * through the injected domain object and converts it with DocContentViewUtils, while initService
 * rejects a configuration that left that domain object unset.
 */
package net.privatra.bsp.base.doc.service.support;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.domain.IDocContentDomain;
import net.privatra.bsp.base.doc.service.IDocContentService;
import net.privatra.bsp.base.doc.utils.DocContentViewUtils;
import net.privatra.bsp.base.doc.view.DocContentView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocContentServiceImpl  extends BaseService implements IDocContentService{

	private static Log log = LogFactory.getLog(DocContentServiceImpl.class);
        private IDocContentDomain docContentDomain = null;
        
        

    public DocContentView getDocContentView(String fileId){
        // A null result is not checked here; the converter turns it into a BaseRuntimeException.
        DocContent doccontent=this.getDocContentDomain().getDocContent(fileId);

        return  DocContentViewUtils.getDocContentView(doccontent);
    }
        
        
        protected void initService() {
            // Without this check a miswired service would fail later with a NullPointerException
            // inside getDocContentView.
            if(this.getDocContentDomain()==null){
                throw new RuntimeException("DocContentServiceSupport配置错误,属性docContentDomain不能为空");
            }
        }
        public IDocContentDomain getDocContentDomain() {
            return docContentDomain;
        }
        public void setDocContentDomain(IDocContentDomain docContentDomain) {
            this.docContentDomain = docContentDomain;
        }
}
