/*
 * Carries the parsed JSON object from HttpManager to the success callback, which BaseHandler
 * passes on as the result.
 */
package quanodor;

import org.json.JSONObject;

public class ResponseData {

	public JSONObject data;
}
