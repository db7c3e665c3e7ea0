package CoreFS.SC01;

/**
 * @Title: CoreConstantData.java
 * @Package CoreFS.SC01
 * @Description: Stand-in for the CoreFS framework's constants: the default DAO's name, which
 *               /dao.properties maps to a database.
 */
public class CoreConstantData {

	public static String sysbeanstr = "sysbean";
}
