/*
 * Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update), which no registry
 * serves. The stand-in agent never finds an update, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
