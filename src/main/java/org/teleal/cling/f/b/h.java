/*
 * Declares a call turning a stream request message into a response message, plus a no-argument
 * method.
 */
package org.teleal.cling.f.b;

import org.teleal.cling.model.message.StreamRequestMessage;
import org.teleal.cling.model.message.StreamResponseMessage;

public interface h {

    public StreamResponseMessage a(StreamRequestMessage message);

    public void a();

}
