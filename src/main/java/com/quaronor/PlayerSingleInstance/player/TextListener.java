/*
 * Single-method callback through which an implementer receives a text string.
 */
package com.quaronor.PlayerSingleInstance.player;

public interface TextListener {

  void onMessage(String text);
}
