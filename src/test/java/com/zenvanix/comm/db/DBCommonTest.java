/*
 * Exercises DBCommon's query and update calls against a scratch table, T_DBTEST, that is rebuilt
 * before each test. It covers plain SQL, SQL looked up by ID, the named DAOs TgDao and GDHDao, and
 * multi-statement batches. The expected error codes are -1 for an empty SQL or SQL list, -2 for an
 * empty SQL ID, -3 for an unknown SQL ID, and some nonzero database code for a failing statement.
 * Queries return a list of row maps, updates an affected-row count.
 */
package com.zenvanix.comm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import CoreFS.SA06.CoreReturnObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class DBCommonTest {

	private final DBCommon db = new DBCommon();

	@Before
	public void createTable() {
		// IF EXISTS lets the drop succeed on the first run; dropping keeps each test free of rows
		// left by an earlier one.
		db.setData("DROP TABLE IF EXISTS T_DBTEST");
		assertEquals(0, db.setData("CREATE TABLE T_DBTEST (ID INT PRIMARY KEY, NAME VARCHAR(20))").getV_errCode());
	}

	@SuppressWarnings("unchecked")
	private List<Map<Object, Object>> rows(CoreReturnObject cro) {
		// Fails with the database message when the call reported an error, before the result is
		// cast to rows.
		assertEquals(cro.getV_errMsg(), 0, cro.getV_errCode());
		return (List<Map<Object, Object>>) cro.getResult();
	}

	private int count() {
		return rows(db.getData("SELECT ID FROM T_DBTEST")).size();
	}

	private static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	private static ArrayList<Object[]> params(Object[]... items) {
		return new ArrayList<Object[]>(Arrays.asList(items));
	}

	@Test
	public void queryBySql() {
		db.setData("INSERT INTO T_DBTEST VALUES (1, 'a'), (2, 'b')");
		assertEquals(2, rows(db.getData("SELECT * FROM T_DBTEST")).size());
		// Parameters bind to the ? markers in array order, and each row map is keyed by the column
		// name, here NAME.
		assertEquals("b", rows(db.getData("TgDao", "SELECT NAME FROM T_DBTEST WHERE ID = ?", new Object[]{2})).get(0).get("NAME"));
		assertEquals(2, rows(db.getData("SELECT * FROM T_DBTEST WHERE ID > ?", new Object[]{0})).size());
		assertEquals(2, rows(db.getData("GDHDao", "SELECT * FROM T_DBTEST")).size());
		assertEquals(-1, db.getData("TgDao", "", null).getV_errCode());
	}

	@Test
	public void queryBySqlID() {
		assertEquals(2, rows(db.getDataBySqlID("ClsBaseInfo.COMMQUERY", new Object[]{"UNIT"})).size());
		assertEquals(2, rows(db.getDataBySqlID("TgDao", "ClsBaseInfo.GetDepartment")).size());
		assertEquals(-2, db.getDataBySqlID("").getV_errCode());
		CoreReturnObject cro = db.getDataBySqlID("TgDao", "NoSuch.Sql", null);
		assertEquals(-3, cro.getV_errCode());
		assertEquals("找不到指定SQL语句！\nSqlID：NoSuch.Sql！", cro.getV_errMsg());
	}

	@Test
	public void updateBySql() {
		CoreReturnObject cro = db.setData("INSERT INTO T_DBTEST VALUES (?, ?)", new Object[]{1, "a"});
		assertEquals(0, cro.getV_errCode());
		// A single update returns the affected row count, 1 here, as an Integer, so it must equal
		// the boxed 1.
		assertEquals(1, cro.getResult());
		assertEquals(1, db.setData("TgDao", "UPDATE T_DBTEST SET NAME = 'b'").getResult());
		assertEquals("b", rows(db.getData("SELECT NAME FROM T_DBTEST")).get(0).get("NAME"));

		cro = db.setData("TgDao", "INSERT INTO T_DBTEST VALUES (?, ?)", new Object[]{1, "dup"});
		// Reusing ID 1 breaks the primary key; only a nonzero code and some message are required,
		// since the exact code comes from the database.
		assertNotEquals(0, cro.getV_errCode());
		assertNotNull(cro.getV_errMsg());
		assertEquals(-1, db.setData(null).getV_errCode());
	}

	@Test
	public void updateBySqlID() {
		assertEquals(1, db.setDataBySqlID("DBCommonTest.insert", new Object[]{1, "a"}).getResult());
		assertEquals(1, db.setDataBySqlID("TgDao", "DBCommonTest.insert", new Object[]{2, "b"}).getResult());
		assertEquals(2, count());
		assertEquals(-2, db.setDataBySqlID(null).getV_errCode());
		assertEquals(-3, db.setDataBySqlID("TgDao", "NoSuch.Sql").getV_errCode());
	}

	@Test
	public void batchInOneTransaction() {
		CoreReturnObject cro = db.setData(list("INSERT INTO T_DBTEST VALUES (?, ?)", "INSERT INTO T_DBTEST VALUES (?, ?)"),
				params(new Object[]{1, "a"}, new Object[]{2, "b"}));
		assertEquals(0, cro.getV_errCode());
		// The result is the sum of the update counts, 1 + 1 = 2.
		assertEquals(2, cro.getResult());
		assertEquals(2, count());

		// The second insert of ID 3 breaks the primary key, so the whole batch, the DELETE
		// included, must be undone and the count stays at 2.
		cro = db.setData("TgDao", list("DELETE FROM T_DBTEST", "INSERT INTO T_DBTEST VALUES (3, 'c')",
				"INSERT INTO T_DBTEST VALUES (3, 'c')"), null);
		assertNotEquals(0, cro.getV_errCode());
		assertEquals(2, count());
		assertEquals(-1, db.setData(new ArrayList<String>(), null).getV_errCode());
	}

	@Test
	public void batchBySqlIDs() {
		ArrayList<String> ids = list("DBCommonTest.insert", "DBCommonTest.insert");
		assertEquals(2, db.setDataById(ids, params(new Object[]{1, "a"}, new Object[]{2, "b"})).getResult());
		assertEquals(2, count());

		// With an unknown SQL ID as the third entry the batch fails with -3, and neither row 3 nor
		// row 4 is kept, so the count stays at 2.
		ids.add("NoSuch.Sql");
		CoreReturnObject cro = db.setDataById("TgDao", ids, params(new Object[]{3, "c"}, new Object[]{4, "d"}, null));
		assertEquals(-3, cro.getV_errCode());
		assertEquals(2, count());
		assertEquals(-2, db.setDataById("TgDao", null, null).getV_errCode());
	}
}
