/*
 * Implements the storage interface on top of CoreFTPClient, opening a fresh connection for each
 * call and closing it in finally. Upload turns request maps into FileBeans and stores them in
 * order, deleting those already stored if one fails. Download and delete accept either a directory
 * or a single file path. Failures are reported through the error code and message of the returned
 * CoreReturnObject and are not thrown.
 */
package com.zenvanix.comm.file;

import CoreFS.SA01.CoreIComponent;
import CoreFS.SA06.CoreReturnObject;

import com.zenvanix.comm.tools.StringTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public class FtpStorage extends CoreIComponent implements IFtpStorage{

	@Override
	public CoreReturnObject upload(ArrayList<HashMap<Object, Object>> files) {
		
		CoreReturnObject cro = new CoreReturnObject();
		
		// A null list returns only a message and leaves the error code untouched.
		if(files == null) {
			cro.setV_errMsg("上传文件不能为空！");
			return cro;
		}
		
		CoreFTPClient ftp = CoreFTPClient.newInstance();
		ArrayList<FileBean> list = convert(files);
		
		try {
			if(!ftp.open()) {
				throw new Exception(ftp.getReplyString());
			}
			// Counts finished uploads so the rollback deletes exactly the first upCount entries.
			// For three files where the third fails, upCount is 2 and only those two are removed.
			// Errors during rollback are ignored.
			int upCount = 0;
			try {
				for (int i = 0; i < list.size(); i++) {
					ftp.upload(list.get(i).getFile(),list.get(i).getFileName(),list.get(i).getPathName());
					upCount++;
				}
			} catch (Exception ex) {
				// roll back the files already uploaded
				try {
					for (int i = 0; i < upCount; i++) {
						ftp.deleteFile(list.get(i).getPathName() + "/" + list.get(i).getFileName());
					}
				} catch (Exception r) {
				}
				cro.setV_errCode(-1);
				cro.setV_errMsg("上传图片失败，请稍后重试！");
				return cro;
			}
		} catch (Exception e) {
			cro.setV_errCode(-1);
			cro.setV_errMsg("上传图片失败，请稍后重试！");
		} finally {
			if(ftp.isConnected()) {
				try {
					ftp.close();
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		}
		return cro;
	}

	@Override
	public CoreReturnObject download(String pathname) {
		
		CoreReturnObject cro = new CoreReturnObject();
		
		if(StringTool.isNullOrEmpty(pathname)) {
			cro.setV_errMsg("下载路径不能为空！");
			return cro;
		}
		
		List<FileBean> result = new ArrayList<FileBean>();
		CoreFTPClient ftp = CoreFTPClient.newInstance();
		try {
			if(!ftp.open()) {
				throw new Exception(ftp.getReplyString());
			}
			String path = "";
			FTPFile[] files = ftp.listFiles(pathname);
			if(files != null && files.length > 0) {
				if(ftp.isPath(pathname)) {
					path = pathname;
				}else {
					// For a file path, the listing and the downloads use its parent. "img/a/b.jpg"
					// splits into three parts, and dropping "b.jpg" plus its slash (6 chars) gives
					// "img/a".
					String[] args = pathname.split("/");
					if(args.length > 1) {
						path = pathname.substring(0,pathname.length() - (args[args.length - 1].length() + 1));
					}
				}
				for (FTPFile ff : files) {
					if (ff.isFile()) {
						FileBean bean = new FileBean();
						byte[] bFile = ftp.Download(path + "/" + ff.getName());
						bean.setFile(bFile);
						// re-decode the name from the control encoding as GB2312
						bean.setFileName(new String(ff.getName().getBytes(ftp.getEncoding()),"gb2312"));
						bean.setPathName(path);
						System.out.println(bean.getFileName() + "   " + bean.getFile().length);
						result.add(bean);
					}
				}
			}
		} catch (Exception e) {
			cro.setV_errCode(-1);
			cro.setV_errMsg("下载失败！");
		} finally {
			if(ftp.isConnected()) {
				try {
					ftp.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The list is attached even after a failure, so callers may receive the files read before
		// the error.
		cro.setResult(result);
		return cro;
	}

	@Override
	public CoreReturnObject delete(String pathname) {
		
		CoreReturnObject cro = new CoreReturnObject();
		
		if(StringTool.isNullOrEmpty(pathname)) {
			cro.setV_errMsg("路径不能为空！");
			return cro;
		}
		
		CoreFTPClient ftp = CoreFTPClient.newInstance();
		try {
			if(!ftp.open()) {
				throw new Exception(ftp.getReplyString());
			}
			if(ftp.isPath(pathname)) {
				boolean flag = ftp.deletePath(pathname);
				if(!flag) {
					cro.setV_errCode(-1);
					cro.setV_errMsg("删除失败！");
				}
			}else {
				// For a file, the parent is rebuilt as in download, and the last segment's
				// platform-default bytes are re-read in the control encoding. "b.jpg" with no
				// slash becomes "/b.jpg".
				String path = "";
				String[] args = pathname.split("/");
				if(args.length > 1) {
					path = pathname.substring(0,pathname.length() - (args[args.length - 1].length() + 1));
				}
				if(args.length > 0) {
					path = path + "/" + new String(args[args.length - 1].getBytes(),ftp.getControlEncoding());
				}
				if(!StringTool.isNullOrEmpty(path) && !ftp.deleteFile(path)) {
					cro.setV_errCode(-1);
					cro.setV_errMsg("删除失败！");
				}
			}
		} catch (Exception e) {
			cro.setV_errCode(-1);
			cro.setV_errMsg("删除失败！");
		}finally {
			if(ftp.isConnected()) {
				try {
					ftp.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return cro;
	}

	/**
	 * Keeps the input order, and a null list yields null.
	 */
	private static ArrayList<FileBean> convert(ArrayList<HashMap<Object, Object>> list) {

		ArrayList<FileBean> result = null;
		
		if (list != null) {
			result = new ArrayList<FileBean>();
			for (HashMap ht : list) {
				FileBean bean = hashMapToBean(ht);
				result.add(bean);
			}
			return result;
		} else {
			return result;
		}
	}
	
	/**
	 * Reads the key "file" as byte[] and the keys "fileName" and "pathName" through toString. A
	 * null or empty map yields null, which makes that entry's upload throw and trigger the
	 * rollback.
	 */
	private static FileBean hashMapToBean(HashMap<Object, Object> ht) {
		
		FileBean bean = null;
		
		if (ht != null && ht.size() > 0) {

			bean = new FileBean();

			if (ht.keySet().contains("file")) {
				bean.setFile((byte[]) ht.get("file"));
			}

			if (ht.keySet().contains("fileName")) {
				bean.setFileName(ht.get("fileName").toString());
			}

			if (ht.keySet().contains("pathName")) {
				bean.setPathName(ht.get("pathName").toString());
			}
		}

		return bean;
	}

}
