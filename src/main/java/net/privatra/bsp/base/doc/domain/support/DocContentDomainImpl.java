/*
 * Business layer for document content that passes each call to the configured DAO and adds only id
 * assignment on insert. Both collaborators are injected through setters, and initDomain checks
 * that both were supplied.
 */
package net.privatra.bsp.base.doc.domain.support;

import net.privatra.bsp.base.doc.dao.IDocContentDao;
import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.domain.IDocContentDomain;
import net.privatra.bsp.base.id.dao.IIncrementDao;

public class DocContentDomainImpl implements IDocContentDomain {

    private IIncrementDao docContentId = null;

    private IDocContentDao docContentDao = null;

    public IDocContentDao getDocContentDao() {
        return this.docContentDao;
    }

    public void setDocContentDao(IDocContentDao docContentDao) {
        this.docContentDao = docContentDao;
    }

    public IIncrementDao getDocContentId() {
        return docContentId;
    }

    public void setDocContentId(IIncrementDao docContentId) {
        this.docContentId = docContentId;
    }

    /**
     * Fails fast on missing configuration and checks the id source first, so when both are absent
     * only the docContentId message is reported.
     */
    protected void initDomain() {
        if (null == this.getDocContentId()) {
            throw new RuntimeException("DocContentDomaniImpl配置错误,属性docContentId不能为空");
        } else if (null == this.getDocContentDao()) {
            throw new RuntimeException("DocContentDomaniImpl配置错误,属性docContentDao不能为空");
        }
    }

    /**
     * 删除文档内容表
     * 
     * @param fileId 文件id
     */

    public void deleteDocContent(java.lang.String fileId) {
        this.getDocContentDao().deleteDocContent(fileId);
    }

    /**
     * 获得文档内容表详情
     * 
     * @param fileId 文件id
     * @return DocContent
     */

    public DocContent getDocContent(java.lang.String fileId) {
        return this.getDocContentDao().getDocContent(fileId);
    }

    /**
     * 添加文档内容表
     * 
     * @param doccontent 内容bean
     * @return DocContent 添加的内容bean
     */

    public DocContent insertDocContent(DocContent doccontent) {
        // Any fileId the caller set is overwritten with the next value from the increment source
        // before the row is written, and the returned bean carries that new id.
        doccontent.setFileId(getDocContentId().nextStringValue());
        return this.getDocContentDao().insertDocContent(doccontent);
    }

    /**
     * 更新文档内容表
     * 
     * @param doccontent 内容bean
     * @return DocContent 更新的内容bean
     */

    public DocContent updateDocContent(DocContent doccontent) {
        // No id is assigned here, so the bean must already carry the fileId of an existing row.
        return this.getDocContentDao().updateDocContent(doccontent);
    }
    
    public DocContent updateDocContentContent(DocContent docContent) {
        return getDocContentDao().updateDocContentContent(docContent);
    }    
}
