/*
 * Holds the byte and hex conversions used by the digest and signing helpers, and reads the bundled
 * certificate asset. bytesToHex writes two lowercase hex digits per byte, and hexStringToByteArray
 * reads such pairs back. init loads the asset text for NdkHelper's constructor. reformatData turns
 * a parameter map into a key-ordered string before NdkHelper passes it to native code.
 */
package com.mobile.ashleymadison.securitylibrary.utilit;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Utilities {

    private final String DATA_FILE = "cert.per";

    public static String bytesToHex(byte[] bytes) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 while
            // keeping zero padding. Byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 masks to 255,
            // giving "1ff" and then "ff".
            stringBuilder.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
        }
        return stringBuilder.toString();
    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        // Expects an even length, with each pair of characters filling one byte: "0aff" gives
        // {0x0A, (byte) 0xFF}. An odd length reads past the end and throws.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public String init(Context context) {
        String text = null;
        BufferedReader reader = null;
        AssetManager am = context.getApplicationContext().getAssets();
        try {
            StringBuilder totalString = new StringBuilder();
            reader = new BufferedReader(
                    new InputStreamReader(am.open(DATA_FILE), "UTF-8"));

            // read the asset line by line until end of file
            String mLine;
            // readLine strips line terminators, so the returned text is all lines joined with no
            // separators.
            while ((mLine = reader.readLine()) != null) {
                totalString.append(mLine);
            }

            text = totalString.toString();

        } catch (IOException e) {
            Log.e("jni-ruby", e.getMessage(), e);
        } finally {
            // reader is still null if am.open threw, so only a reader that was actually opened
            // gets closed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //log the exception
                    Log.e("jni-ruby", e.getMessage(), e);
                }
            }
        }
        return text;
    }

    public String reformatData(Map<String, Object> parameters) {
        final Set<String> keys = parameters.keySet();
        // TreeSet orders keys by natural String order, so the output does not depend on the map's
        // iteration order.
        TreeSet<String> sortedKeys = new TreeSet<>(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : sortedKeys) {
            try {
                String line = key + "=" + parameters.get(key);
                // Spaces become '+' before encoding, so URLEncoder escapes them as %2B, and '='
                // becomes %3D. For example, key a with value "x y" yields a%3Dx%2By. Entries are
                // concatenated with no separator.
                stringBuilder.append(URLEncoder.encode(line.replace(" ", "+"), "UTF-8"));
            } catch (Exception e) {
                Log.e("jni-ruby", "Error in reformat Data:" + e.getMessage());
                // A failed entry is replaced by a fixed marker, and the remaining keys are still
                // appended.
                stringBuilder.append("Error in Data");
            }
        }
        return stringBuilder.toString();
    }

    public String getLibVersion() {
        return "1.0.9";
    }
}
