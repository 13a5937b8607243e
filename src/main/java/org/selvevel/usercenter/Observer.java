/*
 * Callback that receives each integer state the login subject broadcasts.
 */
package org.selvevel.usercenter;

/**
 * Receives the login, register and top-up states that LoginService publishes through
 * LoginSubjectImpl.
 */
public interface Observer {

    void update(int loginState);
}
