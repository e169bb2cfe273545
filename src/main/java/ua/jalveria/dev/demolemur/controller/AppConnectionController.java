/*
 * Checks whether the device has an active network and whether the server answers on port 443.
 * hasConnection asks the ConnectivityManager first, then calls checkServerAvailability. That
 * method runs a ServerCheckCallable on a new single-thread executor, and the callable calls back
 * into socketConnectTask to open the socket. A network failure is raised as NoInternetConnection
 * and a server failure as Code500Exception.
 */
package ua.jalveria.dev.demolemur.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;

public class AppConnectionController {

    public static String getServerName() {
        return "survey";
    }

    /**
     * Either returns true or throws; it never returns false. NoInternetConnection covers three
     * cases: a missing ConnectivityManager, no active network, or a network that is not connected.
     */
    public static boolean hasConnection() throws Code500Exception, NoInternetConnection {
        ConnectivityManager cm = (ConnectivityManager) LemurApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork == null || !activeNetwork.isConnected()) {
                throw new NoInternetConnection();
            } else {
                if (!checkServerAvailability()) {
                    throw new Code500Exception();
                }else {
                    return true;
                }
            }
        }
        throw new NoInternetConnection();
    }


    public static Boolean socketConnectTask() {
        return isServerReachable();
    }

    private static Boolean isServerReachable() {
        Socket socket = new Socket();
        String serverName = StringUtils.remove(StringUtils.remove(LemurApp.getContext().getString(R.string.proxy_url), "http://"), "https://");
        try {
            // The connect has its own 1500 ms timeout, matching the wait in checkServerAvailability,
            // so it does not outlive that wait.
            socket.connect(new InetSocketAddress(InetAddress.getByName(serverName),443), 1500);
            return true;
        } catch (Exception e) {
            // Any failure, such as a DNS lookup error or the connect timeout, is logged and ends
            // in false.
            LemurLogger.writeLogMessage(Log.ERROR,AppConnectionController.class.getName(), e.getMessage());
        }finally {
            // The socket is closed on every path, and errors from close are ignored.
            try {
                socket.close();
            } catch (Exception ignore) {}
        }
        return false;
    }

    private static Future<Boolean> socketConnect(ExecutorService ex) {
        return ex.submit(new ServerCheckCallable(ServerCheckCallable.ID_SOCET_COONECT));
    }

    /**
     * Synchronized, so concurrent callers run one check at a time. The wait for the result is
     * capped at 1500 ms, and a task exception, an interrupt or a timeout each give false.
     */
    private static synchronized boolean checkServerAvailability() {
        ExecutorService ex = Executors.newSingleThreadExecutor();
        try {
            Future<Boolean> f = socketConnect(ex);
            return f.get(1500, TimeUnit.MILLISECONDS);
        }catch (ExecutionException | InterruptedException e){
            return false;
        }catch (TimeoutException e){
            try {
                // On timeout, shutdownNow interrupts the running task. The finally block then
                // calls shutdown on every path, so each call's executor is shut down.
                ex.shutdownNow();
            } catch (Exception ignore) {}
            return false;
        }finally {
            try {
                ex.shutdown();
            } catch (Exception ignore) {}
        }
    }

}
