/*
 * Decides whether the running app looks re-signed, debuggable or emulated, and reports the first
 * failed check as an analytics event. checkIntegrity returns NOT_CHECKED on QA and staging builds;
 * otherwise evaluateIntegrity runs the signature, debuggable and emulator checks in that order.
 * Each runs only when its remote-config flag is on, and evaluation stops at the first failure.
 * reportFailure maps the failure event name back to an IntegrityStatus. The emulator verdict is a
 * vote over ten probes that each return 0 or 1.
 */
package app.security;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import app.core.AMUtils;

import app.analytics.AnalyticsManager;

import app.netcheck.RemoteConfigManager;

import com.norravel.ashleymadison.xgen.main.AMApplication;

import logging.Logger;

import android.content.Context;
import android.content.pm.Signature;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;

public class TamperDetector {
    /**
     * Both dependencies are looked up lazily through Koin, on the first getValue call rather than
     * at construction.
     */
    private final Lazy<RemoteConfigManager> remoteConfig = KoinJavaComponent.inject(RemoteConfigManager.class);
    private final Lazy<AnalyticsManager> analytics = KoinJavaComponent.inject(AnalyticsManager.class);
    /**
     * Read at construction, so the application instance must already exist when a TamperDetector
     * is created.
     */
    private final Context context = AMApplication.getInstance().getAppContext();

    private int checkBrand() {
        return containsAny(Build.BRAND, new String[]{"generic", "ttvm", "andy"}) ? 1 : 0;
    }

    /**
     * Lower-cases only the value, not the markers, so markers must be written in lower case.
     * Matching is by substring: a brand of "Andy_X" becomes "andy_x" and hits "andy". A null value
     * never matches.
     */
    private boolean containsAny(String value, String[] markers) {
        if (value != null) {
            String lowerCase = value.toLowerCase();
            for (String marker : markers) {
                if (lowerCase.contains(marker)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isDebuggable() {
        // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE. A build whose tags contain
        // "test-keys" also counts as debuggable, even when that flag is clear.
        boolean debuggableFlag = (this.context.getApplicationInfo().flags & 2) != 0;
        String tags = Build.TAGS;
        return debuggableFlag || (tags != null && tags.contains("test-keys"));
    }

    private int checkQemuProperty() {
        String property = getSystemProperty("ro.kernel.qemu");
        try {
            // An empty property, which is also what getSystemProperty returns on failure, or "0"
            // gives 0; "1" gives 1. Only NumberFormatException is caught here, so any other
            // exception reaches isEmulator, whose catch then reports no emulator at all.
            if (property.length() <= 0 || Integer.parseInt(property) == 0) {
                return 0;
            }
            return 1;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // More than three matching indicators are treated as an emulator.
    private boolean isEmulator() {
        try {
            // Every probe is evaluated, including the one that starts a process. Each adds 0 or 1,
            // so at least four of ten must match: a fingerprint, brand and product match alone sum
            // to 3 and do not qualify.
            return checkFingerprint() + checkManufacturer() + checkHardware() + checkModel() + checkBrand() + checkNetworkInterfaces() + checkProduct() + checkSharedFolder() + checkGlRenderer() + checkQemuProperty() > 3;
        } catch (Exception e) {
            return false;
        }
    }

    private int checkFingerprint() {
        return containsAny(Build.FINGERPRINT, new String[]{"generic", "unknown", "andyos", "ttvm_hdragon"}) ? 1 : 0;
    }

    private int checkGlRenderer() {
        try {
            // A null renderer string gives 0. The two markers are matched case-sensitively, unlike
            // the Build-field probes.
            String renderer = GLES20.glGetString(7937);
            if (renderer != null) {
                if (!renderer.contains("Bluestacks")) {
                    if (!renderer.contains("Translator")) {
                        return 0;
                    }
                }
                return 1;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private int checkHardware() {
        return containsAny(Build.HARDWARE, new String[]{"goldfish", "nox", "vbox86", "ttvm_x86", "andyos", "genymotion"}) ? 1 : 0;
    }

    private int checkSharedFolder() {
        try {
            // Builds the path external-storage/windows/BstSharedFolder; any exception counts as 0.
            String path = String.format("%s%s%s%s%s", Environment.getExternalStorageDirectory().toString(), File.separatorChar, "windows", Character.valueOf(File.separatorChar), "BstSharedFolder");
            if (new File(path).exists()) {
                return 1;
            }
            return 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    private int checkNetworkInterfaces() {
        try {
            if (androidx.core.content.ContextCompat.checkSelfPermission(AMApplication.getInstance().getAppContext(), "android.permission.INTERNET") == 0) {
                StringBuilder output = new StringBuilder();
                ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/netcfg");
                processBuilder.directory(new File("/system/bin/"));
                processBuilder.redirectErrorStream(true);
                InputStream inputStream = processBuilder.start().getInputStream();
                byte[] buffer = new byte[1024];
                while (inputStream.read(buffer) != -1) {
                    output.append(new String(buffer));
                }
                inputStream.close();
                String text = output.toString();
                if (!TextUtils.isEmpty(text)) {
                    for (String line : text.split("\n")) {
                        if ((line.contains("wlan0") || line.contains("tunl0") || line.contains("eth0")) && line.contains("10.0.2.15")) {
                            return 1;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private int checkManufacturer() {
        return containsAny(Build.MANUFACTURER, new String[]{"genymotion", "unknown", "andyos", "mit", "nox", "tiantianvm"}) ? 1 : 0;
    }

    private int checkModel() {
        return containsAny(Build.MODEL, new String[]{"google_sdk", "emulator", "andy", "droid4x", "tiantianvm", "android sdk built"}) ? 1 : 0;
    }

    private int checkProduct() {
        return containsAny(Build.PRODUCT, new String[]{"sdk", "andy", "nox", "vbox86p", "ttvm_hdragon", "droid4x"}) ? 1 : 0;
    }

    private IntegrityStatus evaluateIntegrity() {
        // Checks run signature, then debuggable, then emulator, and a disabled flag counts as
        // passing. A build that is both re-signed and debuggable reports only the signature
        // failure, because no later check runs after a failure.
        return (!this.remoteConfig.getValue().getFlag("enableAndroidTamperDetectionOtherKey") || verifySignature()) ? (!this.remoteConfig.getValue().getFlag("enableAndroidTamperDetectionDebugMode") || !isDebuggable()) ? (!this.remoteConfig.getValue().getFlag("enableAndroidTamperDetectionEmulator") || !isEmulator()) ? IntegrityStatus.HEALTHY : reportFailure("SYSTEM_INTEGRITY_EMULATOR_CHECK_FAILED") : reportFailure("SYSTEM_INTEGRITY_DEBUGGABLE_CHECK_FAILED") : reportFailure("SYSTEM_INTEGRITY_SIGNATURE_CHECK_FAILED");
    }

    private IntegrityStatus reportFailure(String event) {
        this.analytics.getValue().trackEvent(event);
        // Maps by exact string, and any event other than the two named ones becomes EMULATOR. The
        // event names here and in evaluateIntegrity must therefore stay identical.
        return event.equals("SYSTEM_INTEGRITY_SIGNATURE_CHECK_FAILED") ? IntegrityStatus.SIGNED_NOT_OKAY : event.equals("SYSTEM_INTEGRITY_DEBUGGABLE_CHECK_FAILED") ? IntegrityStatus.DEBUGGABLE : IntegrityStatus.EMULATOR;
    }

    private String getSystemProperty(String propName) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Called through reflection; any failure, including a missing class or method, returns
            // an empty string.
            return (String) cls.getMethod("get", String.class).invoke(cls, propName);
        } catch (Exception e) {
            return "";
        }
    }

    // All signing certificates must match the expected SHA-256 digest.
    private boolean verifySignature() {
        String expectedDigest;
        // Production builds compare against the first digest; QA, staging and release-test builds
        // compare against the second. Each digest is joined from two 32-character halves into one
        // 64-character lowercase hex string.
        if (!AMUtils.isQaBuild() && !AMUtils.isStagingBuild() && !AMUtils.isReleaseTestBuild()) {
            expectedDigest = String.format("%s%s", "7d6e45888d294579970b9ec880e7be06", "34278e52b45791f11ea8b85fe602be79");
        } else {
            expectedDigest = String.format("%s%s", "761cc3c6fa2d9fd103bd00206145b961", "711f8a8ae245b7deb81c7f8fceaaf2c5");
        }
        String expected = expectedDigest;
        boolean verified = false;
        try {
            // Flag 64 makes the package manager fill in the signatures field that is read here.
            Signature[] signatures = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64).signatures;
            boolean[] matches = new boolean[signatures.length];
            int count = 0;
            boolean allMatch = false;
            for (Signature signature : signatures) {
                byte[] bytes = signature.toByteArray();
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                instance.update(bytes);
                // String equality is case-sensitive, so HexUtils.toHex must produce the same
                // lowercase hex as the expected value.
                matches[count] = expected.equals(HexUtils.toHex(instance.digest()));
                count++;
            }
            // An empty signatures array makes this index throw, and the catch turns that into
            // false. Otherwise the loop ANDs every entry, so [true, false] gives false.
            allMatch = matches[0];
            for (int index = 1; index < count; index++) {
                if (allMatch && matches[index]) {
                    allMatch = true;
                } else {
                    allMatch = false;
                }
            }
            return allMatch;
        } catch (Exception e) {
            // verified is never set to true, so any exception makes the signature check fail.
            Logger.logException(e);
            return verified;
        }
    }

    public IntegrityStatus checkIntegrity() {
        // Release-test builds are not skipped here, so they reach verifySignature and compare
        // against the second digest.
        return (AMUtils.isQaBuild() || AMUtils.isStagingBuild()) ? IntegrityStatus.NOT_CHECKED : evaluateIntegrity();
    }
}
