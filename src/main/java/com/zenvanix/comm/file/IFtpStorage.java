/*
 * Declares FTP-backed upload, download and delete operations, each reporting its outcome in a
 * CoreReturnObject.
 */
package com.zenvanix.comm.file;

import CoreFS.SA06.CoreReturnObject;

import java.util.ArrayList;
import java.util.HashMap;

public interface IFtpStorage {

	public CoreReturnObject upload(ArrayList<HashMap<Object, Object>> files);
	
	//pathname 可以是目录，也可以是文件
	public CoreReturnObject download(String pathname);
	
	//pathname 可以是目录，也可以是文件
	public CoreReturnObject delete(String pathname);

}
