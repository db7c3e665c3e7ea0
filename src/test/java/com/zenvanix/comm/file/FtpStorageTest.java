package com.zenvanix.comm.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CoreFS.SA06.CoreReturnObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.FtpStandIn;

public class FtpStorageTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	private static FtpServer server;

	private final FtpStorage storage = new FtpStorage();

	@BeforeClass
	public static void startServer() throws Exception {
		server = FtpStandIn.start(home.getRoot().getPath());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static HashMap<Object, Object> file(String fileName, String pathName, byte[] bytes) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put("file", bytes);
		map.put("fileName", fileName);
		map.put("pathName", pathName);
		return map;
	}

	@SuppressWarnings("unchecked")
	private List<FileBean> download(String path) {
		return (List<FileBean>) storage.download(path).getResult();
	}

	@Test
	public void uploadDownloadDelete() throws Exception {
		ArrayList<HashMap<Object, Object>> files = new ArrayList<HashMap<Object, Object>>();
		files.add(file("a.txt", "Image", "aaa".getBytes()));
		files.add(file("b.txt", "Image/2024", "bb".getBytes()));
		assertEquals(0, storage.upload(files).getV_errCode());

		List<FileBean> folder = download("Image");
		assertEquals(1, folder.size());
		assertEquals("a.txt", folder.get(0).getFileName());
		FileBean one = download("Image/2024/b.txt").get(0);
		assertEquals("b.txt", one.getFileName());
		assertEquals("Image/2024", one.getPathName());
		assertArrayEquals("bb".getBytes(), one.getFile());

		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			new com.zenvanix.comm.Test().testFTP();
		} finally {
			System.setOut(stdout);
		}
		assertEquals("a.txt   3", out.toString().trim());

		storage.delete("Image/a.txt");
		assertFalse(new File(home.getRoot(), "Image/a.txt").exists());
		assertTrue(new File(home.getRoot(), "Image/2024/b.txt").exists());
		storage.delete("Image");
		assertFalse(new File(home.getRoot(), "Image").exists());
	}

	@Test
	public void failedUploadDeletesFilesSent() {
		ArrayList<HashMap<Object, Object>> files = new ArrayList<HashMap<Object, Object>>();
		files.add(file("c.txt", "Rollback", "c".getBytes()));
		files.add(file("d.txt", "Rollback", null));
		CoreReturnObject cro = storage.upload(files);
		assertEquals(-1, cro.getV_errCode());
		assertFalse(new File(home.getRoot(), "Rollback/c.txt").exists());
	}

	@Test
	public void emptyArguments() {
		assertEquals("上传文件不能为空！", storage.upload(null).getV_errMsg());
		assertEquals("下载路径不能为空！", storage.download("").getV_errMsg());
		assertEquals("路径不能为空！", storage.delete(null).getV_errMsg());
	}
}
