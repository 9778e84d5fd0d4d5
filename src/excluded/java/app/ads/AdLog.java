/*
 * Writes to Android's log under the "Ads" tag and checks the level before each call. Warnings and
 * errors are always written, while debug and info are written only when the "Ads" tag is enabled
 * for that level. Messages longer than 4000 characters are split into several log entries in
 * order. logException adds the caller's line number before logging. The class also wraps loading
 * of the ads module, so any failure reaches the caller as AdException, and it compares Bundles by
 * content, going into nested Bundles and arrays.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.ads.Gt;
import com.google.android.gms.internal.ads.Ht;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.qs;

import java.lang.reflect.Array;
import java.util.Iterator;

import u1.z_2;

public abstract class AdLog {
    // Splits long messages into chunks for logging.
    public static final ck splitter = new ck(new qs(4), 22);

    /**
     * Levels follow android.util.Log: 5 is WARN and 6 is ERROR, so both skip the tag check, while
     * 3 (DEBUG) and 4 (INFO) pass only when Log.isLoggable("Ads", level) is true.
     */
    public static boolean isLoggable(int logLevel) {
        return logLevel >= 5 || Log.isLoggable("Ads", logLevel);
    }

    /**
     * The message gets a caller line from withCallerLine and is logged at warning level; the stack
     * trace is attached only when exception is non-null.
     */
    public static void logException(String message, Exception exception) {
        if (isLoggable(5)) {
            if (exception != null) {
                logWarningWithThrowable(withCallerLine(message), exception);
            } else {
                logWarning(withCallerLine(message));
            }
        }
    }

    public static void logDebug(String message) {
        if (isLoggable(3)) {
            // Only messages longer than 4000 characters are split; null and shorter messages go to
            // Log.d in one call. The first chunk is tagged "Ads" and later chunks "Ads-cont", so a
            // reader can tell which entries continue an earlier one.
            if (message != null && message.length() > 4000) {
                ck splitter = AdLog.splitter;
                Iterator iterator = ((Ht) splitter.n).i(splitter, message);
                boolean isFirst = true;
                while (true) {
                    Gt it = (Gt) iterator;
                    // The method returns from inside the loop once the chunk iterator has no more
                    // elements.
                    if (!it.hasNext()) {
                        return;
                    }
                    String chunk = (String) it.next();
                    if (isFirst) {
                        Log.d("Ads", chunk);
                        isFirst = false;
                    } else {
                        Log.d("Ads-cont", chunk);
                    }
                }
            } else {
                Log.d("Ads", message);
            }
        }
    }

    public static void logDebugWithThrowable(String message, Throwable throwable) {
        if (isLoggable(3)) {
            Log.d("Ads", message, throwable);
        }
    }

    public static void logWarning(String message) {
        if (isLoggable(5)) {
            // Uses the same 4000-character chunking and tags as logDebug, written with Log.w.
            if (message != null && message.length() > 4000) {
                ck splitter = AdLog.splitter;
                Iterator iterator = ((Ht) splitter.n).i(splitter, message);
                boolean isFirst = true;
                while (true) {
                    Gt it = (Gt) iterator;
                    if (!it.hasNext()) {
                        return;
                    }
                    String chunk = (String) it.next();
                    if (isFirst) {
                        Log.w("Ads", chunk);
                        isFirst = false;
                    } else {
                        Log.w("Ads-cont", chunk);
                    }
                }
            } else {
                Log.w("Ads", message);
            }
        }
    }

    public static void logWarningWithThrowable(String message, Throwable throwable) {
        if (isLoggable(5)) {
            Log.w("Ads", message, throwable);
        }
    }

    public static void logError(String message) {
        if (isLoggable(6)) {
            // Uses the same chunking as logDebug, written with Log.e.
            if (message != null && message.length() > 4000) {
                ck splitter = AdLog.splitter;
                Iterator iterator = ((Ht) splitter.n).i(splitter, message);
                boolean isFirst = true;
                while (true) {
                    Gt it = (Gt) iterator;
                    if (!it.hasNext()) {
                        return;
                    }
                    String chunk = (String) it.next();
                    if (isFirst) {
                        Log.e("Ads", chunk);
                        isFirst = false;
                    } else {
                        Log.e("Ads-cont", chunk);
                    }
                }
            } else {
                Log.e("Ads", message);
            }
        }
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        if (isLoggable(6)) {
            Log.e("Ads", message, throwable);
        }
    }

    public static void logInfo(String message) {
        if (isLoggable(4)) {
            // Uses the same chunking as logDebug, written with Log.i.
            if (message != null && message.length() > 4000) {
                ck splitter = AdLog.splitter;
                Iterator iterator = ((Ht) splitter.n).i(splitter, message);
                boolean isFirst = true;
                while (true) {
                    Gt it = (Gt) iterator;
                    if (!it.hasNext()) {
                        return;
                    }
                    String chunk = (String) it.next();
                    if (isFirst) {
                        Log.i("Ads", chunk);
                        isFirst = false;
                    } else {
                        Log.i("Ads-cont", chunk);
                    }
                }
            } else {
                Log.i("Ads", message);
            }
        }
    }

    /**
     * Any exception from B1.f.c, checked or unchecked, is rethrown as AdException with the
     * original as its cause, so callers handle a single checked type.
     */
    public static B1.f loadDynamiteModule(Context context) throws AdException {
        try {
            return B1.f.c(context, B1.f.b, "com.google.android.gms.ads.dynamite");
        } catch (Exception exception) {
            throw new AdException(exception);
        }
    }

    /**
     * Returns true only when both bundles hold the same keys with matching values; two null
     * bundles are equal, and a null bundle never equals a non-null one.
     */
    public static boolean areBundlesEqual(Bundle bundle1, Bundle bundle2) {
        if (bundle1 == null || bundle2 == null) {
            return bundle1 == null && bundle2 == null;
        } else if (bundle1.size() != bundle2.size()) {
            return false;
        } else {
            Iterator<String> it = bundle1.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    return true;
                }
                String key = it.next();
                if (!bundle2.containsKey(key)) {
                    return false;
                }
                Object value1 = bundle1.get(key);
                Object value2 = bundle2.get(key);
                if (value1 == null || value2 == null) {
                    // A key mapped to null in both bundles matches, and the remaining keys are
                    // still compared.
                    if (value1 != null || value2 != null) {
                        return false;
                    }
                } else if (value1 instanceof Bundle) {
                    // Nested bundles are compared recursively, and a Bundle compared with a
                    // non-Bundle fails.
                    if (!(value2 instanceof Bundle) || !areBundlesEqual((Bundle) value1, (Bundle) value2)) {
                        return false;
                    }
                } else if (value1.getClass().isArray()) {
                    int length = Array.getLength(value1);
                    if (!value2.getClass().isArray() || length != Array.getLength(value2)) {
                        return false;
                    }
                    for (int i = 0; i < length; i++) {
                        if (!z_2.l(Array.get(value1, i), Array.get(value2, i))) {
                            return false;
                        }
                    }
                    continue;
                } else if (!value1.equals(value2)) {
                    return false;
                }
            }
        }
    }

    public static String withCallerLine(String message) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return stackTrace.length >= 4 ? message + " @" + stackTrace[3].getLineNumber() : message;
    }
}
