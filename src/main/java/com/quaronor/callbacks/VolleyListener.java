package com.quaronor.callbacks;

/**
 * Marker for screens that make Volley requests.
 */
public interface VolleyListener {
}
