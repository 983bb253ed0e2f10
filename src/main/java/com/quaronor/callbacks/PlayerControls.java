/*
 * Lets a caller start, pause, stop and release a player.
 */
package com.quaronor.callbacks;

/**
 * Playback commands.
 */
public interface PlayerControls {
    void play();

    void pause();

    void stop();

    void release();
}
