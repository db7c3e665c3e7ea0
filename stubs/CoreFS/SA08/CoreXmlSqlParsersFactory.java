package CoreFS.SA08;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @Title: CoreXmlSqlParsersFactory.java
 * @Package CoreFS.SA08
 * @Description: Stand-in for the CoreFS framework's SQL registry: the statements of every
 *               &lt;sql id="..."&gt; element in the /sql.xml resources on the class path.
 */
public class CoreXmlSqlParsersFactory {

	private static Map<String, String> sqls;

	/**
	 * @return the SQL of sqlID, or null when no resource holds it
	 */
	public static synchronized String getSql(String sqlID) {
		if (sqls == null) {
			sqls = new HashMap<String, String>();
			try {
				Enumeration<URL> urls = CoreXmlSqlParsersFactory.class.getClassLoader().getResources("sql.xml");
				while (urls.hasMoreElements()) {
					try (InputStream in = urls.nextElement().openStream()) {
						NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
								.getElementsByTagName("sql");
						for (int i = 0; i < list.getLength(); i++) {
							Element sql = (Element) list.item(i);
							sqls.put(sql.getAttribute("id"), sql.getTextContent().trim());
						}
					}
				}
			} catch (Exception e) {
				sqls = null;
				throw new IllegalStateException("sql.xml: " + e.getMessage(), e);
			}
		}
		return sqls.get(sqlID);
	}
}
