/*
 * Holds one file's bytes with its file name and folder path as plain mutable properties; the
 * getters hand back the stored array and strings themselves, without copying or checks.
 */
package com.zenvanix.comm.file;

/**
 * @Title: FileBean.java
 * @Package com.zenvanix.comm.file
 * @Description:文件类
 */
public class FileBean {

	private byte[] file;

	private String fileName;

	private String pathName;

	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] file) {
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
}
