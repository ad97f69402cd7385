package net.privatra.bsp.base.doc.service;

import net.privatra.bsp.base.doc.view.DocContentView;

/**
 * Returns the page view for the document stored under the given fileId.
 */
public interface IDocContentService {

    /**
     * 获得文档内容页面视图表
     * 
     * @param fileId 文件id
     * @return DocContentView 文档内容页面视图bean
     */
    DocContentView getDocContentView(java.lang.String fileId);
}
