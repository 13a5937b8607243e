/*
 * Keeps a lock-guarded observer list in a singleton created on first use, and broadcasts integer
 * states to every entry.
 */
package org.selvevel.usercenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each state LoginService publishes to every registered observer. Updates may come from any
 * thread; observers post to their own UI thread.
 */
public class LoginSubjectImpl {

    private static LoginSubjectImpl instance;

    private final List<Observer> observers = new ArrayList<Observer>();

    private LoginSubjectImpl() {
    }

    public static synchronized LoginSubjectImpl getInstance() {
        if (instance == null) {
            instance = new LoginSubjectImpl();
        }
        return instance;
    }

    public synchronized void rigisterObserver(Observer observer) {
        // Registering the same observer twice, as judged by equals, leaves a single entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void update(int state) {
        List<Observer> copy;
        synchronized (this) {
            // Iterating over a copy lets observers register or remove themselves during update
            // without a ConcurrentModificationException, and the callbacks run outside the lock.
            copy = new ArrayList<Observer>(observers);
        }
        for (Observer observer : copy) {
            observer.update(state);
        }
    }
}
