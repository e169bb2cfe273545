/*
 * Callbacks through which GPSHelper reports provider status and listening state.
 */
package ua.jalveria.dev.demolemur.controller.gps;

public interface GPSInterface {
    void displayGPSEnabled(String namePovider, boolean isEnabled);

    void finish();

    void serviceIsRunning(boolean serviceIsRunning);
}
