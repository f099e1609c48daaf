// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtil {
  private JsonUtil() {
  }

  /** Parses JSON text: arrays become java.util.List, strings and numbers stay as they are. */
  public static Object getObjectFromJson(String json) throws JSONException {
    return convert(new JSONTokener(json).nextValue());
  }

  private static Object convert(Object value) throws JSONException {
    if (!(value instanceof JSONArray)) {
      return value;
    }
    JSONArray array = (JSONArray) value;
    List<Object> list = new ArrayList<Object>();
    for (int i = 0; i < array.length(); i++) {
      list.add(convert(array.get(i)));
    }
    return list;
  }
}
