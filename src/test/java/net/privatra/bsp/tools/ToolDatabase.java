package net.privatra.bsp.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import net.privatra.bsp.test.TestDatabase;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * A small database of its own for a command-line tool (the test database's name plus "_tools"), made of the given
 * tables of the test database, and the tool started on it as README says: a java process in a folder holding
 * config.properties.
 */
public class ToolDatabase {
	public final JdbcTemplate jdbc;
	private final String url;

	public ToolDatabase(String... tables) throws Exception {
		JdbcTemplate test = new JdbcTemplate(TestDatabase.getDataSource());
		// This is the name of the test database itself; the tools database is named after it.
		String testName = test.queryForObject("SELECT DATABASE()", String.class);
		String name = testName + "_tools";
		test.execute("DROP DATABASE IF EXISTS " + name);
		test.execute("CREATE DATABASE " + name + " CHARACTER SET utf8mb4");
		for (int i = 0; i < tables.length; i++) {
			// LIKE copies only the table structure, so every table starts empty whatever the test
			// database holds.
			test.execute("CREATE TABLE " + name + "." + tables[i] + " LIKE " + testName + "." + tables[i]);
		}
		// This relies on the url naming the database as "/" + testName.
		url = TestDatabase.setting("jdbc.url").replace("/" + testName, "/" + name);
		jdbc = new JdbcTemplate(new DriverManagerDataSource(url, TestDatabase.setting("jdbc.username"),
				TestDatabase.setting("jdbc.password")));
	}

	/** Runs the tool's main class in a new folder with config.properties; returns what it printed. */
	public String run(Class tool) throws Exception {
		File dir = Files.createTempDirectory("tool").toFile();
		Properties config = new Properties();
		config.setProperty("driverClass", TestDatabase.setting("jdbc.driverClassName"));
		config.setProperty("url", url);
		config.setProperty("userName", TestDatabase.setting("jdbc.username"));
		config.setProperty("password", TestDatabase.setting("jdbc.password"));
		OutputStream out = new FileOutputStream(new File(dir, "config.properties"));
		try {
			config.store(out, null);
		} finally {
			out.close();
		}
		File log = new File(dir, "out.txt");
		// The same Java binary and classpath are used, so the tool and the JDBC driver are found.
		// The working directory is dir, where config.properties lies.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), tool.getName()).directory(dir).redirectErrorStream(true)
				.redirectOutput(log).start();
		// The exit code is not looked at. The tests judge the tool by what it left in the
		// database.
		p.waitFor();
		return new String(Files.readAllBytes(log.toPath()));
	}

	public void drop() {
		// This drops the database the connection is in, which is the tools database.
		jdbc.execute("DROP DATABASE IF EXISTS " + jdbc.queryForObject("SELECT DATABASE()", String.class));
	}
}
