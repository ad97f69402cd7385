/*
 * Streams a stored attachment to the browser as a download. detail reads the fileId parameter,
 * loads the record through the injected content service, sets the download headers and writes the
 * whole byte array to the response. The service must be set, and afterPropertiesSet checks this
 * after the parent's checks.
 */
package net.privatra.bsp.base.doc.cmd;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.base.doc.service.IDocContentService;
import net.privatra.bsp.base.doc.view.DocContentView;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 附件管理
 * 
 */
public class DocContentCmd extends MultiCommand 
{
    private static Log log = LogFactory.getLog(DocContentCmd.class);
    private IDocContentService docContentService = null;

   	public String detail(HttpServletRequest req, 
               			 HttpServletResponse rep,
			             IErrorHandler errorHandler,
			             IMessageHandler messageHandler,
			             ViewHelper viewHelper)
	
{
               	   String fileId = req.getParameter("fileId");
              	   // Only a missing parameter is rejected; an empty fileId still goes on to the
              	   // service.
              	   if(fileId == null)
                       throw new BaseRuntimeException("请在请求中提供参数fileId");
           		   
                   DocContentView docContentView = getDocContentService().getDocContentView(fileId);
                   ServletOutputStream op = null;
                   try{
	                  // Semicolons are removed so the name cannot end the filename part of the
	                  // header early.
	                  String fileName =  docContentView.getFileName().replaceAll(";","");
	                  // The name's GBK bytes are rewrapped one byte per char as ISO-8859-1, so a
	                  // two-byte GBK character becomes two header chars that go out as those same
	                  // two bytes.
	                  rep.setHeader("content-disposition", "attachment; filename="+new String(fileName.getBytes("GBK"),"ISO8859_1"));
	                  // Type is looked up from the servlet context by file name; an unknown
	                  // extension falls back to application/octet-stream.
	                  if(req.getSession().getServletContext().getMimeType(fileName) == null)
					 	 rep.setContentType("application/octet-stream;  charset=GBK");
					  else
						  rep.setContentType(req.getSession().getServletContext().getMimeType(fileName));
					  op = rep.getOutputStream();
	                  byte[] content = docContentView.getContent();  
	                  op.write(content,0,content.length);
	                  op.flush();
	               } catch(IOException e) {
	               	   // Write errors become an unchecked BaseRuntimeException; a failure on close
	               	   // in the finally block is ignored.
	               	   throw new BaseRuntimeException(e);
	               } finally {
	                     if(op !=null) {
	                     	try {
	                     		op.close();
                            } catch(IOException e) {}
	                     }
                   }
                   // Returns null after the body has been written directly to the response.
                   return null;
	}
   
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if(getDocContentService() == null)
            throw new RuntimeException("DocContentViewCommand配置错误,属性DocContentService不能为空");
      	
    }

    public IDocContentService getDocContentService() {
        return docContentService;
    }
    public void setDocContentService(IDocContentService docContentService) {
        this.docContentService = docContentService;
    }
}
