/*
 * Callback contract with two no-argument hooks, onPlay and onPause2.
 */
package com.quaronor.PlayerSingleInstance.player;

public interface PlaybackListener {

  void onPlay();

  void onPause2();
}
