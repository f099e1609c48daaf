// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Values kept across restarts, by tag. A tag never stored reads as a value whose text is "null".
 */
public class TinyDB extends AndroidComponent {
  private final SharedPreferences store;

  public TinyDB(ComponentContainer container) {
    super(container);
    store = container.$context().getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
  }

  public void StoreValue(String tag, Object value) {
    store.edit().putString(tag, String.valueOf(value)).apply();
  }

  public Object GetValue(String tag) {
    return store.contains(tag) ? store.getString(tag, "") : JSONObject.NULL;
  }
}
