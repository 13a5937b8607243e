/*
 * Stand-in for Cling's DatagramProcessor (org.teleal.cling.transport.spi), which no registry
 * serves. Only named as a type by the first commit's org/teleal/cling/f/b files; nothing
 * implements it.
 */
package org.teleal.cling.transport.spi;

public interface DatagramProcessor {
}
