/*
 * Holds the millisecond stamp of the last update() call; isDue compares the time elapsed since
 * then with an interval the caller gives.
 */
package org.meltalix.util;

import java.io.Serializable;

/**
 * Store the time of the last update
 */
public class UpdateHold implements Serializable {

    private static final long serialVersionUID = 809254194867541789L;
    private long lastMs = 0;

    public long getLastMs () {
        return lastMs;
    }

    public void update () {
        lastMs = System.currentTimeMillis();
    }

    public boolean isDue (long updateFrequency) {
        long now = System.currentTimeMillis();
        // A fresh holder starts at 0, so it reports due until update() first runs.
        if (now - lastMs > updateFrequency) return true;
        return false;
    }

}
