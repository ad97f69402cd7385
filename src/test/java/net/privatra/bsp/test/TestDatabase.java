/*
 * Provides one shared DataSource for the tests, built once per JVM. The first call drops and
 * recreates the database named in the JDBC URL, then loads the schema and data scripts into it.
 * Each setting is read from jdbc.properties, and a -D system property of the same name takes
 * precedence.
 */
package net.privatra.bsp.test;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * The tests' own database: dropped and built again from sql/schema.sql and sql/data.sql, once per test run.
 * Its settings are those of jdbc.properties, overridden by -D system properties (the pom names the test database).
 */
public class TestDatabase {
	private static DriverManagerDataSource dataSource;

	/**
	 * Reloads the properties file on every call; System.getProperty falls back to the file's value
	 * only when no -D property is set.
	 */
	public static String setting(String key) throws Exception {
		Properties p = new Properties();
		InputStream in = TestDatabase.class.getResourceAsStream("/jdbc.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return System.getProperty(key, p.getProperty(key));
	}

	/**
	 * synchronized and the null check together make the drop and rebuild happen at most once,
	 * however many test classes ask.
	 */
	public static synchronized DataSource getDataSource() throws Exception {
		if (dataSource == null) {
			String url = setting("jdbc.url");
			String user = setting("jdbc.username");
			String password = setting("jdbc.password");
			// Takes the last path segment and drops any query string: a URL ending in
			// /bsp_test?useUnicode=true yields bsp_test.
			String name = url.replaceAll("^.*/([^/?]+)(\\?.*)?$", "$1");
			// Connects without the database name, because the database may not exist yet.
			Connection con = DriverManager.getConnection(url.replace("/" + name, "/"), user, password);
			try {
				Statement st = con.createStatement();
				st.execute("DROP DATABASE IF EXISTS " + name);
				st.execute("CREATE DATABASE " + name + " CHARACTER SET utf8mb4");
			} finally {
				con.close();
			}
			// DriverManagerDataSource opens a new connection on each request; it keeps no pool.
			dataSource = new DriverManagerDataSource(url, user, password);
			con = dataSource.getConnection();
			try {
				// The schema runs first because data.sql inserts into the tables it creates.
				ScriptUtils.executeSqlScript(con, new EncodedResource(new ClassPathResource("sql/schema.sql"), "UTF-8"));
				ScriptUtils.executeSqlScript(con, new EncodedResource(new ClassPathResource("sql/data.sql"), "UTF-8"));
			} finally {
				con.close();
			}
		}
		return dataSource;
	}
}
