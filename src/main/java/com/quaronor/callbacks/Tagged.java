package com.quaronor.callbacks;

/**
 * Marker for the player objects that the error dialog keeps a reference to.
 */
public interface Tagged {
}
