package CoreFS.SA06;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Title: CoreReturnSortObject.java
 * @Package CoreFS.SA06
 * @Description: Stand-in for the CoreFS framework's query result: the rows of a query, each a map
 *               keyed by column label. It is itself the list, so callers that cast a query's result
 *               to a List and callers that ask it for getResult() both get the rows.
 */
public class CoreReturnSortObject extends ArrayList<Map<Object, Object>> {

	private static final long serialVersionUID = 1L;

	public List<Map<Object, Object>> getResult() {
		return this;
	}
}
