package standin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * @Title: FtpStandIn.java
 * @Package standin
 * @Description: Stand-in for the FTP server of the file storage: Apache FtpServer on port 21 of the
 *               IP in /imagePath.properties, with its UserName and PWD as the one user, who may
 *               write. Argument: the home folder.
 */
public class FtpStandIn {

	public static void main(String[] args) throws Exception {
		start(args[0]);
		System.out.println("FTP stand-in started, home: " + args[0]);
	}

	public static FtpServer start(String home) throws Exception {
		Properties pro = new Properties();
		try (InputStream in = FtpStandIn.class.getResourceAsStream("/imagePath.properties")) {
			pro.load(in);
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(pro.getProperty("IP"));
		listener.setPort(21);
		serverFactory.addListener("default", listener.createListener());

		BaseUser user = new BaseUser();
		user.setName(pro.getProperty("UserName"));
		user.setPassword(pro.getProperty("PWD"));
		user.setHomeDirectory(home);
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		serverFactory.getUserManager().save(user);

		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}
}
