// Stand-in for the usage-statistics service that the app reports its screens to: it records and
// sends nothing anywhere.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
  private StatService() {
  }

  public static void onResume(Context context) {
  }

  public static void onPause(Context context) {
  }
}
