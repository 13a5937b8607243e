/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package org.selvevel.lib.view;

public interface VideoViewMarker {
}
