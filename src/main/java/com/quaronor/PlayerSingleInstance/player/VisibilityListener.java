/*
 * Single-method callback that receives the new visibility as a boolean.
 */
package com.quaronor.PlayerSingleInstance.player;

public interface VisibilityListener {

  void onVisibilityChanged(boolean visible);
}
