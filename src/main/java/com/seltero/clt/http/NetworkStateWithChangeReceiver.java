/*
 * Broadcast receiver that passes connectivity changes to one listener. On each CONNECTIVITY_ACTION
 * intent it asks Utils.isNetworkConnected and hands the result to the registered
 * ChangeWithNetWorkInteraction.
 */
package com.seltero.clt.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seltero.clt.utils.Utils;

/**
 * 网络状态变化广播接收者，网络连通或断开时通知界面
 */
public class NetworkStateWithChangeReceiver extends BroadcastReceiver {

    private ChangeWithNetWorkInteraction mInteraction;

    public void setBRInteractionListener(ChangeWithNetWorkInteraction interaction) {
        this.mInteraction = interaction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored. With no listener set the broadcast is
        // dropped, and only the listener set most recently is called.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (mInteraction != null) {
                mInteraction.setChangeWithNetWork(Utils.isNetworkConnected(context));
            }
        }
    }

    /**
     * 网络状态变化的回调，true为有网络
     */
    public interface ChangeWithNetWorkInteraction {
        void setChangeWithNetWork(Boolean networkstate);
    }
}
