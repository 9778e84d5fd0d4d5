/*
 * Static helpers that each forward a single call to an Android platform API: permission requests,
 * audio output devices, StrictMode resource checks, cleartext policy and the notification service.
 */
package app.timer.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.StrictMode;
import android.security.NetworkSecurityPolicy;

/**
 * 플랫폼 API를 감싸는 얇은 정적 래퍼 모음.
 */
public abstract class PlatformHelper {

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Results arrive in the activity's onRequestPermissionsResult tagged with request code
        // 12345, so the handler there must match that exact code.
        activity.requestPermissions(permissions, 12345);
    }

    public static void setPreferredDevice(AudioTrack track, AudioDeviceInfo device) {
        track.setPreferredDevice(device);
    }

    public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static void isCleartextPermitted(android.security.NetworkSecurityPolicy policy) {
        policy.isCleartextTrafficPermitted();
    }

    public static AudioDeviceInfo[] getOutputDevices(AudioManager audioManager) {
        // GET_DEVICES_OUTPUTS restricts the returned array to output devices.
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }

    /** {@code NotificationManager} 시스템 서비스를 {@code Object}로 돌려준다. */
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
