package com.quaronor.PlayerSingleInstance.player;

import com.google.android.exoplayer2.aq;

public interface PlayerController {
  aq getplayerObj();
  long computeOffset(boolean isDynamicWindow, long currentPosMs, long startPosMs, long endPosMs);
  /**
   * Both nested listener interfaces are empty and declare no callbacks.
   */
  interface BufferListener {

  }
  interface ProgressListener {

  }
}
