/*
 * Stand-in for Cling's Router (org.teleal.cling.transport), which no registry serves. Only named
 * as a type by the first commit's org/teleal/cling/f/b files; nothing implements it.
 */
package org.teleal.cling.transport;

public interface Router {
}
