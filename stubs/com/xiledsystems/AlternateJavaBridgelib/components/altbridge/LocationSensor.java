// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The latest GPS fix while enabled; 0 before there is one.
 */
public class LocationSensor extends AndroidComponent implements LocationListener {
  private final LocationManager manager;
  private Location fix;

  public LocationSensor(ComponentContainer container) {
    super(container);
    manager = (LocationManager) container.$context().getSystemService(Context.LOCATION_SERVICE);
  }

  public void Enabled(boolean enabled) {
    if (enabled) {
      manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this,
          Looper.getMainLooper());
    } else {
      manager.removeUpdates(this);
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    fix = location;
  }

  public double Latitude() {
    return fix == null ? 0 : fix.getLatitude();
  }

  public double Longitude() {
    return fix == null ? 0 : fix.getLongitude();
  }

  public double Accuracy() {
    return fix == null ? 0 : fix.getAccuracy();
  }
}
