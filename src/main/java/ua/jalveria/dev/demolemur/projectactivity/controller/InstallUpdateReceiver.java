/*
 * Reacts to any broadcast delivered to it by opening the login screen in a new task, with
 * FLAG_ACTIVITY_CLEAR_TASK removing whatever activities that task already held.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallUpdateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent mIntent = new Intent();
        mIntent.setClassName("ua.jalveria.dev.demolemur", "ua.jalveria.dev.demolemur.loginactivity.LoginActivity");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mIntent);
    }
}
