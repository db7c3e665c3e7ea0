package com.zenvanix.comm.tools;

import java.text.DecimalFormat;

/**
 * @Title: StringTool.java
 * @Package com.zenvanix.comm.tools
 * @Description:字符串工具类
 */
public class StringTool {

	/**
	 * @Title: isNullOrEmpty
	 * @Description: 判断字符串是否为null或空串
	 * @param str
	 * @return boolean
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * @Title: formatDecimal
	 * @Description: 按格式格式化数字
	 * @param value
	 * @param pattern DecimalFormat格式，如"###.###‰"
	 * @return String
	 */
	public static String formatDecimal(double value, String pattern) {
		return new DecimalFormat(pattern).format(value);
	}
}
