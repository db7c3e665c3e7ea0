/*
 * Builds an SQL fragment such as " AND COL IN('a','b')", upper-casing the column and doubling
 * single quotes in each value.
 */
package com.zenvanix.comm.converter;

/**
 * @Title: CoreConverter.java
 * @Package com.zenvanix.comm.converter
 * @Description:转换器
 */
public class CoreConverter {
	public static String toSqlConditionString(String column,String[] args){
		StringBuffer str = new StringBuffer();
		str.append(" AND ").append(column.toUpperCase()).append(" IN(");
		for(String arg : args){
			// 单引号转义，防止SQL注入
			str.append("'").append(arg == null ? null : arg.replace("'", "''")).append("',");
		}
		// Drops the comma after the last value; an empty args array leaves none, so this throws.
		str.deleteCharAt(str.lastIndexOf(","));
		str.append(")");
		return str.toString();
	}
}
