/*
 * Provides size checks and formatting for mail, plus decoding of encoded header words. Limits are
 * read from the COMMON_PARMS dictionary as megabyte numbers and converted to bytes by multiplying
 * by 1024 twice. Non-numeric text raises BaseRuntimeException, and in the verify methods an absent
 * or empty entry skips the check. The display helpers round to two decimals, using 1000-based
 * units for used totals and 1024-based kilobytes for single sizes. decodeWord splits an encoded
 * word at its question marks and feeds the payload through JavaMail's Base64 or Q decoder stream.
 */
package net.privatra.bsp.mail.mail.utils;

import com.sun.mail.util.ASCIIUtility;
import com.sun.mail.util.BASE64DecoderStream;
import com.sun.mail.util.QDecoderStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.mail.internet.ParseException;

import net.privatra.bsp.mail.mail.view.MailAttachmentRefView;
import net.privatra.bsp.mail.mail.view.MailResourceView;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.waf.ext.service.dict.DictService;

/**
 * <p>
 * Description: 邮件功能通用工具类
 * </p>
 */
public class MailUtil

{
    /**
     * Returns the per-attachment limit in bytes, e.g. a configured 2 gives 2097152; unlike the
     * verify methods, an unset limit is reported as 0 rather than skipped.
     */
    public static float getAttachmentSizeConfig(DictService dictService)
    {
    	//邮件附件大小取得的是字节数
        float source = 0;
        Object temp =  dictService.getValueByKey("COMMON_PARMS","MAIL_ATTACHMENT_SIZE");
        if(temp == null || String.valueOf(temp).equalsIgnoreCase(""))
            return source;
        else
        {
           try
            {
                source = Float.parseFloat(String.valueOf(temp)) * 1024 * 1024;
            }
            catch(NumberFormatException e)
            {
            	throw new BaseRuntimeException("单个附件大小限制应为数字.");
            }
            
        }
        return source;
    }
    /**
     * 校验每个附件是否超过单个附件大小限制,如果配置值不对此处会报错
     * @param resourceView
     * @param dictService
     */
    public static void verifyAttachmentSize(MailResourceView resourceView,DictService dictService)
    {
    	//邮件附件大小取得的是字节数
        float source = 0;
        // temp keeps the configured megabyte figure for the error message, while source holds the
        // byte limit; an unset limit returns before any attachment is checked.
        float temp = 0;
        Object limitObject =  dictService.getValueByKey("COMMON_PARMS","MAIL_ATTACHMENT_SIZE");
        if(limitObject == null || String.valueOf(limitObject).equalsIgnoreCase(""))
        	return ;
        else
        {
           try
            {
        	   temp = Float.parseFloat(String.valueOf(limitObject)) ;
               source = Float.parseFloat(String.valueOf(limitObject)) * 1024 * 1024;
            }
            catch(NumberFormatException e)
            {
            	throw new BaseRuntimeException("单个附件大小限制应为数字.");
            }
            
        }
        //获得附件列表并验证
        List  attList = resourceView.getAttachmentRefList();
        // Only entries carrying a new upload are checked, each against the limit on its own.
        // Example: limit 2 gives 2097152 bytes, so a 3000000-byte file fails with a message ending
        // in 2.0MB.
        for(int i=0;i<attList.size();i++)
        {
        	MailAttachmentRefView attView = (MailAttachmentRefView)attList.get(i);
        	if(attView.getAttachFile()!=null){
        		int attSize = attView.getAttachFile().getFileSize();
        		if(attSize>source)
        		{
        			throw new BaseRuntimeException(attView.getAttachFile().getFileName()+"大小超过单个附件大小限制."+"单个附件最大不能超过"+temp+"MB.");
        		}
        	}
        }
    }

    /**
     * 对从界面传过来的邮件大小和系统约定的大小进行比较，如果超过约定大小，则报错。
     * @param source
     */
    public static void verifyMailSize(int source, DictService dictService) 
    {
        float compare= 0;
        Object temp =  dictService.getValueByKey("COMMON_PARMS","MAIL_MAIL_SIZE");
        if(temp == null || String.valueOf(temp).equalsIgnoreCase(""))
            return;
        else
        {
            try
            {
                compare = Float.parseFloat(String.valueOf(temp)) * 1024 * 1024;
                // A size equal to the limit passes. The exception thrown here is not a
                // NumberFormatException, so it escapes the catch below unchanged.
                if(compare < source)
                    throw new BaseRuntimeException("您的邮件大小超过系统限制");
            }
            catch(NumberFormatException e)
            {
                throw new BaseRuntimeException("邮件大小限制应为数字.");
            }
        }
        
    }
    
    /**
     * 对已经占用的邮箱大小和系统约定的大小总和进行比较，如果超过约定大小，则报错。
     * @param source
     */
    public static void verifyMailBoxSize(int source, DictService dictService) 
    {
        float compare= 0;
        Object temp =  dictService.getValueByKey("COMMON_PARMS","MAIL_MAILBOX_SIZE");
        if(temp == null || String.valueOf(temp).equalsIgnoreCase(""))
            return;
        else
        {
            try
            {
                compare = Float.parseFloat(String.valueOf(temp)) * 1024 * 1024;
                // Same rule as verifyMailSize: equality passes, and only a non-numeric setting
                // reaches the catch.
                if(compare < source)
                    throw new BaseRuntimeException("您的邮箱大小超过系统限制");
            }
            catch(NumberFormatException e)
            {
                throw new BaseRuntimeException("邮箱大小限制应为数字.");
            }
        }
        
    }    
    
    public static String parseTotalUsedMailSize(int number)
    {
    	float tempNumber=0;
		// Integer division picks the largest 1000-based unit with a whole count, and the value is
		// then rounded to two decimals. Example: 2345678 gives 2.345678, which times 100 rounds to
		// 235, so 2.35M; 1500 gives 1.5K; 999 or any negative number prints as Bytes.
		if(number/1000000>0){
			tempNumber = (float)number/1000000;
			tempNumber = Math.round(tempNumber*100)/ (float)100;
			return tempNumber+"M";
		}else if(number / 1000>0){
			tempNumber = (float)number/1000;
			tempNumber = Math.round(tempNumber*100)/ (float)100;
			return tempNumber +"K";
		}else{
			return number +"Bytes";
		}
    }

    /**
     * 邮件大小单位K
     * @param source
     * @return
     */
    public static String parseMailSize(int source)
    {
        // Zero returns a fixed two-decimal string, while other values print as float text, so 2048
        // gives 2.0K and 1000 gives 0.98K after 97.65625 rounds to 98.
        if(source == 0)
        {
        	return "0.00K";
        }
        float result = Math.round(source / 1024.0f * 100) / 100.0f;
       
        return result + "K";
    }
    
    /**
     * 邮箱占用空间百分比
     */
    public static float parsePercent(float mailBoxSize, int totalMailSize){
    	//如果第二个参数小于等于0
    	if(totalMailSize <=0 ){
    		return 0;
    	}
    	// A zero or negative box size also yields 0, which avoids dividing by zero below.
    	if( mailBoxSize <=0 ){
    		return 0;
    	}
    	
    	// mailBoxSize is in megabytes and totalMailSize in bytes; the ratio times 10000 is rounded
    	// and divided by 100, giving a percentage with two decimals. Example: 5242880 bytes in a
    	// 10 MB box gives 0.5, so 50.0.
    	float result = Math.round(totalMailSize/(mailBoxSize*1024*1024)*10000)/(float)100;
        return result;
    }
   
    /**
     * 解码方法
     * @param word
     * @param defaultCharset
     * @return
     * @throws ParseException
     * @throws UnsupportedEncodingException
     */
    public static String decodeWord(String word,String defaultCharset)throws ParseException,UnsupportedEncodingException
    {
    	String defaultEncoding ="";
    	String charset ="";
    	String encoding ="";
    	String decodedText = "";
    	
    	defaultEncoding = defaultCharset;
    	
    	// Expects an encoded word shaped as =?charset?encoding?text?=. Text before the first
    	// question mark is not examined, and a word with no question mark is returned as is.
    	int i = word.indexOf('?');
    	
    	if(i == -1){
    		return word;
    	}    	
    	
    	int j = word.indexOf('?',i+1);
    	if(j == -1){
    		throw new ParseException();
    	}    	
    	// 始终使用传入的字符集，编码字中声明的字符集被忽略
    	charset = defaultEncoding;
    	i = word.indexOf('?',j+1);
    	if(i == -1){
    		throw new ParseException();
    	}
    	// The encoding letter sits between the second and third question marks, and the payload
    	// runs up to the following ?=; any missing marker raises ParseException.
    	encoding = word.substring(j+1,i);
    	j = word.indexOf("?=",i+1);
    	if(j == -1){
    		throw new ParseException();
    	}
    	String encodedText = word.substring(i+1,j);
    	
    	InputStream in;
    	
    	try{
    		ByteArrayInputStream bis = new ByteArrayInputStream(ASCIIUtility.getBytes(encodedText));
    		// The encoding letter is matched case-insensitively: B selects Base64 and Q the header
    		// form of quoted-printable, while anything else is rejected.
    		if(encoding.equalsIgnoreCase("B")){
    			in =  new BASE64DecoderStream(bis);
    		}else if(encoding.equalsIgnoreCase("Q")){
    			in = new QDecoderStream(bis);
    		}else{
    			throw new UnsupportedEncodingException("unknown encoding: "+encoding);
    		}
    		// The buffer is sized to the encoded length, which is not smaller than the decoded
    		// length for B or Q; it is read once, and len is the number of decoded bytes that read
    		// returned.
    		int l = bis.available();
    		byte[] tmp = new byte[l];
    		int len = in.read(tmp,0,tmp.length);
    		
    		decodedText = new String(tmp,0,len,charset);
    	
    	}catch (UnsupportedEncodingException ex){
    		throw ex;
    	
    	}catch (IOException ex){
    		// I/O failures while decoding become ParseException, and an IllegalArgumentException
    		// becomes UnsupportedEncodingException, matching the declared exception types.
    		throw new ParseException();
    	
    	}catch (IllegalArgumentException iex){
    		throw new UnsupportedEncodingException();
    	
    	}
    	return decodedText;
    }
    
}
