/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.quaronor.PlayerSingleInstance.player;

public interface PlayerMarker {

}
