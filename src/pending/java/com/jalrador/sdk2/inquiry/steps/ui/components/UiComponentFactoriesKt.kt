/*
 * Turns server-sent UI component configs into UiComponent objects and builds the Material buttons
 * those components show. A button gets its look in one of two ways: explicit styles from the
 * config are applied through the helper's applyStyles, or, with no styles, the button is built
 * from a theme style attribute picked by button type. toComponent maps each config type to its
 * component, and toComponents maps a whole list. indexByName flattens nested container configs
 * into a lookup by name, and replaceComponent swaps one component anywhere in a nested component
 * tree.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.google.android.material.button.MaterialButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ActionButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Branding
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Button
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CancelButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepImagePreview
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CompleteButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CreatePersonaSheet
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ESignature
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Footer
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.components.HorizontalStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputAddress
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckboxGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputConfirmationCode
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCurrency
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputDate
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputInternationalDb
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMaskedText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMultiSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputNumber
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputPhoneNumber
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputTextArea
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Mdoc
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PhoneNumberSna
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PrivacyPolicy
import com.jalrador.sdk2.inquiry.network.dto.ui.components.QRCode
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Spacer
import com.jalrador.sdk2.inquiry.network.dto.ui.components.SubmitButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentContainerConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UnknownComponentConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.components.VerifyPersonaButton
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.BaseButtonComponentStyle
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator
import app.ui.components.ActionButtonComponent
import app.ui.components.BrandingComponent
import app.ui.components.CancelButtonComponent
import app.ui.components.CombinedStepButtonComponent
import app.ui.components.CombinedStepImagePreviewComponent
import app.ui.components.CompleteButtonComponent
import app.ui.components.ComponentScope
import app.ui.components.ComponentWithChildren
import app.ui.components.FooterComponent
import app.ui.components.HorizontalStackComponent
import app.ui.components.LocalImageComponent
import app.ui.components.PhoneNumberSnaComponent
import app.ui.components.PrivacyPolicyComponent
import app.ui.components.QRCodeComponent
import app.ui.components.RemoteImageComponent
import app.ui.components.SpacerComponent
import app.ui.components.SubmitButtonComponent
import app.ui.components.TextComponent
import app.ui.components.TitleComponent
import app.ui.components.UiComponent
import app.ui.components.UiComponentHelper
import app.ui.components.VerifyPersonaButtonComponent
import styling.applyComponentStyle
import styling.applyLoadingComponentStyle
import widget.styles.ButtonStyleAttrs
import styles.SecondaryButtonStyleRes
import java.util.LinkedList

/**
 * Text is set only when the config has attributes; with null attributes the button keeps whatever
 * text its style or default gives it.
 */
internal fun ComponentScope.createButton(
    uiComponentHelper: UiComponentHelper,
    config: Button
): MaterialButton {
    val buttonStyle = config.styles
    return if (buttonStyle != null) {
        MaterialButton(uiComponentHelper.context).apply {
            config.attributes?.let { text = it.text }
            // The styling call goes through uiComponentHelper.applyStyles rather than being run
            // directly; the lambda reaches the new button through the apply receiver.
            uiComponentHelper.applyStyles { applyButtonStyle(this, buttonStyle) }
        }
    } else {
        // The three-argument constructor passes no attribute set and uses the chosen theme
        // attribute as the default style, so the theme alone decides the look in this branch.
        MaterialButton(uiComponentHelper.context, null, config.buttonStyleRes()).apply {
            config.attributes?.let { text = it.text }
        }
    }
}

private fun applyButtonStyle(
    button: MaterialButton,
    style: BaseButtonComponentStyle
) {
    button.applyComponentStyle(style)
}

internal fun ComponentScope.createLoadingButton(
    uiComponentHelper: UiComponentHelper,
    config: Button
): ButtonWithLoadingIndicator {
    val buttonStyle = config.styles
    return if (buttonStyle != null) {
        // 0 fills the slot where the unstyled branch passes buttonStyleRes(), because the look
        // here comes from the explicit styles applied below.
        ButtonWithLoadingIndicator(uiComponentHelper.context, 0).apply {
            config.attributes?.let { text = it.text }
            uiComponentHelper.applyStyles { applyLoadingButtonStyle(this, buttonStyle) }
        }
    } else {
        ButtonWithLoadingIndicator(
            uiComponentHelper.context,
            config.buttonStyleRes(),
        ).apply {
            config.attributes?.let { text = it.text }
        }
    }
}

private fun applyLoadingButtonStyle(
    indicator: ButtonWithLoadingIndicator,
    style: BaseButtonComponentStyle
) {
    indicator.applyLoadingComponentStyle(style)
}

/**
 * A missing attributes object, a null buttonType and PRIMARY all resolve to the primary attribute,
 * so a bare config with no attributes gets ButtonStyleAttrs.buttonStyle. The when has no else, so
 * a new ButtonType value will not compile until it is handled here.
 */
private fun Button.buttonStyleRes(): Int {
    return when (attributes?.buttonType) {
        null,
        Button.ButtonType.PRIMARY -> ButtonStyleAttrs.buttonStyle

        Button.ButtonType.SECONDARY -> SecondaryButtonStyleRes.secondaryButtonStyle
    }
}

/**
 * Order is kept, and configs that toComponent maps to null are dropped instead of leaving gaps, so
 * the result can be shorter than the input.
 */
internal fun List<UiComponentConfig>.toComponents(): List<UiComponent> {
    return mapNotNull { it.toComponent() }
}

/**
 * Walks the configs breadth-first with the LinkedList as a queue. A container is indexed under its
 * own name and its children are queued, with null children treated as empty. For [Footer "f" with
 * child Text "t"] the result is {f → Footer, t → Text}. On duplicate names the config visited
 * later wins, which makes a deeper config replace a shallower one of the same name. Values are
 * never null even though the map type allows it.
 */
internal fun List<UiComponentConfig>.indexByName(): Map<String, UiComponentConfig?> {
    val index = mutableMapOf<String, UiComponentConfig>()
    val children = LinkedList(this)
    while (children.isNotEmpty()) {
        // poll gives null only on an empty queue, which the loop condition already rules out, so
        // the elvis break only ends the loop.
        val child = children.poll() ?: break
        when (child) {
            is UiComponentContainerConfig -> {
                index[child.name] = child
                children.addAll(child.children.orEmpty())
            }

            else -> index[child.name] = child
        }
    }

    return index
}

internal fun RemoteImage.toRemoteImageComponent(): RemoteImageComponent {
    return RemoteImageComponent(this)
}

/**
 * The when is the return value, so it must be exhaustive. The nested whens over Button and
 * container subtypes are exhaustive too, so a new subtype of those configs fails to compile until
 * it gets a branch here. Some types go through a create function instead of a constructor.
 */
internal fun UiComponentConfig.toComponent(): UiComponent? {
    return when (this) {
        is InputText -> InputTextComponent(this)
        is InputSelect -> InputSelectComponents.create(this)
        is InputMaskedText -> InputMaskedTextComponent(this)
        is InputTextArea -> InputTextAreaComponent(this)
        is InputRadioGroup -> InputRadioGroupComponent(this)
        is InputCheckboxGroup -> InputCheckboxGroupComponent(this)
        is InputCheckbox -> InputCheckboxComponent(this)
        is InputDate -> InputDateComponent(this)
        is InputNumber -> InputNumberComponent(this)
        is RemoteImage -> toRemoteImageComponent()
        is LocalImage -> LocalImageComponent(this)
        is Title -> TitleComponent(this)
        is Text -> TextComponent(this)
        is Button -> when (this) {
            is SubmitButton -> SubmitButtonComponent(this)
            is CancelButton -> CancelButtonComponent(this)
            is CompleteButton -> CompleteButtonComponent(this)
            is ActionButton -> ActionButtonComponent(this)
            is CombinedStepButton -> CombinedStepButtonComponent(this)
            is VerifyPersonaButton -> VerifyPersonaButtonComponent(this)
        }

        is Branding -> BrandingComponent(this)
        is UiComponentContainerConfig -> when (this) {
            is HorizontalStack -> HorizontalStackComponent(this)
            is Footer -> FooterComponent(this)
            is ClickableStack -> ClickableStackComponent(this)
        }

        is PrivacyPolicy -> PrivacyPolicyComponent(this)
        is Spacer -> SpacerComponent(this)
        is InputConfirmationCode -> InputConfirmationCodeComponent(this)
        is InputMultiSelect -> InputMultiSelectComponents.create(this)
        is PhoneNumberSna -> PhoneNumberSnaComponent(this)
        is InputPhoneNumber -> InputPhoneNumberComponent.create(this)
        is InputAddress -> InputAddressComponent.create(this)
        is CombinedStepImagePreview -> CombinedStepImagePreviewComponent(this)
        is ESignature -> ESignatureComponent(this)
        is GovernmentIdNfcScan -> GovernmentIdNfcScanComponent(this)
        is QRCode -> QRCodeComponent(this)
        is CreatePersonaSheet -> CreatePersonaSheetComponent.create(this)
        is InputCurrency -> InputCurrencyComponent(this)
        is InputInternationalDb -> InputInternationalDbComponents.create(this)
        is Mdoc -> MdocComponents.create(this)
        // UnknownComponentConfig is matched as a single object, not with is. It is the only branch
        // that yields null, which toComponents then filters out.
        UnknownComponentConfig -> null
    }
}

// Replaces `old` with `new`, also inside the children of container components.
internal fun List<UiComponent>.replaceComponent(
    old: UiComponent,
    new: UiComponent
): List<UiComponent> {
    // Builds a new list the same size as the receiver and leaves the receiver unchanged. Every
    // element equal to old is replaced, not just the first, and equality is the components' own
    // ==.
    val result = ArrayList<UiComponent>(size)
    for (component in this) {
        result.add(
            when {
                // Containers are checked first so their children can be searched. For
                // [Footer(children = [A, B])] with old = B and new = C, the result is
                // [Footer(children = [A, C])].
                component is ComponentWithChildren -> {
                    // A container that itself equals old is swapped for new as a whole, and its
                    // children are not searched.
                    if (component == old) {
                        new
                    } else {
                        // Any other container is rebuilt through withChildren even when nothing
                        // under it matched, so every container in the result comes from
                        // withChildren.
                        component.withChildren(
                            component.children.replaceComponent(
                                old,
                                new,
                            )
                        )
                    }
                }

                // Components without children are replaced only on a direct match.
                component == old -> new
                else -> component
            }
        )
    }
    return result
}
