/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (com.umeng.fb), which no registry serves
 * and whose feedback server can't be had: there are no replies to fetch, so sync does nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }
}
