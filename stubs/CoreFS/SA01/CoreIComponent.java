package CoreFS.SA01;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * @Title: CoreIComponent.java
 * @Package CoreFS.SA01
 * @Description: Stand-in for the CoreFS framework's component base, which the host that loads this
 *               library provides and which can't be had: named DAOs, a file logger and one JDBC
 *               transaction.
 */
public class CoreIComponent {

	protected CoreLogAdapter logAdapter = new CoreLogAdapter();

	private Connection transaction;

	public CoreDao getDao(String daoName) {
		return new CoreDao(daoName);
	}

	public void startTransaction(String daoName) throws SQLException {
		transaction = getDao(daoName).getConnection();
		transaction.setAutoCommit(false);
	}

	public void commit() throws SQLException {
		transaction.commit();
		transaction.close();
		transaction = null;
	}

	public static class CoreLogAdapter {
		public final CoreFileLogger filelogger = new CoreFileLogger();
	}

	public static class CoreFileLogger {
		private final Logger logger = Logger.getLogger("CoreFS");

		public void logWarn(String msg) {
			logger.warn(msg);
		}

		public void logError(String msg) {
			logger.error(msg);
		}
	}
}
