/*
 * Changes Active Directory passwords over LDAPS and mirrors each change into the local user table.
 * Connection settings are read once into static fields from the AD synchronization configuration.
 * resetPasswordOfUser binds as the logged-in user and swaps that user's unicodePwd value.
 * resetPasswordOfCorporation checks the admin's password by binding, then rebinds as the
 * configured service account and replaces the password of every corporation user found in AD. JNDI
 * failures are turned into RuntimeExceptions with user-facing messages.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.Hashtable;
import java.util.List;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.ad.AdStrusynchronizationImpl;
import net.privatra.bsp.permit.pap.domain.hierarchical.HierarchicalUsers;

public class UserAdPasswordImpl extends HierarchicalUsers {

  /**
   * These values are read once when the class loads, so later configuration changes are not seen
   * here.
   */
  private static String SECURITY_PRINCIPAL = AdStrusynchronizationImpl
      .getValue("SECURITY_PRINCIPAL");
  private static String SECURITY_CREDENTIALS = AdStrusynchronizationImpl
      .getValue("SECURITY_CREDENTIALS");
  private static String domain = AdStrusynchronizationImpl.getValue("DOMAIN");
  private static String sslPort = AdStrusynchronizationImpl.getValue("SSLPORT");
  private static String trustStore = AdStrusynchronizationImpl
      .getValue("TRUSTSTORE");
  private static String trustStorePassword = AdStrusynchronizationImpl
      .getValue("TRUSTSTOREPASSWORD");
  private static String baseDN = AdStrusynchronizationImpl.getValue("BASEDN");

  @Override
  public int resetPasswordOfUser(String oldPassword, String newPassword) {
    int result = 0;
    String userId = LoginContext.getUserId();
    // The bind inside new InitialDirContext is what verifies oldPassword. A wrong one raises
    // AuthenticationException, which is reported as a wrong original password.
    Hashtable env = getEnvironment(userId, oldPassword);
    try {
      DirContext ctx = new InitialDirContext(env);
      String distinguishedName = getDistinguishedName(ctx, userId);
      if (distinguishedName == null) {
        throw new RuntimeException("AD中没有对应的用户！");
      }
      // AD expects unicodePwd as a quoted UTF-16LE string; removing the old value and adding the new one changes the password
      ModificationItem[] mods = new ModificationItem[2];
      String oldQuotedPassword = "\"" + oldPassword + "\"";
      byte[] oldUnicodePassword = oldQuotedPassword.getBytes("UTF-16LE");
      String newQuotedPassword = "\"" + newPassword + "\"";
      byte[] newUnicodePassword = newQuotedPassword.getBytes("UTF-16LE");
      mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
          new BasicAttribute("unicodePwd", oldUnicodePassword));
      mods[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
          new BasicAttribute("unicodePwd", newUnicodePassword));
      ctx.modifyAttributes(distinguishedName, mods);
      // The AD password has already changed at this point, so a missing local user raises its
      // error after the directory change took effect. The id is upper-cased for the local lookup,
      // while the AD search used it as given.
      User user = getUserDao().get(userId.toUpperCase());
      if (user == null) {
        throw new RuntimeException("系统中不存在此用户。");
      }
      user.setAccountStatus("11");
      user.setPassword(newPassword);
      // The plain new password is set first and then passed through encoderPassword, so the stored
      // value is whatever that method produces.
      encoderPassword(user);
      getUserDao().update(user);
      result++;
      return 1;
    } catch (CommunicationException e) {
      throw new RuntimeException("AD连接不上，请确认AD的主机名和端口是否配置正确，以及证书是否配置正确！");
    } catch (AuthenticationException e) {
      throw new RuntimeException("原密码输入错误！");
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException("修改密码出错，可能是该用户在AD中不是管理员角色！");
    }
  }

  @Override
  public int resetPasswordOfCorporation(String adminPassword, String newPassword) {
    int result = 0;
    String adminId = LoginContext.getUserId();
    Hashtable env = getEnvironment(adminId, adminPassword);
    try {
      // The first bind only proves that adminPassword belongs to the logged-in admin. The changes
      // are made through this second context, which is bound as the configured service account.
      DirContext ctx = new InitialDirContext(env);
      ctx = new InitialDirContext(getEnvironmentByAdmin());
      BspInfo bspInfo = GetBspInfo.getBspInfo();
      List corpUserList = getUserDao().getAllUsersOfCorp(
          bspInfo.getLoginCorporation().getStruId());
      // Users with no AD entry are skipped and not counted: with 5 corporation users of whom 2 are
      // absent from AD, 3 are changed and 3 is returned. A failure midway leaves the earlier users
      // already changed in both AD and the local table.
      for (int i = 0; i < corpUserList.size(); i++) {
        User tempUser = (User) corpUserList.get(i);
        String distinguishedName = getDistinguishedName(ctx, tempUser
            .getUserId());
        if (distinguishedName == null) {
          continue;
        }
        ModificationItem[] mods = new ModificationItem[1];
        String newQuotedPassword = "\"" + newPassword + "\"";
        byte[] newUnicodePassword = newQuotedPassword.getBytes("UTF-16LE");
        // REPLACE_ATTRIBUTE sets the password without supplying the old value, unlike the
        // remove-and-add pair used for a user's own change.
        mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
            new BasicAttribute("unicodePwd", newUnicodePassword));
        ctx.modifyAttributes(distinguishedName, mods);
        tempUser.setPassword(newPassword);
        encoderPassword(tempUser);
        getUserDao().update(tempUser);
        result++;
      }
      return result;
    } catch (CommunicationException e) {
      throw new RuntimeException("AD连接不上，请确认AD的主机名和端口是否配置正确！");
    } catch (AuthenticationException e) {
      throw new RuntimeException("原密码输入错误！");
    } catch (Exception e) {
      throw new RuntimeException("修改密码出错！");
    }
  }

  private Hashtable getEnvironmentByAdmin() {
    String password = null;
    Hashtable env = new Hashtable(11);
    // The trust store properties are JVM-wide and are only filled in when unset, so a trust store
    // already configured elsewhere in the process takes precedence.
    if (System.getProperty("javax.net.ssl.trustStore") == null) {
      System.setProperty("javax.net.ssl.trustStore", trustStore);
    }
    if (System.getProperty("javax.net.ssl.trustStorePassword") == null) {
      System
          .setProperty("javax.net.ssl.trustStorePassword", trustStorePassword);
    }
    String provider_url = "ldaps://" + domain + ":" + sslPort;
    String principal = null;
    if ((SECURITY_PRINCIPAL == null) || (SECURITY_PRINCIPAL.equals(""))) {
      throw new RuntimeException(
          "adstrusynchron.properties配置文件中没有设置管理员的用户名或者密码。");
    } else {
      principal = SECURITY_PRINCIPAL + "@" + domain;
      password = SECURITY_CREDENTIALS;
    }
    env.put(Context.INITIAL_CONTEXT_FACTORY,
        "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, provider_url);
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, principal);
    env.put(Context.SECURITY_CREDENTIALS, password);
    return env;
  }

  private Hashtable getEnvironment(String userId, String password) {
    Hashtable env = new Hashtable(11);
    if (System.getProperty("javax.net.ssl.trustStore") == null) {
      System.setProperty("javax.net.ssl.trustStore", trustStore);
    }
    if (System.getProperty("javax.net.ssl.trustStorePassword") == null) {
      System
          .setProperty("javax.net.ssl.trustStorePassword", trustStorePassword);
    }
    String provider_url = "ldaps://" + domain + ":" + sslPort;
    String principal = userId + "@" + domain;
    env.put(Context.INITIAL_CONTEXT_FACTORY,
        "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, provider_url);
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, principal);
    env.put(Context.SECURITY_CREDENTIALS, password);
    return env;
  }

  private String getDistinguishedName(DirContext ctx, String userId) {
    NamingEnumeration enums = null;
    String distinguishedName = null;
    try {
      // the user id is passed as a filter argument so that JNDI escapes it
      String filter = "(&(objectClass=user)(samAccountName={0}))";
      String[] rattr = new String[] { "distinguishedName" };
      // Subtree search under baseDN with no count or time limit, returning only the
      // distinguishedName attribute.
      SearchControls ctls = new SearchControls(
          SearchControls.SUBTREE_SCOPE, 0, 0, rattr, false, false);
      enums = ctx.search(baseDN, filter, new Object[] { userId }, ctls);
      // If several entries match, the last one read wins, because each one overwrites
      // distinguishedName.
      while (enums.hasMore()) {
        SearchResult sr = (SearchResult) enums.next();
        Attributes attrs = sr.getAttributes();
        NamingEnumeration ae = attrs.getAll();
        while (ae.hasMore()) {
          Attribute attr = (Attribute) ae.next();
          NamingEnumeration e = attr.getAll();
          if (e.hasMore()) {
            distinguishedName = (String) e.next();
          }
        }
      }
    } catch (Exception e) {
      return distinguishedName;
    }
    return distinguishedName;
  }
}
