/*
 * Stand-in for Cling's StreamRequestMessage (org.teleal.cling.model.message), which no registry serves. Only
 * named as a type by the first commit's org/teleal/cling/f/b files; nothing creates one.
 */
package org.teleal.cling.model.message;

public class StreamRequestMessage {
}
