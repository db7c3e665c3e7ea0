/*
 * Runs FtpStorage's upload, download and delete against an in-process FTP server whose home is a
 * temporary folder, then checks both the returned results and the files on disk. Files go to
 * upload as maps with the keys file, fileName and pathName. Download returns FileBean objects for
 * a folder or for a single file path. Other tests cover sample programs' printed output, removal
 * of a partial upload, a server that refuses the user, and empty arguments.
 */
package com.zenvanix.comm.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CoreFS.SA06.CoreReturnObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

import standin.Example;
import standin.FtpStandIn;

public class FtpStorageTest {

	/**
	 * As a class rule the folder lives for the whole class, exists before startServer runs and
	 * serves as the server's home.
	 */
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

	/**
	 * Swaps System.out for a UTF-8 buffer while the call runs and restores it even if the call
	 * throws; line separators become newline characters, so the expected text holds on every
	 * platform.
	 */
	private static String printed(ThrowingRunnable call) throws Throwable {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			call.run();
		} finally {
			System.setOut(stdout);
		}
		return out.toString("UTF-8").replace(System.lineSeparator(), "\n");
	}

	@SuppressWarnings("unchecked")
	private List<FileBean> download(String path) {
		return (List<FileBean>) storage.download(path).getResult();
	}

	@Test
	public void uploadDownloadDelete() throws Throwable {
		ArrayList<HashMap<Object, Object>> files = new ArrayList<HashMap<Object, Object>>();
		files.add(file("a.txt", "Image", "aaa".getBytes()));
		files.add(file("b.txt", "Image/2024", "bb".getBytes()));
		assertEquals(0, storage.upload(files).getV_errCode());

		List<FileBean> folder = download("Image");
		// A folder download lists only its direct files: a.txt, not b.txt in the subfolder
		// Image/2024.
		assertEquals(1, folder.size());
		assertEquals("a.txt", folder.get(0).getFileName());
		FileBean one = download("Image/2024/b.txt").get(0);
		assertEquals("b.txt", one.getFileName());
		// For a single file the bean keeps the folder part and the name part of the path
		// separately.
		assertEquals("Image/2024", one.getPathName());
		assertArrayEquals("bb".getBytes(), one.getFile());

		// testFTP must print exactly a.txt and 3 after trimming, matching the three-byte file
		// uploaded above.
		assertEquals("a.txt   3", printed(() -> new com.zenvanix.comm.Test().testFTP()).trim());

		storage.delete("Image/a.txt");
		assertFalse(new File(home.getRoot(), "Image/a.txt").exists());
		assertTrue(new File(home.getRoot(), "Image/2024/b.txt").exists());
		// Deleting Image must also remove the subfolder Image/2024 and its file, since the whole
		// folder has to be gone.
		storage.delete("Image");
		assertFalse(new File(home.getRoot(), "Image").exists());
	}

	@Test
	public void example() throws Throwable {
		File local = home.newFile("local.txt");
		Files.write(local.toPath(), "xyz".getBytes());
		// Arguments are sort code, department, section, FTP folder and local file; section S0102
		// belongs to department D01.
		String out = printed(() -> Example.main(new String[]{"UNIT", "D02", "S0102", "Example", local.getPath()}));
		assertTrue(out, out.contains("getDeptBySection(S0102): v_errCode=0, v_errMsg=null\n  {DEPARTMENTID=D01, DEPARTMENTNAME=生产部}"));
		assertTrue(out, out.contains("download(Example): v_errCode=0, v_errMsg=null\n  Example/local.txt (3 bytes)"));
		// Example ends by deleting its upload folder, so nothing of it remains on disk.
		assertFalse(new File(home.getRoot(), "Example").exists());
	}

	@Test
	public void failedUploadDeletesFilesSent() {
		ArrayList<HashMap<Object, Object>> files = new ArrayList<HashMap<Object, Object>>();
		files.add(file("c.txt", "Rollback", "c".getBytes()));
		// The null byte array makes the second file fail, and upload must then remove c.txt,
		// already sent, leaving no partial upload.
		files.add(file("d.txt", "Rollback", null));
		CoreReturnObject cro = storage.upload(files);
		assertEquals(-1, cro.getV_errCode());
		assertFalse(new File(home.getRoot(), "Rollback/c.txt").exists());
	}

	@Test
	public void callsDoNotShareAConnection() throws Exception {
		// A second client keeps its own connection open while storage works and must still be
		// connected afterwards.
		CoreFTPClient other = CoreFTPClient.newInstance();
		other.open();
		storage.download("Image");
		assertTrue(other.isConnected());
		other.close();
	}

	@Test
	public void serverRefusalsComeBackAsErrors() throws Exception {
		// Edits the user named image in the server's user store; writer keeps the original so
		// finally can restore it and later tests can write again.
		UserManager users = ((DefaultFtpServer) server).getServerContext().getUserManager();
		User writer = users.getUserByName("image");
		BaseUser user = new BaseUser(writer);
		ArrayList<HashMap<Object, Object>> files = new ArrayList<HashMap<Object, Object>>();
		files.add(file("e.txt", "Kept", "e".getBytes()));
		home.newFolder("Kept");
		// Deleting a file that does not exist is reported as an error.
		assertEquals(-1, storage.delete("Kept/none.txt").getV_errCode());
		try {
			// Without write permission, upload and folder delete fail; once the user is disabled,
			// download fails too because login is refused.
			user.setAuthorities(Collections.emptyList());
			users.save(user);
			assertEquals(-1, storage.upload(files).getV_errCode());
			assertEquals(-1, storage.delete("Kept").getV_errCode());
			user.setEnabled(false);
			users.save(user);
			assertEquals(-1, storage.upload(files).getV_errCode());
			assertEquals(-1, storage.download("Kept").getV_errCode());
			assertEquals(-1, storage.delete("Kept").getV_errCode());
		} finally {
			users.save(writer);
		}
		// The refused deletes must have left the folder in place.
		assertTrue(new File(home.getRoot(), "Kept").exists());
	}

	@Test
	public void emptyArguments() {
		// Each call checks its argument first and returns its own message; both null and the empty
		// string are rejected.
		assertEquals("上传文件不能为空！", storage.upload(null).getV_errMsg());
		assertEquals("下载路径不能为空！", storage.download("").getV_errMsg());
		assertEquals("路径不能为空！", storage.delete(null).getV_errMsg());
	}
}
