/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update), which no registry
 * serves. Status 0 means an update is available, 1 none, 2 no Wi-Fi, 3 time-out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
