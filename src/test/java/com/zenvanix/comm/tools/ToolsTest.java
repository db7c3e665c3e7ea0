/*
 * Checks small helper tools and the sample program. Standard output goes to a UTF-8 buffer before
 * each test and is restored after, so printed text can be compared.
 */
package com.zenvanix.comm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvanix.comm.converter.CoreConverter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ToolsTest {

	private final PrintStream stdout = System.out;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void captureOut() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private String printed() throws Exception {
		return out.toString("UTF-8");
	}

	@Test
	public void inCondition() {
		// The field name sectionId becomes the column SECTIONID, and the quote in b'c is doubled
		// to b''c inside the IN list.
		assertEquals(" AND SECTIONID IN('a','b''c')", CoreConverter.toSqlConditionString("sectionId", new String[]{"a", "b'c"}));
	}

	@Test
	public void gridColumnCode() {
		// Each column of pln_jgzy_m gets a numbered dataColumn with a caption and a column name,
		// joined by CR LF; four columns are expected, so dataColumn5 must not appear.
		String code = new CodeTool().printGridColumnCode("pln_jgzy_m", "dtPlan", 1);
		assertTrue(code.contains("this.dataColumn1.Caption = \"计划号\";\r\nthis.dataColumn1.ColumnName = \"PLAN_NO\";"));
		assertTrue(code.contains("this.dataColumn4.ColumnName = \"PLAN_WEIGHT\";"));
		assertFalse(code.contains("dataColumn5"));
	}

	@Test
	public void perMilleFromMain() throws Exception {
		com.zenvanix.comm.Test.main(new String[0]);
		// main prints a single number formatted per mille, 1.23‰.
		assertEquals("1.23‰", printed().trim());
	}

	@Test
	public void sampleCalls() throws Exception {
		com.zenvanix.comm.Test test = new com.zenvanix.comm.Test();
		test.test();
		assertTrue(printed(), printed().startsWith("PD0002" + System.lineSeparator()));
		assertTrue(printed().contains("select name,age from test where name = ? and age = ?"));
		assertNull(test.test1());
	}
}
