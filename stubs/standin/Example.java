/*
 * Looks up base info with the sort code, department and section arguments, then uploads the local
 * file, if one is named, to the FTP folder, downloads and deletes that folder, and prints each
 * call's error fields and list rows.
 */
package standin;

import CoreFS.SA06.CoreReturnObject;

import com.zenvanix.comm.converter.CoreConverter;
import com.zenvanix.comm.data.ComBaseInfo;
import com.zenvanix.comm.db.ClsBaseInfo;
import com.zenvanix.comm.file.FileBean;
import com.zenvanix.comm.file.FtpStorage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Title: Example.java
 * @Package standin
 * @Description: The example: does the CoreFS host's part, creating the components, and calls them
 *               with values from its arguments, printing what comes back. The FTP calls need the FTP
 *               stand-in running.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		if (args.length < 5) {
			System.out.println("usage: Example <sortCode> <departmentId> <sectionId[,sectionId...]> <ftpFolder> <localFile>");
			return;
		}
		ComBaseInfo info = new ComBaseInfo();
		print("getBaseInfo(" + args[0] + ")", info.getBaseInfo(args[0]));
		print("ClsBaseInfo.getComBaseInfo(" + args[0] + ")", new ClsBaseInfo().getComBaseInfo(args[0]));
		print("getDepartment()", info.getDepartment());
		print("getSection()", info.getSection());
		print("getSection(" + args[1] + ")", info.getSection(args[1]));
		print("getDeptBySection(" + args[2] + ")", info.getDeptBySection(args[2]));
		System.out.println("toSqlConditionString: " + CoreConverter.toSqlConditionString("sectionId", args[2].split(",")));

		FtpStorage ftp = new FtpStorage();
		ArrayList<HashMap<Object, Object>> files = null;
		if (args[4].length() > 0) {
			File local = new File(args[4]);
			HashMap<Object, Object> file = new HashMap<Object, Object>();
			file.put("file", Files.readAllBytes(local.toPath()));
			file.put("fileName", local.getName());
			file.put("pathName", args[3]);
			files = new ArrayList<HashMap<Object, Object>>();
			files.add(file);
		}
		print("upload", ftp.upload(files));
		print("download(" + args[3] + ")", ftp.download(args[3]));
		print("delete(" + args[3] + ")", ftp.delete(args[3]));
	}

	private static void print(String call, CoreReturnObject cro) {
		System.out.println(call + ": v_errCode=" + cro.getV_errCode() + ", v_errMsg=" + cro.getV_errMsg());
		if (cro.getResult() instanceof List) {
			for (Object row : (List<?>) cro.getResult()) {
				if (row instanceof FileBean) {
					FileBean bean = (FileBean) row;
					row = bean.getPathName() + "/" + bean.getFileName() + " (" + bean.getFile().length + " bytes)";
				}
				System.out.println("  " + row);
			}
		}
	}
}
