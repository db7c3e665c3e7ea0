/*
 * Runs plain JDBC for a DAO name. getConnection looks up that name's url, user and password in
 * /dao.properties, which is loaded once when the class loads, and on the first connection to each
 * url it runs the comma-separated init scripts. The Excute methods bind parameters by position
 * through prepare. They report SQL failures in the return object's error fields, except
 * ExcuteNonQuery, which throws them.
 */
package CoreFS.SA01;

import CoreFS.SA06.CoreReturnObject;
import CoreFS.SA06.CoreReturnSortObject;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * @Title: CoreDao.java
 * @Package CoreFS.SA01
 * @Description: Stand-in for the DAO that the CoreFS framework hands out by name: plain JDBC on the
 *               url, user and password that /dao.properties gives that name. The scripts named by
 *               its init setting run once on the first connection to each url.
 */
public class CoreDao {

	private static final Properties settings = new Properties();

	private static final Set<String> initialized = new HashSet<String>();

	static {
		try (InputStream in = CoreDao.class.getResourceAsStream("/dao.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private final String name;

	public CoreDao(String name) {
		this.name = name;
	}

	public Connection getConnection() throws SQLException {
		String url = settings.getProperty(name + ".url");
		Connection conn = DriverManager.getConnection(url, settings.getProperty(name + ".user"),
				settings.getProperty(name + ".password"));
		synchronized (initialized) {
			if (initialized.add(url)) {
				try (Statement sta = conn.createStatement()) {
					for (String script : settings.getProperty("init", "").split(",")) {
						if (script.trim().length() > 0) {
							sta.execute("RUNSCRIPT FROM 'classpath:/" + script.trim() + "' CHARSET 'UTF-8'");
						}
					}
				}
			}
		}
		return conn;
	}

	public CoreReturnObject ExcuteSortResultByQuery(String sql) {
		return ExcuteSortResultByQuery(sql, null);
	}

	public CoreReturnObject ExcuteSortResultByQuery(String sql, Object[] params) {
		CoreReturnObject cro = new CoreReturnObject();
		try (Connection conn = getConnection();
				PreparedStatement psta = prepare(conn, sql, params);
				ResultSet rs = psta.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			CoreReturnSortObject rows = new CoreReturnSortObject();
			while (rs.next()) {
				Map<Object, Object> row = new LinkedHashMap<Object, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i), rs.getObject(i));
				}
				rows.add(row);
			}
			cro.setResult(rows);
		} catch (SQLException e) {
			cro.setV_errCode(e.getErrorCode());
			cro.setV_errMsg(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject ExcuteNonQuery(String sql) throws SQLException {
		return ExcuteNonQuery(sql, null);
	}

	public CoreReturnObject ExcuteNonQuery(String sql, Object[] params) throws SQLException {
		CoreReturnObject cro = new CoreReturnObject();
		try (Connection conn = getConnection(); PreparedStatement psta = prepare(conn, sql, params)) {
			cro.setResult(psta.executeUpdate());
		}
		return cro;
	}

	public CoreReturnObject ExcuteTransction(ArrayList<String> sqllist) {
		return ExcuteTransction(sqllist, null);
	}

	/**
	 * Runs every statement in one transaction, statement i with params i; one failure undoes all.
	 */
	public CoreReturnObject ExcuteTransction(ArrayList<String> sqllist, ArrayList<Object[]> params) {
		CoreReturnObject cro = new CoreReturnObject();
		try (Connection conn = getConnection()) {
			conn.setAutoCommit(false);
			try {
				int count = 0;
				for (int i = 0; i < sqllist.size(); i++) {
					try (PreparedStatement psta = prepare(conn, sqllist.get(i),
							params != null && i < params.size() ? params.get(i) : null)) {
						count += psta.executeUpdate();
					}
				}
				conn.commit();
				cro.setResult(count);
			} catch (SQLException e) {
				conn.rollback();
				throw e;
			}
		} catch (SQLException e) {
			cro.setV_errCode(e.getErrorCode());
			cro.setV_errMsg(e.getMessage());
		}
		return cro;
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement psta = conn.prepareStatement(sql);
		for (int i = 0; params != null && i < params.length; i++) {
			psta.setObject(i + 1, params[i]);
		}
		return psta;
	}
}
