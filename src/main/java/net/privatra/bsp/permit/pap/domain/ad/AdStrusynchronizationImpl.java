/*
 * Creates, reads and deletes department (organizational unit) and user entries in an AD directory
 * through JNDI over LDAP with SSL. Connection settings are read from a properties resource into
 * static fields when the class loads. Each public operation opens its own DirContext with
 * getDirContext, does its directory calls and then closes it, so no connection is shared between
 * calls. The add methods choose between addUser and addOrgan by the dn prefix "cn=" or "ou=".
 * update removes the entry and then rebuilds it, and deleteAll gathers a whole subtree before
 * removing it from the deepest entries upward.
 */
package net.privatra.bsp.permit.pap.domain.ad;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.encoding.IBspEncoder;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.domain.IAdStruSynchronization;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AD域部门用户数据同步服务实现类
 */
public class AdStrusynchronizationImpl implements IAdStruSynchronization {
	/**
	 * Receives the debug messages for failures that are logged and then ignored, such as entries
	 * that already exist or a subtree that is not found.
	 */
	private static Log log = LogFactory
			.getLog(AdStrusynchronizationImpl.class);
	
	/**
	 * Each of these calls getValue, which reloads the properties file, so a failure to load it
	 * surfaces during class initialization. A missing key leaves its field null.
	 */
	private static String SECURITY_PRINCIPAL = getValue("SECURITY_PRINCIPAL");
	private static String SECURITY_CREDENTIALS = getValue("SECURITY_CREDENTIALS");
	private static String HENTICATION = getValue("HENTICATION");
	private static String TRUSTSTORE = getValue("TRUSTSTORE");
	private static String TRUSTSTOREPASSWORD = getValue("TRUSTSTOREPASSWORD");
	/**
	 * DOMAIN serves both as the suffix of the bind name (account@DOMAIN) and as the host in the
	 * ldaps URL.
	 */
	private static String DOMAIN=getValue("DOMAIN");
    private static String SSLPORT=getValue("SSLPORT");
    
    /**
     * Needed only when no admin principal is configured, because the logged-in user's stored
     * password is then decoded with it.
     */
    private IBspEncoder bspEncoder = null;

	/**
	 * 在AD域中增加一个用户或者部门
	 * 
	 * @param dn
	 *            增加用户或者部门的dn值
	 * @param attributes
	 *            增加用户或者部门的属性值
	 */
	public void add(String dn, Map attributes) {
		// The connection is opened before the dn is checked, and finally closes it even when the
		// dn is rejected. The prefix test trims the dn but is case-sensitive: " ou=a,dc=x" goes to
		// addOrgan, while "CN=u,dc=x" throws.
		DirContext ctx = getDirContext();
		try {
		if (dn.trim().startsWith("cn=")) {
			addUser(ctx, dn, attributes);
		} else if (dn.trim().startsWith("ou=")) {
			addOrgan(ctx, dn, attributes);
		} else {
			throw new RuntimeException("dn的格式不正确!");
		}
		} finally {
			closeDirContext(ctx);
		}
	}

	/**
	 * 从AD域中删除一个用户或者部门
	 * 
	 * @param dn
	 *            删除用户或者部门的dn值
	 */
	public void delete(String dn) {
		DirContext ctx = getDirContext();
		try {
			// A single destroySubcontext removes one entry, so a department that still has
			// children needs deleteAll instead.
			ctx.destroySubcontext(dn);
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
		closeDirContext(ctx);
	}

	/**
	 * 更新AD域中一个用户或者部门(先删除再重新建立)
	 * 
	 * @param dn
	 *            更新用户或者部门的dn值
	 * @param attributes
	 *            更新用户或者部门的属性值
	 */
	public void update(String dn, Map attributes) {
		DirContext ctx = getDirContext();
		try {
			// The old entry is removed before the new one is built, so any attribute missing from
			// the map is lost and not carried over.
			ctx.destroySubcontext(dn);
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
		if(dn.trim().startsWith("cn=")){
			addUser(ctx,dn,attributes);
		}else if(dn.trim().startsWith("ou=")){				
			addOrgan(ctx,dn,attributes);
		}else{
			throw new RuntimeException("dn的格式不正确!");
		}
		closeDirContext(ctx);
	}

	/**
	 * 从AD域中查询某个条目的所有属性
	 * 
	 * @param dn
	 *            要查询的用户或者部门的dn值
	 * @return 查询的属性值
	 */
	public Map search(String dn) {
		DirContext ctx = getDirContext();
		Map map=new HashMap();
		try {
			// Each attribute is stored under its ID with only the value returned by get(), so a
			// multi-valued attribute such as objectclass keeps just one of its values.
			Attributes attrs = ctx.getAttributes(dn);
			NamingEnumeration ne = attrs.getAll();
			while (ne.hasMore()) {
				Attribute attr = (Attribute) ne.next();
				map.put(attr.getID(), attr.get());
			}
		} catch (NamingException e) {
			closeDirContext(ctx);
			throw new RuntimeException(e);
		}
		closeDirContext(ctx);
		return map;
	}

	/**
	 * 从AD域中删除某个部门以及其下所有的子内容
	 * 
	 * @param dn
	 *            将要删除部门的dn值(包括以下各级部门的ou值)
	 */
	public void deleteAll(String dn) {
		DirContext ctx = getDirContext();
		try{
		String dnChild = null;
		List list = new ArrayList();
		list.add(dn);
		// 逐层收集该部门下的所有条目
		for (int i = 0; i < list.size(); i++) {
			dn = (String) list.get(i);
			
			if (dn != null) {
				// 列出该条目的直接下级
				NamingEnumeration ncList = ctx.list(dn);
				// 将下级链接中的内容加入到list中
				// 当 ncList.hasMore()为true的时，该部门的下级还有内容
				while (ncList != null && ncList.hasMore()) {
					NameClassPair nc = (NameClassPair) ncList.next();
					//（下一级内容)=（本级内容)，（父级内容）
					dnChild = nc.getName();
					// getName returns a name relative to the listed entry, so the parent dn is
					// appended to form a full dn.
					dnChild = dnChild + "," + dn;
					list.add(dnChild);
				}
			}
		}
		// 从最下级开始删除所有的部门和内容
		for (int i = list.size() - 1; i >= 0; i--) {
			ctx.destroySubcontext((String) list.get(i));
		}
		}catch(NameNotFoundException e){
			log.debug("net.privatra.bsp.permit.pap.domain.ad.AdStrusynchronizationImpl类执行方法deleteAll()的过程中出现异常,可能是要删除的树不存在.",e);
		}catch(NamingException e){
			throw new RuntimeException(e);
		}finally{
			closeDirContext(ctx);
		}
	}

	/**
	 * 在AD域中批量建立部门和用户
	 * 
	 * @param organs 部门信息(包含dn的值)
	 * @param users 用户信息(包含dn的值)
	 */
	public void addAll(List organs, List users) {
		// 首先根据dn的值建立所有的部门
		Map map = null;
		DirContext ctx = getDirContext();
		try {
		// All departments are created before any user so that each user's parent OU exists. Within
		// organs, a parent must come before its children, as in main, where demo1 precedes demo2.
		// Entries that already exist are skipped, so the batch can be rerun.
		for (int i = 0; i < organs.size(); i++) {
			map = (Map) organs.get(i);
			addOrgan(ctx, (String) map.get("dn"), map);
		}
		// 然后建立在各个部门中的用户
		for (int i = 0; i < users.size(); i++) {
			map = (Map) users.get(i);
			addUser(ctx, (String) map.get("dn"), map);
		}
		} finally {
			closeDirContext(ctx);
		}
	}

	/**
	 * 从AD域中查询dn下一级所有条目的属性
	 * 
	 * @param dn
	 *            要查询的dn值
	 * @param map
	 *            未使用
	 * @return 查询的属性值
	 */
	public List searchAll(String dn, Map map) {
		List list = new ArrayList();
		Map maptmp = null;
		DirContext ctx = getDirContext();
		// Default SearchControls use one-level scope, so only the direct children of dn are
		// returned and not dn itself. The filter matches any entry whose objectClass includes top.
		// As with search, only one value is kept for each attribute.
		SearchControls ctls = new SearchControls();
		String filter = "(&(objectClass=top))";
		NamingEnumeration enums;
		try {
			enums = ctx.search(dn, filter, ctls);
			while (enums.hasMore()) {
				maptmp = new HashMap();
				SearchResult sr = (SearchResult) enums.next();
				NamingEnumeration ne = sr.getAttributes().getAll();
				while (ne.hasMore()) {
					Attribute attr = (Attribute) ne.next();
					maptmp.put(attr.getID(), attr.get());
				}
				list.add(maptmp);
			}
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
		closeDirContext(ctx);
		return list;
	}

	/**
	 * 得到定义文件中的属性值
	 * 
	 * @param name
	 *            定义文件中属性的名字
	 */
	public static String getValue(String name) {
		// The file is located through the thread's context class loader and parsed again on every
		// call. A key that is absent returns null.
		String file = "adstrusynchron.properties";
		InputStream in = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(file);
		Properties prop = new Properties();
		try{
			prop.load(in);
		}catch(IOException e){
			throw new RuntimeException("装载文件" +file+"出错误!", e);
		}
		return prop.getProperty(name);
	}

	private DirContext getDirContext() {
    	BspInfo bspInfo=GetBspInfo.getBspInfo();
    	LoginUserInfo loginUser=bspInfo.getLoginUserInfo();
    	String principal=SECURITY_PRINCIPAL;
    	String password=SECURITY_CREDENTIALS;
    	// 未配置管理帐号时使用当前登录用户连接AD
    	if(SECURITY_PRINCIPAL!=null&&!SECURITY_PRINCIPAL.equals("")){
    		principal=SECURITY_PRINCIPAL+"@"+DOMAIN;
    		password=SECURITY_CREDENTIALS;
    		
    	}else{
    		principal=loginUser.getUserId()+"@"+DOMAIN;
    		password=getBspEncoder().decodePassword(loginUser.getPassword());
    	}
    	DirContext ctx = null;
	    // Identify service provider to use
		Hashtable env = new Hashtable(11);
		// The trust store settings are JVM-wide system properties and are filled in only when
		// still unset, so values supplied at startup take precedence over the file.
		if (System.getProperty ("javax.net.ssl.trustStore") == null) 
		System.setProperty ("javax.net.ssl.trustStore", TRUSTSTORE);
		if (System.getProperty ("javax.net.ssl.trustStorePassword") == null) 
		System.setProperty ("javax.net.ssl.trustStorePassword",TRUSTSTOREPASSWORD);
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory"); 
		env.put(Context.PROVIDER_URL, "ldaps://"+DOMAIN+":"+SSLPORT);
		env.put(Context.SECURITY_PRINCIPAL, principal); 
		env.put(Context.SECURITY_CREDENTIALS, password);
		env.put(Context.SECURITY_AUTHENTICATION, HENTICATION);
		env.put(Context.SECURITY_PROTOCOL, "ssl");
		try {
			ctx = new InitialDirContext(env);
		} catch (NamingException e) {
			throw new RuntimeException("AD连接不上，请确认AD的主机名和端口是否配置正确，以及证书是否配置正确！", e);
		}
		return ctx;
	}

	/**
	 * A close failure is rethrown unchecked, so callers that close in finally can replace an
	 * earlier exception with this one.
	 */
	public void closeDirContext(DirContext ctx) {
		try {
			ctx.close();
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}

	// 在AD域中建立部门
	private void addOrgan(DirContext ctx, String dn, Map attributes) {
		// Only name and objectclass are written. Other map entries, such as dn, are ignored.
		// BasicAttributes(true) makes attribute IDs case-insensitive.
		if (dn == null || dn.equals("")) {
			throw new RuntimeException("dn为null或空,请检查dn的值是否正确.");
		}
		String name = (String) attributes.get("name");
		Attributes attrs = new BasicAttributes(true);
		Attribute attr = new BasicAttribute("name");
		attr.add(name);
		attrs.put(attr);
		attr = new BasicAttribute("objectclass");
		attr.add("top");
		attr.add("organizationalUnit");
		attrs.put(attr);
		try {
			Context result = ctx.createSubcontext(dn, attrs);
			result.close();
		} catch (NameAlreadyBoundException e) {
			log.debug("net.privatra.bsp.permit.pap.domain.ad.AdStrusynchronizationImpl类执行方法addOrgan()的过程中出现异常,可能是要dn的名字重复或者name属性包含非法字符.",e);
		} catch (NamingException e) {
			throw new RuntimeException("net.privatra.bsp.permit.pap.domain.ad.AdStrusynchronizationImpl类执行方法addOrgan()的过程中出现异常,可能是要dn的名字重复或者name属性包含非法字符.",e);
		}
	}

	// 在AD域中建立用户
	private void addUser(DirContext ctx, String dn, Map attributes) {
		if (dn == null || dn.equals("")) {
			throw new RuntimeException("dn为null或空,请检查dn的值是否正确.");
		}
		System.out.println("add user begin");
		// The map keys are matched exactly: the first three are lowercase, while "userPassword"
		// and "userPrincipalName" are camel case.
		String samAccountName = (String) attributes.get("samaccountname");
		String givenName = (String) attributes.get("givenname");
		String mail = (String) attributes.get("mail");
		String mobile = (String) attributes.get("mobile");
		String userPassword = (String) attributes.get("userPassword");
		String userPrincipalName = (String) attributes.get("userPrincipalName");
		String displayName = (String) attributes.get("displayname");
		Attributes attrs = new BasicAttributes(true);
		Attribute attr = new BasicAttribute("samaccountname");
		attr.add(samAccountName);
		attrs.put(attr);
		attr = new BasicAttribute("objectclass");
		attr.add("top");
		attr.add("person");
		attr.add("organizationalPerson");
		attr.add("user");
		attrs.put(attr);
		// 登录帐号名
		attr = new BasicAttribute("userPrincipalName");
		attr.add(userPrincipalName);
		attrs.put(attr);
		// 是否首次登录要修改密码
		attr = new BasicAttribute("pwdLastSet");
		attr.add("-1");
		attrs.put(attr);
		// 帐户控制标志: 普通帐户; 未提供密码时帐户建立为禁用状态
		attr = new BasicAttribute("userAccountControl");
		// Both branches depend on the same password test as the unicodePwd block below, so an
		// account is enabled only when a password is also written.
		if (userPassword != null && !userPassword.equals("")) {
			attr.add("512");
		} else {
			attr.add("546");
		}
		attrs.put(attr);
		// 密码，注: 在域管理的密码策略下 密码必须符合对应策略; 以引号包围并按UTF-16LE编码
		if (userPassword != null && !userPassword.equals("")) {
			// For example, password "1" becomes the three characters "\"1\"", which encode to 6
			// bytes in UTF-16LE.
			String newQuotedPassword = "\"" + userPassword + "\"";
			byte[] newUnicodePassword;
			try {
				newUnicodePassword = newQuotedPassword.getBytes("UTF-16LE");
				attr = new BasicAttribute("unicodePwd");
				attr.add(newUnicodePassword);
				attrs.put(attr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// givenName
		if (givenName != null && !givenName.equals("")) {
			attr = new BasicAttribute("givenname");
			attr.add(givenName);
			attrs.put(attr);
		}
		// 邮箱
		if (mail != null && !mail.equals("")) {
			attr = new BasicAttribute("mail");
			attr.add(mail);
			attrs.put(attr);
		}
		// 手机号码
		if (mobile != null && !mobile.equals("")) {
			attr = new BasicAttribute("mobile");
			attr.add(mobile);
			attrs.put(attr);
		}
		// displayName
		if (displayName != null && !displayName.equals("")) {
			attr = new BasicAttribute("displayname");
			attr.add(displayName);
			attrs.put(attr);
		}
		try {
			Context result = ctx.createSubcontext(dn, attrs);
			result.close();
		} catch (NameAlreadyBoundException e) {
			log.debug("net.privatra.bsp.permit.pap.domain.ad.AdStrusynchronizationImpl类执行方法addUser()的过程中出现异常,可能是帐户已经存在.",e);
		} catch (NamingException e) {
			throw new RuntimeException("net.privatra.bsp.permit.pap.domain.ad.AdStrusynchronizationImpl类执行方法addUser()的过程中出现异常,可能是帐户已经存在.",e);
		}
	}

	// 测试用主方法
	public static void main(String args[]) {
		// main never sets an encoder, so it can connect only when an admin principal is
		// configured.
		AdStrusynchronizationImpl test = new AdStrusynchronizationImpl();
		List users = new ArrayList();
		List organs = new ArrayList();
		Map map = new HashMap();
		map.put("name", "demo");
		map.put("dn", "ou=demo1,dc=corp,dc=example");
		organs.add(map);
		map = new HashMap();
		map.put("name", "demo");
		map.put("dn", "ou=demo2,ou=demo1,dc=corp,dc=example");
		organs.add(map);

		map = new HashMap();
		map.put("dn", "cn=demo1user,ou=demo1,dc=corp,dc=example");
		map.put("samaccountname", "demo1user");
		map.put("givenname", "demo1user");
		map.put("mail", "demo1user@mail.example");
		map.put("mobile", "1231231");
		map.put("userPassword", "1");
		map.put("userPrincipalName", "demo1user@corp.example");
		map.put("displayname", "demo1user");
		users.add(map);
		
		map = new HashMap();
		map.put("dn", "cn=demo2user,ou=demo2,ou=demo1,dc=corp,dc=example");
		map.put("samaccountname", "demo2user");
		map.put("givenname", "demo2user");
		map.put("mail", "demo2user@mail.example");
		map.put("mobile", "1231231");
		map.put("userPassword", "1");
		map.put("userPrincipalName", "demo2user@corp.example");
		map.put("displayname", "demo2user");
		users.add(map);
		test.addAll(organs, users);
	}

	public IBspEncoder getBspEncoder() {
		return bspEncoder;
	}

	/**
	 * This must be set before any operation that binds as the logged-in user, because
	 * getDirContext calls decodePassword on this encoder.
	 */
	public void setBspEncoder(IBspEncoder bspEncoder) {
		this.bspEncoder = bspEncoder;
	}
}
