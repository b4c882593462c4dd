/*
 * Represents a sheet that shows a call-to-action card page, carrying the card, a URL, an
 * auto-complete-on-dismiss flag, shown and showing flags toggled through its NavSlotBinding
 * methods, and a Screen. The companion's create returns a component only when the config supplies
 * both the CTA card and the URL, otherwise null. The screen is built from the card's ui step when
 * not supplied, and on parcel restore the parcelled screen is passed in instead, so it is not
 * rebuilt.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CreatePersonaSheet
import screens.Screen
import screens.ScreenFactory
import uicomponents.NavSlotBinding
import uicomponents.UiStep

internal data class CreatePersonaSheetComponent(
    override val name: String,
    val ctaCard: CreatePersonaSheet.CardCtaPage,
    val url: String,
    val autoCompleteOnDismiss: Boolean,
    private var shown: Boolean = false,
    private var showing: Boolean = false,
    private val hideWhenTappedOutside: Boolean = false,
    private val screen: Screen = ScreenFactory.create(
        UiStep(
            components = ctaCard.uiStep.config.components?.toComponents(),
            config = ctaCard.uiStep.config.components.orEmpty(),
            styles = ctaCard.uiStep.styles,
        ),
    ),
) : NavSlotBinding {
    /**
     * Leaves shown, showing and hideWhenTappedOutside at false and builds the screen from ctaCard.
     */
    constructor(
        config: CreatePersonaSheet,
        ctaCard: CreatePersonaSheet.CardCtaPage,
        url: String,
        autoCompleteOnDismiss: Boolean,
    ) : this(
        name = config.name,
        ctaCard = ctaCard,
        url = url,
        autoCompleteOnDismiss = autoCompleteOnDismiss,
    )

    override fun isShown(): Boolean = shown

    /**
     * shown and showing are constructor properties of a data class, so changing them also changes
     * equals and hashCode.
     */
    override fun setShown(isShown: Boolean) {
        shown = isShown
    }

    override fun isShowing(): Boolean = showing

    override fun setShowing(isShowing: Boolean) {
        showing = isShowing
    }

    override fun isHideWhenTappedOutside(): Boolean = hideWhenTappedOutside

    override fun getScreen(): Screen = screen

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(name)
        dest.writeParcelable(ctaCard, flags)
        dest.writeString(url)
        // Booleans go out as 1 or 0 and are read back as readInt() != 0.
        dest.writeInt(if (autoCompleteOnDismiss) 1 else 0)
        dest.writeInt(if (shown) 1 else 0)
        dest.writeInt(if (showing) 1 else 0)
        dest.writeInt(if (hideWhenTappedOutside) 1 else 0)
        // Written last without a null marker; the creator reads it with Screen.CREATOR right after
        // the four ints, so the order must stay aligned.
        screen.writeToParcel(dest, flags)
    }

    class CreatePersonaSheetComponentCreator : Parcelable.Creator<CreatePersonaSheetComponent> {
        override fun createFromParcel(parcel: Parcel): CreatePersonaSheetComponent {
            return CreatePersonaSheetComponent(
                name = parcel.readString()!!,
                ctaCard = parcel.readParcelable(CreatePersonaSheetComponent::class.java.classLoader)!!,
                url = parcel.readString()!!,
                autoCompleteOnDismiss = parcel.readInt() != 0,
                shown = parcel.readInt() != 0,
                showing = parcel.readInt() != 0,
                hideWhenTappedOutside = parcel.readInt() != 0,
                screen = Screen.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<CreatePersonaSheetComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePersonaSheetComponent> =
            CreatePersonaSheetComponentCreator()

        fun create(
            config: CreatePersonaSheet,
        ): CreatePersonaSheetComponent? {
            // Either missing value, including a null attributes block, returns null;
            // autoCompleteOnDismiss falls back to false.
            val ctaCard = config.attributes?.pages?.ctaCard ?: return null
            val url = config.attributes?.url ?: return null
            return CreatePersonaSheetComponent(
                config = config,
                ctaCard = ctaCard,
                url = url,
                autoCompleteOnDismiss = config.attributes?.autoCompleteOnDismiss ?: false,
            )
        }
    }
}
