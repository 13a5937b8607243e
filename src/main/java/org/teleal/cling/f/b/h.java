package org.teleal.cling.f.b;

import org.teleal.cling.c.c.c_2;
import org.teleal.cling.c.c.d_2;

/**
 * Takes a message of one type and returns a reply message of another type.
 */
public interface h {

    public d_2 a(c_2 message);

    public void a();

}
