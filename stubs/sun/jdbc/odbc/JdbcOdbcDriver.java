/*
 * Stand-in for the JDBC-ODBC bridge of old JDKs (sun.jdbc.odbc.JdbcOdbcDriver), which no current
 * JDK has. It takes only jdbc:odbc: URLs and opens the Access file they name with the UCanAccess
 * JDBC driver:
 * - a DSN-less string, "Driver={...};DBQ=<path>", opens <path>;
 * - a data source name is looked up in the ini file named by the ODBCINI environment variable,
 *   else ~/.odbc.ini: section [name], key DBQ.
 */
package sun.jdbc.odbc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
	private static final String PREFIX = "jdbc:odbc:";

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String source = url.substring(PREFIX.length());
		String path = source.indexOf('=') >= 0 ? dbq(source.split(";"), null) : dsnPath(source);
		// ODBC takes an empty user or password as none given
		Properties props = new Properties();
		for (String key : info.stringPropertyNames())
			if (!info.getProperty(key).isEmpty())
				props.setProperty(key, info.getProperty(key));
		return DriverManager.getConnection("jdbc:ucanaccess://" + path, props);
	}

	/** The DBQ value among key=value entries; with a section, only the entries under [section]. */
	private static String dbq(String[] entries, String section) {
		boolean inSection = section == null;
		for (String entry : entries) {
			String s = entry.trim();
			if (s.startsWith("["))
				inSection = section != null && s.equals("[" + section + "]");
			else if (inSection && s.indexOf('=') > 0
					&& s.substring(0, s.indexOf('=')).trim().equalsIgnoreCase("DBQ"))
				return s.substring(s.indexOf('=') + 1).trim();
		}
		return null;
	}

	private static String dsnPath(String dsn) throws SQLException {
		String ini = System.getenv("ODBCINI");
		File f = ini != null ? new File(ini) : new File(System.getProperty("user.home"), ".odbc.ini");
		String path = null;
		try {
			if (f.isFile())
				path = dbq(Files.readAllLines(f.toPath()).toArray(new String[0]), dsn);
		} catch (IOException e) {
			throw new SQLException("Cannot read " + f + ": " + e.getMessage());
		}
		if (path == null)
			throw new SQLException("Data source name not found: " + dsn);
		return path;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
