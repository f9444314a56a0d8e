/*
 * Registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context and maps the
 * broadcast's "reason" extra to the listener: "homekey" calls onHomePressed, "recentapps" calls
 * onHomeLongPressed, and any other reason is ignored. The watching flag makes a repeated
 * startWatch or stopWatch do nothing, so the receiver is registered at most once. Each startWatch
 * needs a matching stopWatch before the context is destroyed.
 */
package com.taltarex.studentmanager.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports presses of the home key (and long presses, which open the recent apps) through the
 * system's close-system-dialogs broadcast, between startWatch and stopWatch.
 */
public class HomeListener {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    /**
     * The same context must register and unregister the receiver.
     */
    private Context mContext;
    private OnHomePressedListener mListener;
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; this flag
     * prevents that, and it also prevents a second registration.
     */
    private boolean watching;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A broadcast is dropped when no listener is set yet or when it carries no reason.
            if (mListener == null || reason == null) {
                return;
            }
            if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                mListener.onHomePressed();
            } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (!watching) {
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            mContext.unregisterReceiver(mReceiver);
            watching = false;
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
