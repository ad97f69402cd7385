package net.privatra.bsp.base.doc.dao;

import net.privatra.bsp.base.doc.data.DocContent;

/**
 * Access to stored document content keyed by fileId. updateDocContentContent changes only the
 * content, while updateDocContent also rewrites file name and type.
 */
public interface IDocContentDao {

    /**
     * 删除文档内容表
     * 
     * @param fileId 文件id
     */
     void deleteDocContent(java.lang.String fileId);

    /**
     * 获得文档内容详情文档内容表
     * 
     * @param fileId 文件id
     * @return DocContent
     */
     DocContent getDocContent(java.lang.String fileId);

    /**
     * 添加文档内容表
     * 
     * @param DocContent doccontent
     * @return DocContent
     */
     DocContent insertDocContent(DocContent doccontent);

    /**
     * 更新文档内容表
     * 
     * @param DocContent doccontent
     * @return DocContent
     */
     DocContent updateDocContent(DocContent doccontent);
    
    /**
     * 更新文档内容表的系统文件内容，不包括文件号、文件名、文件类型
     * @param doccontent 内容bean
     * @return DocContent 更新的内容bean
     */
    DocContent updateDocContentContent(DocContent doccontent);
}
