/*
 * Factory method that returns a new SurfaceSyncGroup with the given name.
 */
package app.display;

import android.window.SurfaceSyncGroup;

public final class SurfaceSyncGroups {

  public static SurfaceSyncGroup newSyncGroup(String name) {
    return new SurfaceSyncGroup(name);
  }
}
