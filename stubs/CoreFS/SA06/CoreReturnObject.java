package CoreFS.SA06;

/**
 * @Title: CoreReturnObject.java
 * @Package CoreFS.SA06
 * @Description: Stand-in for the CoreFS framework's return object: v_errCode (0 where nothing
 *               failed), v_errMsg and the result.
 */
public class CoreReturnObject {

	private int v_errCode = 0;

	private String v_errMsg;

	private Object result;

	public int getV_errCode() {
		return v_errCode;
	}

	public void setV_errCode(int v_errCode) {
		this.v_errCode = v_errCode;
	}

	public String getV_errMsg() {
		return v_errMsg;
	}

	public void setV_errMsg(String v_errMsg) {
		this.v_errMsg = v_errMsg;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
