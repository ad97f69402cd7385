/*
 * Runs the directory-backed jobs against an in-memory LDAP server started once for the class,
 * listening in clear text and over TLS with a freshly generated self-signed key. An interceptor
 * rewrites user@domain binds to the DN of the matching entry, so the code under test can bind the
 * way it would against AD. The generated key store is shared: it is the server's TLS key and also
 * the certificate and private key the certificate login signs with. Start-up swaps the JVM's
 * default SSL context for one that accepts the server's certificate, and the class teardown puts
 * the original back.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.AuthenticationManager;
import net.privatra.bsp.permit.authentication.AuthenticationManagerImpl;
import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.AdCredential;
import net.privatra.bsp.permit.authentication.credential.support.CasUserCredential;
import net.privatra.bsp.permit.authentication.credential.support.UsernamePasswordCredential;
import net.privatra.bsp.permit.authentication.credential.wrap.WrappingCredentialManager;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;
import net.privatra.bsp.permit.encoding.BspPasswordEncoder;
import net.privatra.bsp.permit.login.handler.spport.CertHandler;
import net.privatra.bsp.permit.pap.dao.jdbc.PermitCache;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pap.domain.support.UserAdPasswordImpl;
import net.privatra.bsp.permit.pap.service.support.UserServiceImpl;
import net.privatra.bsp.permit.pep.ui.SessionCreatingServlet;
import net.privatra.waf.ComponentFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.TrustAllTrustManager;

/**
 * The directory jobs against an in-memory directory on the ports of ldapuser.properties (10389) and
 * adstrusynchron.properties (LDAPS 10636): pushing the organisation to AD, reading users from LDAP, and the
 * certificate, AD and CAS logins, and the AD password change. Like AD, the directory takes user@domain binds (user principal names).
 */
public class DirectoryTest extends PapTestSupport {
	/**
	 * Static so the bind interceptor, created before this is assigned, can search it once binds
	 * arrive after startListening.
	 */
	private static InMemoryDirectoryServer server;
	/**
	 * The JVM's default SSL context from before start-up, put back by stopDirectory.
	 */
	private static SSLContext systemSsl;
	/**
	 * Holds the one generated key and certificate; the certificate login test reads its alias,
	 * certificate and private key from it.
	 */
	private static KeyStore keys;
	/**
	 * Password of keys, needed both to load the store and to unlock its private key.
	 */
	private static char[] pin;

	@BeforeClass
	public static void startDirectory() throws Exception {
		// The generator writes a JKS file and returns it with its password; the file is loaded
		// into keys, and a key manager built on it gives the LDAPS listener its certificate.
		ObjectPair<java.io.File, char[]> ks = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate("bsp-test", "JKS");
		pin = ks.getSecond();
		keys = KeyStore.getInstance("JKS");
		FileInputStream in = new FileInputStream(ks.getFirst());
		keys.load(in, pin);
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pin);
		SSLContext serverSsl = SSLContext.getInstance("TLS");
		serverSsl.init(kmf.getKeyManagers(), null, null);

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=localhost");
		// A null schema turns off schema checking, so entries can carry AD attributes such as
		// sAMAccountName, distinguishedName and unicodePwd with no schema defined for them.
		config.setSchema(null);
		// This extra bind credential lets administrator binds succeed without an entry; the
		// interceptor maps Administrator@ names to it.
		config.addAdditionalBindCredentials("cn=Directory Manager", "secret");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 10389),
				InMemoryListenerConfig.createLDAPSConfig("ldaps", 10636, serverSsl.getServerSocketFactory()));
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
				String name = request.getRequest().getBindDN();
				// Only names with an '@' after at least one character and no '=' are rewritten, so
				// a name that is already a DN passes through. For example SYSADMIN@localhost, with
				// cn=ad6 holding that userPrincipalName and a password, becomes a bind as
				// cn=ad6,dc=localhost.
				if (name.indexOf('@') > 0 && name.indexOf('=') < 0) {
					SearchResultEntry e = server.searchForEntry("dc=localhost", SearchScope.SUB,
							Filter.createANDFilter(Filter.createEqualityFilter("userPrincipalName", name),
									Filter.createPresenceFilter("userPassword")));
					// An unknown principal is sent to cn=nobody, which has no entry, so the bind
					// is refused rather than passing the raw principal on.
					String dn = name.startsWith("Administrator@") ? "cn=Directory Manager" : e == null ? "cn=nobody" : e.getDN();
					request.setRequest(new SimpleBindRequest(dn, request.getRequest().getPassword().getValue()));
				}
			}
		});
		server = new InMemoryDirectoryServer(config);
		// The base entry must exist before any test adds users under dc=localhost or the push
		// creates its organisational units.
		server.add("dn: dc=localhost", "objectClass: top", "objectClass: domain", "dc: localhost");
		server.startListening();

		// Turns off host-name checking for JNDI LDAPS connections; together with the accept-any
		// default context below, this lets the code under test reach the self-signed listener on
		// localhost. Both are set before any connection is made.
		System.setProperty("com.sun.jndi.ldap.object.disableEndpointIdentification", "true");
		systemSsl = SSLContext.getDefault();
		SSLContext trustAll = SSLContext.getInstance("TLS");
		trustAll.init(null, new TrustManager[] { new TrustAllTrustManager() }, null);
		SSLContext.setDefault(trustAll);
	}

	@AfterClass
	public static void stopDirectory() {
		// shutDown(true) closes the listeners and their client connections.
		server.shutDown(true);
		SSLContext.setDefault(systemSsl);
	}

	@Test
	public void organisationAndUsersPushedToActiveDirectory() throws Exception {
		insertUser("U6E1", "");
		// a name with a comma, as in "Doe, John"
		run(admin(), "user.cmd?method=insert", "departmentId=" + ROOT, "userId=U6E2", "userName=Doe, John",
				"password=111111", "accountStatus=11", "securityLevel=1", "maxSessions=5", "grantedRolesIdList=",
				"agentUsersIdList=", "beAgentUsersIdList=");
		// the corporation's public account repaired by checkuser.cmd (the cached one dropped) logs in and is pushed
		run(admin(), "checkuser.cmd?method=repair", "corId=" + ROOT, "flag=0");
		// Drops the cached copy of the public account so that the login below reads the repaired
		// row.
		PermitCache.usersCache.remove(ROOT);
		UsernamePasswordCredential publicAccount = new UsernamePasswordCredential();
		publicAccount.setUserName(ROOT);
		publicAccount.setPassWord(ADMIN_PASSWORD);
		assertEquals(ROOT, loginOf(publicAccount));
		MockHttpServletResponse resp = run(admin(), "adstrusynchronization.cmd?method=foradSynchronization");
		assertEquals("/WEB-INF/jsp/permit/misc/corp_tree.jsp", resp.getForwardedUrl());
		// Pushes the tree from the root organisation; its unit appears under ou=集团公司 and its users
		// as entries found by samaccountname.
		run(admin(), "adstrusynchronization.cmd?method=adStruSynchronization", "struId=" + ROOT);
		assertNotNull(server.getEntry("ou=集团公司,dc=localhost"));
		SearchResultEntry user = server.searchForEntry("ou=集团公司,dc=localhost", SearchScope.SUB,
				Filter.createEqualityFilter("samaccountname", "U6E1"));
		// The principal name is the user id joined to the directory's domain, and the push also
		// sets unicodePwd.
		assertEquals("U6E1@localhost", user.getAttributeValue("userPrincipalName"));
		assertEquals("U6E1@mail.test", user.getAttributeValue("mail"));
		assertTrue(user.hasAttribute("unicodePwd"));
		assertNotNull(server.searchForEntry("ou=集团公司,dc=localhost", SearchScope.SUB,
				Filter.createEqualityFilter("samaccountname", ROOT)));
		// The givenname keeps the comma of "Doe, John" as part of the value.
		assertEquals("Doe, John", server.searchForEntry("ou=集团公司,dc=localhost", SearchScope.SUB,
				Filter.createEqualityFilter("samaccountname", "U6E2")).getAttributeValue("givenname"));
	}

	@Test
	public void usersReadFromLdapAndCopied() throws Exception {
		insertUser("L6A", "");
		// The uid, cn, mail, mobile and userPassword of this entry are what the synchronisation
		// copies.
		server.add("dn: uid=L6A,dc=localhost", "objectClass: person", "objectClass: inetOrgPerson", "uid: L6A",
				"cn: LDAP用户", "sn: L", "userPassword: pw6a", "mail: l6a@ldap.test", "mobile: 13900000000");
		// Reads the directory's users into the PUB_LDAP_USER staging table and forwards to its
		// list.
		MockHttpServletResponse resp = run(admin(), "ldapuser.cmd?method=synchronizeLdap");
		assertEquals("/ldapuserquery.cmd", resp.getForwardedUrl());
		assertEquals("l6a@ldap.test", jdbc.queryForObject("SELECT E_MAIL FROM PUB_LDAP_USER WHERE USER_ID='L6A'", String.class));
		run(admin(), "ldapuserquery.cmd");
		assertEquals(jdbc.queryForObject("SELECT COUNT(*) FROM PUB_LDAP_USER", Integer.class).intValue(),
				((net.privatra.util.Page) lastRequest.getAttribute("html.data")).getCount());

		// pressed with no user ticked, nothing is copied
		assertEquals("/ldapuserquery.cmd", run(admin(), "ldapuser.cmd?method=synchronizeUser").getForwardedUrl());
		// Copies the ticked staging row into PUB_USERS, overwriting the name and mobile of the
		// user inserted above and setting its password from the directory's, and then removes the
		// staging row.
		run(admin(), "ldapuser.cmd?method=synchronizeUser", "primaryKey=L6A");
		assertEquals("LDAP用户", jdbc.queryForObject("SELECT USER_NAME FROM PUB_USERS WHERE USER_ID='L6A'", String.class));
		assertEquals("13900000000", jdbc.queryForObject("SELECT MOBILE FROM PUB_USERS WHERE USER_ID='L6A'", String.class));
		assertTrue(BspPasswordEncoder.getBspEncoder().isPasswordValid(
				jdbc.queryForObject("SELECT PASSWORD FROM PUB_USERS WHERE USER_ID='L6A'", String.class), "pw6a"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM PUB_LDAP_USER WHERE USER_ID='L6A'", Integer.class).intValue());
	}

	@Test
	public void corporationPasswordResetInActiveDirectory() throws Exception {
		insertUser("U23A", "");
		// Active Directory's entries carry their distinguishedName; the administrator binds as SUPERADMIN@localhost
		server.add("dn: cn=U23A,dc=localhost", "objectClass: user", "cn: U23A", "sAMAccountName: U23A",
				"distinguishedName: cn=U23A,dc=localhost");
		// Holds the password the reset posts as adminPassword; without this entry the interceptor
		// would send the bind to cn=nobody and the reset would fail.
		server.add("dn: cn=ad23,dc=localhost", "objectClass: person", "cn: ad23", "sn: ad23",
				"userPrincipalName: SUPERADMIN@localhost", "userPassword: adpw23");
		// switched on as README says: the userDomain bean's class is UserAdPasswordImpl, its properties kept
		UserAdPasswordImpl ad = new UserAdPasswordImpl();
		Object userDomain = ComponentFactory.getBean("userDomain");
		// Spring's copyProperties takes the source first, so the configured bean's values are
		// copied onto the new instance before it replaces that bean in the user service.
		BeanUtils.copyProperties(userDomain, ad);
		UserServiceImpl userService = (UserServiceImpl) ComponentFactory.getBean("userService");
		userService.setUserDomain(ad);
		try {
			run(admin(), "user.cmd?method=resetCorpPassword", "adminPassword=adpw23", "pswd1=new23", "pswd2=new23");
		} finally {
			// Restored in a finally so that a failing reset does not leave the AD implementation
			// in the shared user service for later tests.
			userService.setUserDomain((IUsers) userDomain);
		}
		assertEquals("<font color='red'>操作成功,1个用户的密码已被置换.</font>", lastRequest.getAttribute("message"));
		// The directory holds the new password in AD's unicodePwd form, the password in double
		// quotes encoded as UTF-16LE, and the database copy is changed as well.
		assertArrayEquals("\"new23\"".getBytes("UTF-16LE"),
				server.getEntry("cn=U23A,dc=localhost").getAttributeValueBytes("unicodePwd"));
		assertTrue(BspPasswordEncoder.getBspEncoder().isPasswordValid(
				jdbc.queryForObject("SELECT PASSWORD FROM PUB_USERS WHERE USER_ID='U23A'", String.class), "new23"));
	}

	/**
	 * Authenticates through the configured manager and returns the principal's user id; a refused
	 * login surfaces as the AuthenticationException thrown by authenticate.
	 */
	private static String loginOf(Credential credential) {
		AuthenticationManagerImpl manager = (AuthenticationManagerImpl) ComponentFactory.getBean("authenticationManager");
		return manager.authenticate(credential).getPrincipal().getUserId();
	}

	/**
	 * fail throws an AssertionError, which the catch does not take, so only an
	 * AuthenticationException counts as a refusal and a successful login fails the test.
	 */
	private static void refused(Credential credential) {
		try {
			loginOf(credential);
			fail("logged in");
		} catch (AuthenticationException e) {
			// refused
		}
	}

	@Test
	public void certificateAdAndCasLogins() throws Exception {
		// The generated store has one entry, whose certificate is mapped to the administrator just
		// below.
		String alias = keys.aliases().nextElement();
		X509Certificate cert = (X509Certificate) keys.getCertificate(alias);
		// only the super-administrator gets a session behind the licence's session cap
		run(admin(), "certuser.cmd?method=insert", "dn=" + cert.getSubjectX500Principal().getName(), "userId=" + ADMIN);
		// the login page's step puts the challenge into the session; the client signs it and posts to /cert
		MockHttpSession session = new ContainerSession();
		MockHttpServletRequest req = request(session, "/j_bsp_security_check");
		req.setPathInfo("/cert");
		new CertHandler().hand(req, null);
		// Signs the session's challenge with the generated private key, the key the certificate
		// belongs to, and posts both the certificate and the signature Base64 encoded.
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign((PrivateKey) keys.getKey(alias, pin));
		s.update(((String) session.getAttribute("data")).getBytes());
		req.addParameter("cert", Base64.getEncoder().encodeToString(cert.getEncoded()));
		req.addParameter("signature", Base64.getEncoder().encodeToString(s.sign()));
		WrappingCredentialManager wrapping = (WrappingCredentialManager) ComponentFactory.getBean("wrappingCredentialManager");
		// The authentication is handed to the session servlet as a request attribute, and the
		// servlet turns it into the session attribute checked next.
		req.setAttribute("authentication", ((AuthenticationManager) ComponentFactory.getBean("authenticationManager"))
				.authenticate(wrapping.wrapCredential(req, null)));
		((SessionCreatingServlet) ComponentFactory.getBean("sessionServlet")).service(req, new MockHttpServletResponse());
		assertEquals(ADMIN, ((Authentication) req.getSession().getAttribute("BSP_SECURITY_AUTHENTICATION")).getPrincipal().getUserId());
		// Running the handler again and posting the same signature once more is refused, so one
		// signed challenge yields one login.
		new CertHandler().hand(req, null);
		refused(wrapping.wrapCredential(req, null));

		server.add("dn: cn=ad6,dc=localhost", "objectClass: person", "cn: ad6", "sn: ad6",
				"userPrincipalName: SYSADMIN@localhost", "userPassword: adpw");
		// the directory and the domain of adstrusynchron.properties: the login sends no domain
		AdCredential credential = new AdCredential();
		credential.setUserName("SYSADMIN");
		credential.setPassword("adpw");
		// before any AD push, the login names the JVM's trust store from adstrusynchron.properties, as the push does
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
		assertEquals("SYSADMIN", loginOf(credential));
		assertEquals("adtruststore.jks changeit", System.getProperty("javax.net.ssl.trustStore") + " "
				+ System.getProperty("javax.net.ssl.trustStorePassword"));
		credential.setPassword("wrong");
		refused(credential);

		// A CAS credential carries only a user id: a known user logs in and an unknown one is
		// refused.
		CasUserCredential cas = new CasUserCredential();
		cas.setCasUserId("SYSADMIN");
		assertEquals("SYSADMIN", loginOf(cas));
		cas.setCasUserId("NOSUCHUSER");
		refused(cas);
	}
}
