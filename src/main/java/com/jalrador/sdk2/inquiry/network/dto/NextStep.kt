/*
 * Models the server's answer about which screen comes next as a sealed hierarchy, so a `when` over
 * NextStep must handle Ui, Completed, Selfie, Document and GovernmentId. Each type is Parcelable
 * through @Parcelize, which writes only primary constructor properties, so a step put in a Bundle
 * comes back with the same values. Only the nested PendingPage and ComponentNameMapping get
 * generated Moshi adapters here.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** The step the server asks the SDK to show next. */
sealed class NextStep : Parcelable {
    /**
     * Each subclass overrides this as a constructor property, so the name is parceled with the
     * step.
     */
    abstract val name: String

    /** A screen made of components. */
    @Parcelize
    data class Ui(override val name: String, val config: Config) : NextStep() {
        /**
         * components may be null as well as empty, and readers must handle both.
         */
        @Parcelize
        data class Config(val components: List<UiComponentConfig>?) : Parcelable
    }

    /** The inquiry is finished; [status] is the server's final status, e.g. "completed". */
    @Parcelize
    data class Completed(override val name: String, val status: String) : NextStep()

    /**
     * captureMethod is null when the server names no method; only the three enum values can be
     * represented.
     */
    @Parcelize
    data class Selfie(override val name: String, val captureMethod: CaptureMethod?) : NextStep() {
        enum class CaptureMethod { ONLY_CENTER, PROFILE_AND_CENTER, CONFIGURABLE_POSES }
    }

    @Parcelize
    data class Document(override val name: String, val pendingPage: PendingPage?) : NextStep() {
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class PendingPage(val title: String?, val description: String?) : Parcelable

        /**
         * Pages and UploadOptionsDialog hold no state and serve only as namespaces for the mapping
         * type below, whose four fields each hold a component name string or null.
         */
        object Pages {
            object UploadOptionsDialog {
                @JsonClass(generateAdapter = true)
                @Parcelize
                data class ComponentNameMapping(
                    val buttonFilePicker: String?,
                    val buttonPhotoLibrary: String?,
                    val buttonCamera: String?,
                    val buttonCancel: String?,
                ) : Parcelable
            }
        }
    }

    @Parcelize
    data class GovernmentId(override val name: String) : NextStep()
}
