/*
 * Generates, as text, .NET System.Data declarations for a DataTable whose columns mirror an Oracle
 * table's columns and comments. printGridColumnCode queries the data dictionary, then writes field
 * declarations, initialization with captions and names, the AddRange of columns and the addition
 * to dataSet1. main prints one such block.
 */
package com.zenvanix.comm.tools;

import CoreFS.SA06.CoreReturnObject;
import CoreFS.SA06.CoreReturnSortObject;

import com.zenvanix.comm.db.DBCommon;

import java.util.List;
import java.util.Map;

public class CodeTool extends  DBCommon{

	public static void main(String[] args) {
		CodeTool ct = new CodeTool();
		String codeStr = ct.printGridColumnCode("PLN_JGZY_M", "dtCoupPlan", 31);
		System.out.println(codeStr);
	}

	/**
	 * @param tableName 表名称
	 * @param dtName 表代码
	 * @param colBeginIndex 列开始索引
	 */
	public String printGridColumnCode(String tableName, String dtName, int colBeginIndex) {
		StringBuffer buffer  = new StringBuffer();
		
		String sql = "select t.table_name,t.comments tab_comments,c.column_name,c.comments col_comments from user_col_comments c, user_tab_comments t where c.table_name = t.table_name and t.table_name = upper(?)";
		// The table name is bound as a parameter and upper-cased in SQL, so any case matches the
		// stored name.
		CoreReturnObject cro = this.getDao("TgDao").ExcuteSortResultByQuery(sql, new Object[]{tableName});
		CoreReturnSortObject obj = (CoreReturnSortObject) cro.getResult();
		
		List list = obj.getResult();
		
		buffer.append("//table声明");
		buffer.append("\r\n");
		buffer.append("private System.Data.DataTable " + dtName + ";");
		buffer.append("\r\n");
		
		// Column numbering starts at colBeginIndex. With 31 and three rows, the fields are
		// dataColumn31, dataColumn32 and dataColumn33.
		String[] columns = new String[list.size()];
		for (int i=0; i<list.size(); ++i) {
			buffer.append("private System.Data.DataColumn dataColumn" + (i+colBeginIndex) + ";");
			buffer.append("\r\n");
		}
		
		buffer.append("\r\n//table初始化");
		buffer.append("\r\n");
		buffer.append("this." + dtName + " = new System.Data.DataTable();");
		buffer.append("\r\n");
		buffer.append("this." + dtName + ".TableName = \"" + dtName + "\";");
		buffer.append("\r\n");
		
		for (int i=0; i<list.size(); ++i) {
			Map map = (Map) list.get(i);
			
			buffer.append("this.dataColumn" + (i+colBeginIndex) + " = new System.Data.DataColumn();");
			buffer.append("\r\n");
			// Map keys are the upper-case labels of the selected columns.
			buffer.append("this.dataColumn" + (i+colBeginIndex) + ".Caption = " + "\"" + map.get("COL_COMMENTS") + "\";");
			buffer.append("\r\n");
			buffer.append("this.dataColumn" + (i+colBeginIndex) + ".ColumnName = " + "\"" + map.get("COLUMN_NAME") + "\";");
			buffer.append("\r\n");
			
			columns[i] = "this.dataColumn" + (i+colBeginIndex);
			
			buffer.append("\r\n");
		}
		buffer.append("this." + dtName + ".Columns.AddRange(new System.Data.DataColumn[] {");
		
		buffer.append("\r\n");
		for (int i=0; i<columns.length; ++i) {
			// Every entry but the last gets a trailing comma, so the generated array initializer
			// is well formed.
			buffer.append(columns[i] + (i<columns.length-1?",":""));
			buffer.append("\r\n");
		}
		
		buffer.append("});");
		buffer.append("\r\n");
		buffer.append("\r\n//添加到dataset");
		buffer.append("\r\n");
		// The generated code refers to a dataSet1 field that must already exist where the code is
		// pasted.
		buffer.append("this.dataSet1.Tables.AddRange(new System.Data.DataTable[]{this." + dtName + "});");
		buffer.append("\r\n");
		
		return buffer.toString();
	}
}
