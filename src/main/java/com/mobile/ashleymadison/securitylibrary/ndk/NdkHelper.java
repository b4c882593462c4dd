/*
 * Wraps a native library, loaded when the class initializes, and turns its results into non-null
 * strings for callers. The constructor reads the certificate text through Utilities.init, and
 * getProcessedThree later passes that text to native code through getCert. Each processing method
 * sends its input to a native call. A thrown exception or a missing native method becomes an "N-E"
 * code. The native CPU type is appended to any empty or "N-"-prefixed result.
 */
package com.mobile.ashleymadison.securitylibrary.ndk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.mobile.ashleymadison.securitylibrary.utilit.Utilities;

import java.util.Map;

public final class NdkHelper {
    private Utilities utilities;
    private String cert;

    public NdkHelper(Context context) {
        utilities = new Utilities();
        // init returns null when the asset cannot be read; getCert then reports "N-A" instead.
        cert = utilities.init(context);
    }

    public String getAppVersion() {
        // Joins the fixed library version with the native CPU string, giving "1.0.9-" followed by
        // whatever getCpuType returns.
        return utilities.getLibVersion() + "-" + getCpuType();
    }

    public synchronized String getCert() {
        return (cert == null) ? "N-A" : cert;
    }

    public String getProcessedData(String data) {
        String dataOne;
        try {
            dataOne = initializeDataOne(data);

        } catch (Exception | NoSuchMethodError e) {
            Log.e("jni-ruby", e.getMessage(), e);

            dataOne = "N-E00";
        }
        // A null result becomes the CPU type alone. An empty or "N-" result, including the "N-E00"
        // fallback, gets the CPU type appended, so "N-E00" becomes "N-E00" plus the CPU string.
        // Any other result passes unchanged.
        if (dataOne == null) {
            dataOne = getCpuType();
        } else if (dataOne.isEmpty() || dataOne.startsWith("N-")) {
            dataOne += getCpuType();
        }

        return dataOne;
    }

    public String getProcessedDataOne(Map<String, Object> dataMap) {
        String dataOne;
        try {
            // The map is first flattened into a key-sorted, URL-encoded string, so equal maps
            // reach the native call as the same input.
            String data = utilities.reformatData(dataMap);
            dataOne = initializeDataOne(data);

        } catch (Exception | NoSuchMethodError e) {
            Log.e("jni-ruby", e.getMessage(), e);

            dataOne = "N-E00";
        }
        if (dataOne == null) {
            dataOne = getCpuType();
        } else if (dataOne.isEmpty() || dataOne.startsWith("N-")) {
            dataOne += getCpuType();
        }

        return dataOne;
    }

    public String getProcessedThree(String data) {
        String dataThree;
        try {

            // getCert supplies "N-A" rather than null when the certificate asset was unreadable.
            dataThree = initializeDataThree(getCert(), data);

        } catch (Exception | NoSuchMethodError e) {
            Log.e("jni-ruby", e.getMessage(), e);

            dataThree = "N-E03";
        }
        if (dataThree == null) {
            dataThree = getCpuType();
        } else if (dataThree.isEmpty() || dataThree.startsWith("N-")) {
            dataThree += getCpuType();
        }

        return dataThree;
    }

    static {
        // Runs once, on first use of the class, and every native method below depends on it; if
        // the library cannot be found, class initialization fails.
        System.loadLibrary("native-lib");
    }

    public native String initializeDataOne(String data);

    public native String initializeDataTwo(String cert, String data);

    public native String initializeDataThree(String cert, String data);

    public native String initializeDataFour();

    public native String getCpuType();

    public native String getFullText(AssetManager assetManager);
}
