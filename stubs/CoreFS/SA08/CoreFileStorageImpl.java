package CoreFS.SA08;

/**
 * @Title: CoreFileStorageImpl.java
 * @Package CoreFS.SA08
 * @Description: Stand-in for the CoreFS framework's file storage class; CoreFTPClient only loads
 *               /imagePath.properties through it.
 */
public class CoreFileStorageImpl {
}
