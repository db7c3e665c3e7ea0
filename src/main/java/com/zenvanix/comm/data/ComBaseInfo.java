package com.zenvanix.comm.data;

import CoreFS.SA06.CoreReturnObject;

import com.zenvanix.comm.db.DBCommon;

import java.util.List;
import java.util.Map;

/**
 * @Title: ComBaseInfo.java
 * @Package com.zenvanix.comm.data
 * @Description:基础类
 */
public class ComBaseInfo extends DBCommon {

	/**
	 * @Title: getBaseInfo
	 * @Description: 根据SortCode编号查询对应的基础信息
	 * @param sortCode
	 * @return CoreReturnObject
	 */
	public CoreReturnObject getBaseInfo(String sortCode) {
		// Same SqlID and parameter as ClsBaseInfo.getComBaseInfo, run on the default DAO.
		return getDataBySqlID("ClsBaseInfo.COMMQUERY", new Object[]{sortCode});
	}
	
	/**
	 * @Title: getBaseInfoList
	 * @Description: 根据SortCode编号查询对应的基础信息(List)
	 * @param sortCode
	 * @return List<Map<Object,Object>>
	 */
	public List<Map<Object, Object>> getBaseInfoList(String sortCode){
		// Unchecked cast: relies on the query result being a list of row maps, otherwise a
		// ClassCastException follows.
		return (List<Map<Object, Object>>) getBaseInfo(sortCode).getResult();
	}

	/**
	 * @Title: getDepartment
	 * @Description: 获取部门
	 * @return CoreReturnObject
	 */
	public CoreReturnObject getDepartment() {
		return getDataBySqlID("ClsBaseInfo.GetDepartment");
	}
	
	/**
	 * @Title: getDepartmentList
	 * @Description: 获取部门(List)
	 * @return List<Map<Object,Object>>
	 */
	public List<Map<Object, Object>> getDepartmentList(){
		// Same cast rule as getBaseInfoList: the result must be a list of row maps.
		return (List<Map<Object, Object>>) getDepartment().getResult();
	}

	/**
	 * @Title: getSection
	 * @Description: 获取开放部门
	 * @return CoreReturnObject
	 */
	public CoreReturnObject getSection() {
		return getDataBySqlID("ClsBaseInfo.GetSection");
	}

	/**
	 * @Title: getSectionList
	 * @Description: 获取开放部门(List)
	 * @return List<Map<Object,Object>>
	 */
	public List<Map<Object, Object>> getSectionList(){
		return (List<Map<Object, Object>>) getSection().getResult();
	}

	/**
	 * @Title: getSection
	 * @Description: 根据部门获取开放部门
	 * @param departmentId
	 * @return CoreReturnObject
	 */
	public CoreReturnObject getSection(String departmentId) {
		// Uses a different SqlID from the no-argument getSection, with departmentId as its only
		// parameter.
		return getDataBySqlID("ClsBaseInfo.GetSectionByDepartment", new Object[]{departmentId});
	}

	/**
	 * @Title: getSectionList
	 * @Description: 根据部门获取开放部门(List)
	 * @param departmentId
	 * @return List<Map<Object,Object>>
	 */
	public List<Map<Object, Object>> getSectionList(String departmentId){
		// Same cast rule: the result must be a list of row maps.
		return (List<Map<Object, Object>>) getSection(departmentId).getResult();
	}
	
	/**
	 * @Title: getDeptBySection
	 * @Description:根据开放部门获取所属分管部门
	 * @param section
	 * @return CoreReturnObject
	 */
	public CoreReturnObject getDeptBySection(String section){
		// Parameter order must match the placeholders in the getDepartmentBySectionID statement.
		Object[] params = {section};
		return getDataBySqlID("ClsBaseInfo.getDepartmentBySectionID", params);
	}
	
	
}
