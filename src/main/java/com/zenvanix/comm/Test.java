/*
 * Exercises framework helpers by hand: main prints a formatted decimal, testFTP downloads through
 * FtpStorage, test1 opens and commits a transaction, and test runs raw JDBC against two named
 * DAOs. test first reads one DAO's rows with a plain Statement and closes them. It then runs a
 * parameterized query on a second connection with auto-commit off, calls check, and commits.
 */
package com.zenvanix.comm;

import CoreFS.SA06.CoreReturnObject;

import com.zenvanix.comm.db.DBCommon;
import com.zenvanix.comm.file.FtpStorage;
import com.zenvanix.comm.tools.StringTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Test extends DBCommon {

	public static void main(String[] args) throws Exception {
		System.out.println(StringTool.formatDecimal(0.00123, "###.###‰"));
	}
	
	
	public void testFTP(){
		FtpStorage ftp = new FtpStorage();
		ftp.download("Image");
	}

	public CoreReturnObject test1() throws Exception{
		// commit ends the transaction that startTransaction opens here, so the two calls must stay
		// in this order.
		startTransaction("tm");
        commit();
        return null;
	}
	
	public CoreReturnObject test() throws Exception{
		Connection conn1 = getDao("GDHDao").getConnection();
		Statement  sta1 = conn1.createStatement();
		ResultSet  rs1 = sta1.executeQuery("SELECT * FROM JTQZB_pdflow where testdate>'2015-03-01 00:00:00'");
		while(rs1.next()){
			System.out.println(rs1.getString(1));
		}
		rs1.close();
		sta1.close();
		conn1.close();//保证此次配置文件中获取的连接池必须关闭，归还到连接池			
		
		Connection conn = null;
		try{
			conn = getDao("TgDao").getConnection();
			// With auto-commit off, the statements below take effect together at commit, or are
			// undone by the rollback in the SQLException handler.
			conn.setAutoCommit(false);
			String sql = "select name,age from test where name = ? and age = ?";
			PreparedStatement psta = conn.prepareStatement(sql);
			psta.setString(1, "aaa");
			psta.setInt(2, 20);
			ResultSet rs = psta.executeQuery();//查询方式
			String flag = "";
			// flag keeps only the last row's name; with no rows it stays empty.
			while(rs.next()){
				flag = rs.getString(1);
				rs.getInt(2);
			}
			rs.close();//释放
			psta.close();
			// check logs a warning and always returns true, so this branch always runs.
			if(check(conn)){
				sql = "update";
				psta = conn.prepareStatement(sql);
				psta.setString(1, "aaa");
				psta.setInt(2, 20);
				psta.executeUpdate();
				psta.close();
				
				Statement sta = conn.createStatement();//直接执行SQL文方式
				sta.executeQuery(sql);
				sta.close();
			}
			conn.commit();
		}catch(SQLException sqlex){
			System.out.println(sqlex.getMessage());
			try{
				if(conn!=null){
					conn.rollback();
				}
			}catch(Exception ex1){
				
			}
		}catch(Exception ex){
			// Other exceptions are only printed, with no rollback, but the finally block still
			// closes the connection.
			System.out.println(ex.getMessage());
		}finally{
			if(conn!=null && !conn.isClosed()){
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}//保证此次配置文件中获取的连接池必须关闭，归还到连接池			
			}
		}
		return new CoreReturnObject();
	}
	
	public boolean check(Connection conn){
		logAdapter.filelogger.logWarn("");
		return true;
	}
}
