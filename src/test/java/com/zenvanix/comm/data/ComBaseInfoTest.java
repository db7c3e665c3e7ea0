/*
 * Checks ComBaseInfo's lookups against the rows loaded into the test database. These are base info
 * by sort code, all departments, sections (all or of one department) and the department of a
 * section. Each check reads one column from a result list and compares the values in order.
 */
package com.zenvanix.comm.data;

import static org.junit.Assert.assertEquals;

import com.zenvanix.comm.db.ClsBaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ComBaseInfoTest {

	private final ComBaseInfo info = new ComBaseInfo();

	/**
	 * Takes one column from each row in list order; a row without that column adds null, so its
	 * position still shows in the printed list.
	 */
	private static List<Object> column(List<Map<Object, Object>> rows, String name) {
		List<Object> values = new ArrayList<Object>();
		for (Map<Object, Object> row : rows) {
			values.add(row.get(name));
		}
		return values;
	}

	@Test
	public void baseInfoBySortCode() {
		assertEquals("[KG, T]", column(info.getBaseInfoList("UNIT"), "CODE").toString());
		// getBaseInfoList must give the same rows as the result of the lower-level ClsBaseInfo
		// query for the same sort code.
		assertEquals(info.getBaseInfoList("SHIFT"), new ClsBaseInfo().getComBaseInfo("SHIFT").getResult());
	}

	@Test
	public void departmentsAndSections() {
		assertEquals("[D01, D02]", column(info.getDepartmentList(), "DEPARTMENTID").toString());
		assertEquals("[S0101, S0102, S0201]", column(info.getSectionList(), "SECTIONID").toString());
		assertEquals("[S0101, S0102]", column(info.getSectionList("D01"), "SECTIONID").toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void departmentOfSection() {
		List<Map<Object, Object>> rows = (List<Map<Object, Object>>) info.getDeptBySection("S0201").getResult();
		assertEquals("[D02]", column(rows, "DEPARTMENTID").toString());
	}
}
