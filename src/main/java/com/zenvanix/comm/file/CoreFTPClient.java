/*
 * Wraps an Apache Commons Net FTP client that reads its host and login from a properties resource
 * and adds helpers to create, test, delete and transfer remote paths. Callers get an instance from
 * newInstance, then open, upload or Download or delete, then close. The control encoding captured
 * by open is shared with upload, and several helpers leave the working directory at the root.
 */
package com.zenvanix.comm.file;

import CoreFS.SA08.CoreFileStorageImpl;

import com.zenvanix.comm.tools.StringTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;

public class CoreFTPClient extends FTPClient {
	
	public Logger logger = Logger.getLogger(CoreFTPClient.class);
	
	private String ip = null;
	
	private String userName = null;
	
	private String password = null;
	
	private String encoding = "";

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	private CoreFTPClient() {
	}

	public static CoreFTPClient newInstance() {
		return new CoreFTPClient();
	}

	private void loadPro() {
		Properties pro = new Properties();
		// The resource is found through CoreFileStorageImpl's class. An IOException is only
		// logged, so open then connects with the settings still unset.
		try (InputStream in = CoreFileStorageImpl.class.getResourceAsStream("/imagePath.properties")) {
			pro.load(in);
			ip = pro.getProperty("IP");
			userName = pro.getProperty("UserName");
			password = pro.getProperty("PWD");
		} catch (IOException e) {
			logger.error(e);
		}
	}
	
	public boolean createDir(String path) throws IOException {
		
		if (StringTool.isNullOrEmpty(path)) {
			return false;
		}
		
		// The leading slash is dropped so split yields no empty first segment. For "a/b", each
		// segment is made inside the current directory and then entered, so the tree is built one
		// level at a time.
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}

		String[] paths = path.split("/");
		String workPath = "/";
		for (int i = 0; i < paths.length; i++) {
			makeDirectory(paths[i]);
			workPath = workPath + "/" + paths[i];
			changeWorkingDirectory(workPath);
		}
		return true;
	}
	
	/**
	 * Returns whether the server accepted the change into path and then always moves back to the
	 * root. Callers lose their previous working directory.
	 */
	public boolean isPath(String path) {
		boolean flag = true;
		try {
			flag = changeWorkingDirectory(path);
			changeWorkingDirectory("/");
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	
	public boolean deletePath(String pathname) {
		try {
			// Walks the listing depth first, deleting files by full path and recursing into
			// subdirectories. The directory itself is removed at the end only if it can still be
			// entered.
			FTPFile[] files = listFiles(pathname);
			for (FTPFile f : files) {
				if (f.isDirectory()) {
					deletePath(pathname + "/" + f.getName());
					removeDirectory(pathname);
				}
				if (f.isFile()) {
					deleteFile(pathname + "/" + f.getName());
				}
			}
			if (isPath(pathname)) {
				return removeDirectory(pathname);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean open() throws Exception {
		boolean flag = true;
		try {
			if(StringTool.isNullOrEmpty(ip)) {
				loadPro();
			}
			connect(ip);
			flag = login(userName, password);
			encoding = getControlEncoding();
			setBufferSize(1024);
	        setFileType(BINARY_FILE_TYPE);
		} catch (Exception e) {
			throw e;
		}
		return flag;
	}
	
	public boolean close() throws Exception {
		boolean flag = true;
		try {
			if(isConnected()) {
				logout();
				disconnect();
			}
		} catch (Exception e) {
			throw e;
		}
		return flag;
	}
	
	public void upload(byte[] file,String fileName,String pathName) throws Exception {
		try {
			InputStream input = new ByteArrayInputStream(file);
				boolean flag = changeWorkingDirectory(pathName);
				if(!flag) {
					createDir(pathName);
				}
				// The name's bytes in the platform default charset are re-read in the control
				// encoding captured by open, so open must run first.
				boolean stored = storeFile(new String(fileName.getBytes(),encoding), input);
				input.close();
				// 换回根目录
				changeWorkingDirectory("/");
				if(!stored) {
					throw new IOException(getReplyString());
				}
		} catch (Exception e) {
			throw e;
		}
	}
	
	public byte[] Download(String fileName) throws Exception {
		InputStream is = null;
		byte[] bytes = null;
		try {
			is = retrieveFileStream(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int count = 0;
			byte[] buffer = new byte[1024];
			while ((count = is.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			bytes = out.toByteArray();
			out.close();
			is.close();
			// Completes the transfer reply that retrieveFileStream leaves pending, so the next
			// command on this connection reads its own reply.
			completePendingCommand();
		} catch (Exception e) {
			throw e;
		}
		return bytes;
	}
}
