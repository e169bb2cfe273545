/*
 * Relays a custom app-wide broadcast to a callback. sendLastUpdateBroadcast fires the action from
 * the application context, and a receiver built with a listener calls lastUpdateInfo each time the
 * action arrives.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ua.jalveria.dev.demolemur.LemurApp;

public class LastUpdateReceiver extends BroadcastReceiver
{
    public static final String NEW_LAST_UPDATE = "net.lemur.action.NEW_UPDATE";

    private LastUpdateInterface lastUpdateInterface;

    public interface LastUpdateInterface
    {
        void lastUpdateInfo();
    }

    public LastUpdateReceiver(LastUpdateInterface lastUpdateInterface)
    {
        this.lastUpdateInterface = lastUpdateInterface;
    }

    /**
     * Leaves the listener null, so onReceive then ignores every broadcast.
     */
    public LastUpdateReceiver()
    {
    }

    public static void sendLastUpdateBroadcast()
    {
        LemurApp.getContext()
                .sendBroadcast(new Intent(NEW_LAST_UPDATE));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (lastUpdateInterface != null)
            lastUpdateInterface.lastUpdateInfo();
    }
}
