/*
 * Converts the network DTO's selfie capture method into the internal capture strategy, with one
 * branch per value.
 */
package inquiry.selfie

import com.jalrador.sdk2.inquiry.network.dto.NextStep

/**
 * The exhaustive when has no else branch, so any new capture method breaks compilation until it is
 * mapped.
 */
internal fun NextStep.Selfie.CaptureMethod.toCaptureStrategy(): CaptureStrategy = when (this) {
  NextStep.Selfie.CaptureMethod.ONLY_CENTER -> CaptureStrategy.OnlyCenter
  NextStep.Selfie.CaptureMethod.PROFILE_AND_CENTER -> CaptureStrategy.ProfileAndCenter
  NextStep.Selfie.CaptureMethod.CONFIGURABLE_POSES -> CaptureStrategy.ConfigurablePoses
}
