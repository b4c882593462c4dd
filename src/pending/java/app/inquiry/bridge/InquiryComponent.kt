/*
 * Lists the shared dependencies that inquiry code needs: analytics, feature flags, error
 * reporting, device info, capture configuration and the NFC reader. An implementation supplies
 * them.
 */
package app.inquiry.bridge

import capture.CaptureModule
import com.jalrador.sdk2.inquiry.internal.Analytics
import device.DeviceInfo
import featureflags.FeatureFlags
import nfc.NfcReader

interface InquiryComponent {
    val analytics: Analytics
    val featureFlags: FeatureFlags
    val errorReporter: ErrorReportingManager
    val deviceInfo: DeviceInfo
    val captureConfig: CaptureModule.CaptureConfig
    val nfcReader: NfcReader
}
