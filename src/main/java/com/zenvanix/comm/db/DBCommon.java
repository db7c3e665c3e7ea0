package com.zenvanix.comm.db;

import CoreFS.SA01.CoreIComponent;
import CoreFS.SA06.CoreReturnObject;
import CoreFS.SA08.CoreXmlSqlParsersFactory;
import CoreFS.SC01.CoreConstantData;

import com.zenvanix.comm.tools.StringTool;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * @Title: DBCommon.java
 * @Package com.zenvanix.comm.db
 * @Description:DB公用类
 */
public class DBCommon extends CoreIComponent {

	/**
	 * @Title: getData
	 * @Description: 根据sql语句查询数据
	 * @param sql
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getData(String sql) {
		// Every overload without daoName runs on CoreConstantData.sysbeanstr.
		return getData(CoreConstantData.sysbeanstr, sql, null);
	}

	/**
	 * @Title: getData
	 * @Description: 根据sql语句查询数据
	 * @param daoName
	 * @param sql
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getData(String daoName, String sql) {
		return getData(daoName, sql, null);
	}

	/**
	 * @Title: getData
	 * @Description: 根据sql语句查询数据
	 * @param sql
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getData(String sql, Object[] params) {
		return getData(CoreConstantData.sysbeanstr, sql, params);
	}

	/**
	 * @Title: getData
	 * @Description: 根据sql语句查询数据
	 * @param daoName
	 * @param sql
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getData(String daoName, String sql, Object[] params) {
		CoreReturnObject cro = new CoreReturnObject();
		// Error codes used in this class: -1 for empty SQL, -2 for a missing SqlID, -3 for a SqlID
		// with no statement. Each returns before any DAO is touched.
		if (StringTool.isNullOrEmpty(sql)) {
			cro.setV_errCode(-1);
			cro.setV_errMsg("SQL语句不能为空！");
			return cro;
		}
		// A null and an empty params array both take the no-parameter call, so an empty array
		// never reaches the parameterised one.
		if (params == null || params.length == 0) {
			cro = getDao(daoName).ExcuteSortResultByQuery(sql);
		} else {
			cro = getDao(daoName).ExcuteSortResultByQuery(sql, params);
		}
		return cro;
	}

	/**
	 * @Title: getDataBySqlID
	 * @Description: 根据SqlID查询数据
	 * @param sqlID
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getDataBySqlID(String sqlID) {
		return getDataBySqlID(CoreConstantData.sysbeanstr, sqlID, null);
	}

	/**
	 * @Title: getDataBySqlID
	 * @Description: 根据SqlID查询数据
	 * @param daoName
	 * @param sqlID
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getDataBySqlID(String daoName, String sqlID) {
		return getDataBySqlID(daoName, sqlID, null);
	}

	/**
	 * @Title: getDataBySqlID
	 * @Description: 根据SqlID查询数据
	 * @param sqlID
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getDataBySqlID(String sqlID, Object[] params) {
		return getDataBySqlID(CoreConstantData.sysbeanstr, sqlID, params);
	}

	/**
	 * @Title: getDataBySqlID
	 * @Description: 根据SqlID查询数据（Dao自定义）
	 * @param daoName
	 * @param sqlID
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject getDataBySqlID(String daoName, String sqlID, Object[] params) {
		CoreReturnObject cro = new CoreReturnObject();
		if (StringTool.isNullOrEmpty(sqlID)) {
			cro.setV_errCode(-2);
			cro.setV_errMsg("未指定SqlID！");
			return cro;
		}
		// sqlID is known to be non-empty here, so the trim in the -3 message below cannot fail on
		// null.
		String sql = CoreXmlSqlParsersFactory.getSql(sqlID);
		if (StringTool.isNullOrEmpty(sql)) {
			cro.setV_errCode(-3);
			cro.setV_errMsg("找不到指定SQL语句！\n" + "SqlID：" + sqlID.trim() + "！");
			return cro;
		}
		return getData(daoName, sql, params);
	}

	/**
	 * @Title: setData
	 * @Description: 执行更新数据SQL语句
	 * @param sql
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setData(String sql) {
		return setData(CoreConstantData.sysbeanstr, sql, null);
	}

	/**
	 * @Title: setData
	 * @Description: 执行更新数据SQL语句
	 * @param daoName
	 * @param sql
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setData(String daoName, String sql) {
		return setData(daoName, sql, null);
	}

	/**
	 * @Title: setData
	 * @Description: 执行更新数据SQL语句
	 * @param sql
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setData(String sql, Object[] params) {
		return setData(CoreConstantData.sysbeanstr, sql, params);
	}

	/**
	 * @Title: setData
	 * @Description: 执行更新数据SQL语句
	 * @param daoName
	 * @param sql
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setData(String daoName, String sql, Object[] params) {
		CoreReturnObject cro = new CoreReturnObject();
		if (StringTool.isNullOrEmpty(sql)) {
			cro.setV_errCode(-1);
			cro.setV_errMsg("SQL语句不能为空！");
			return cro;
		}
		try {
			if (params == null || params.length == 0) {
				// Only SQLException is caught below; any other exception reaches the caller.
				cro = getDao(daoName).ExcuteNonQuery(sql);
			} else {
				cro = getDao(daoName).ExcuteNonQuery(sql, params);
			}
			
			// Overwrites whatever result the DAO set with 1. If the DAO throws, cro is still the
			// fresh object from the start, with its error fields set from the exception.
			cro.setResult(1);
		} catch (SQLException sqle) {
			cro.setV_errCode(sqle.getErrorCode());
			cro.setV_errMsg(sqle.getMessage());
			logAdapter.filelogger.logError("DBCommon.setData(String sql, Object[] params) "
					+ sqle.getMessage());  
		}
		return cro;
	}

	/**
	 * @Title: setDataBySqlID
	 * @Description: 根据SqlID执行更新数据SQL语句
	 * @param sqlID
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setDataBySqlID(String sqlID) {
		return setDataBySqlID(CoreConstantData.sysbeanstr, sqlID, null);
	}

	/**
	 * @Title: setDataBySqlID
	 * @Description: 根据SqlID执行更新数据SQL语句
	 * @param daoName
	 * @param sqlID
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setDataBySqlID(String daoName, String sqlID) {
		return setDataBySqlID(daoName, sqlID, null);
	}

	/**
	 * @Title: setDataBySqlID
	 * @Description: 根据SqlID执行更新数据SQL语句
	 * @param sqlID
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setDataBySqlID(String sqlID, Object[] params) {
		return setDataBySqlID(CoreConstantData.sysbeanstr, sqlID, params);
	}

	/**
	 * @Title: setDataBySqlID
	 * @Description: 根据SqlID执行更新数据SQL语句
	 * @param daoName
	 * @param sqlID
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setDataBySqlID(String daoName, String sqlID, Object[] params) {
		CoreReturnObject cro = new CoreReturnObject();
		if (StringTool.isNullOrEmpty(sqlID)) {
			cro.setV_errCode(-2);
			cro.setV_errMsg("未指定SqlID！");
			return cro;
		}
		String sql = CoreXmlSqlParsersFactory.getSql(sqlID);
		if (StringTool.isNullOrEmpty(sql)) {
			cro.setV_errCode(-3);
			cro.setV_errMsg("找不到指定SQL语句！\n" + "SqlID：" + sqlID.trim() + "！");
			return cro;
		}
		return setData(daoName, sql, params);
	}

	// sqllist存储执行语句，params存储对应所有语句的参数，顺序对应。

	/**
	 * @Title: setData
	 * @Description: 执行更新数据SQL语句 (批量)
	 * @param sqllist
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setData(ArrayList<String> sqllist, ArrayList<Object[]> params) {
		return setData(CoreConstantData.sysbeanstr, sqllist, params);
	}

	/**
	 * @Title: setData
	 * @Description: 执行更新数据SQL语句 (批量)
	 * @param daoName
	 * @param sqllist
	 * @param params
	 * @return CoreReturnObject
	 */
	protected CoreReturnObject setData(String daoName, ArrayList<String> sqllist, ArrayList<Object[]> params) {
		CoreReturnObject cro = new CoreReturnObject();
		// sqllist and params are index-aligned: entry i of params belongs to statement i.
		if (sqllist == null || sqllist.size() == 0) {
			cro.setV_errCode(-1);
			cro.setV_errMsg("SQL语句不能为空！");
			return cro;
		}
		// With null or empty params, the whole list runs without parameters, even if some
		// statements contain placeholders.
		if (params == null || params.size() == 0) {
			cro = getDao(daoName).ExcuteTransction(sqllist);
		} else {
			cro = getDao(daoName).ExcuteTransction(sqllist, params);
		}
		// The result is the number of statements submitted, not the number of rows affected. It is
		// set whatever the DAO returned.
		cro.setResult(sqllist.size());
		return cro;
	}

	/**
	 * @Title: setDataById
	 * @Description: 批量更新数据SqlID语句
	 * @param sqlIDlist
	 * @param params
	 * @return CoreReturnObject
	 */
	public CoreReturnObject setDataById(ArrayList<String> sqlIDlist, ArrayList<Object[]> params) {
		// Every id is resolved before anything runs, so the first unresolved id returns -3 and no
		// statement executes. This overload always uses the default DAO.
		CoreReturnObject cro = new CoreReturnObject();
		if (sqlIDlist == null || sqlIDlist.size() == 0) {
			cro.setV_errCode(-2);
			cro.setV_errMsg("未指定SqlID！");
			return cro;
		}
		ArrayList<String> sqllist = new ArrayList<String>();
		for (int i = 0; i < sqlIDlist.size(); i++) {
			String sql = CoreXmlSqlParsersFactory.getSql(sqlIDlist.get(i));
			if (StringTool.isNullOrEmpty(sql)) {
				cro.setV_errCode(-3);
				cro.setV_errMsg("找不到指定SQL语句！\n" + "SqlID：" + (sqlIDlist.get(i)).trim() + "！");
				return cro;
			}
			sqllist.add(sql);
		}
		return setData(sqllist, params);
	}

	/**
	 * @Title: setDataById
	 * @Description: 执行更新数据SqlID语句
	 * @param daoName
	 * @param sqlIDlist
	 * @param params
	 * @return CoreReturnObject
	 */
	public CoreReturnObject setDataById(String daoName, ArrayList<String> sqlIDlist, ArrayList<Object[]> params) {
		// Same resolve-all-first rule as the overload above, but the batch runs on the named DAO.
		CoreReturnObject cro = new CoreReturnObject();
		if (sqlIDlist == null || sqlIDlist.size() == 0) {
			cro.setV_errCode(-2);
			cro.setV_errMsg("未指定SqlID！");
			return cro;
		}
		ArrayList<String> sqllist = new ArrayList<String>();
		for (int i = 0; i < sqlIDlist.size(); i++) {
			String sql = CoreXmlSqlParsersFactory.getSql(sqlIDlist.get(i));
			if (StringTool.isNullOrEmpty(sql)) {
				cro.setV_errCode(-3);
				cro.setV_errMsg("找不到指定SQL语句！\n" + "SqlID：" + (sqlIDlist.get(i)).trim() + "！");
				return cro;
			}
			sqllist.add(sql);
		}
		return setData(daoName, sqllist, params);
	}
}
