/*
 * Runs the SqlID ClsBaseInfo.COMMQUERY on the default DAO, with the sort code as its only
 * parameter.
 */
package com.zenvanix.comm.db;

import CoreFS.SA06.CoreReturnObject;

/**
 * @Title: ClsBaseInfo.java
 * @Package com.zenvanix.comm.db
 * @Description:DB类
 */
public class ClsBaseInfo extends DBCommon{

	
	public CoreReturnObject getComBaseInfo(String sortCode){
		return getDataBySqlID("ClsBaseInfo.COMMQUERY", new Object[]{sortCode});
	}
}
