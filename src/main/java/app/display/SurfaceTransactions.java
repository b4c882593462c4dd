/*
 * Factory method that returns a new SurfaceControl.Transaction on every call.
 */
package app.display;

import android.view.SurfaceControl;

public final class SurfaceTransactions {

  public static SurfaceControl.Transaction newTransaction() {
    return new SurfaceControl.Transaction();
  }
}
