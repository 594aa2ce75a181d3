package quanodor;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {

  /** Parses a JSON object into a list of items. */
  public abstract List<?> parse(JSONObject jObj, boolean isParseAll) throws JSONException;
}
