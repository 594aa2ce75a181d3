/*
 * Abstract Listener base that ShuzilmSdk subclasses inline to receive query results.
 */
package quanodor;

import cn.shuzilm.core.Listener;

public abstract class QueryListener implements Listener {
}
