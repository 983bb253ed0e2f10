/*
 * Declares access to a SimpleExoPlayer and an offset computed from a dynamic-window flag and three
 * millisecond positions, plus two empty nested listener interfaces.
 */
package com.quaronor.PlayerSingleInstance.player;

import com.google.android.exoplayer2.SimpleExoPlayer;

public interface PlayerController {
  SimpleExoPlayer getplayerObj();
  long computeOffset(boolean isDynamicWindow, long currentPosMs, long startPosMs, long endPosMs);
  interface BufferListener {

  }
  interface ProgressListener {

  }
}
