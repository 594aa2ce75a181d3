/*
 * Implementers write shared network header fields into the supplied JSONObject.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

public interface NetHeaderCallback {
  void getCommonNetHeader(JSONObject json) throws JSONException;
}
