/*
 * Turns server-sent government ID and capture page configs into the capture models the camera flow
 * uses. buildGovernmentId resolves the ID type, groups capture page configs by side, and builds
 * one CapturePage per required side through buildCapturePage. When config parts are absent,
 * buildCapturePage falls back to a built-in rule set per side, an enabled manual capture and an
 * overlay chosen by type. One unknown side, or one page that can be neither auto- nor manually
 * captured, makes the whole definition null. Barcode and text extraction results become
 * CaptureInfo, and the classification result is built from the front page config alone.
 */
package government.id.capture

import app.camera.AutoCaptureRuleSet
import app.camera.BarcodeInfo
import app.camera.CaptureRule
import app.camera.ExtractionResult
import classification.ClassificationResult
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.network.dto.government_id.CapturePageConfig
import com.jalrador.sdk2.inquiry.network.dto.government_id.Id
import government.id.capture.CaptureOverlay.OverlayType
import government.id.capture.GovernmentIdDefinition.AutoCapture
import government.id.capture.GovernmentIdDefinition.CapturePage
import government.id.capture.GovernmentIdDefinition.IdSide
import government.id.capture.GovernmentIdDefinition.ManualCapture
import idtype.IdType

/**
 * Built-in auto-capture rules, used only when a page has no auto capture config or its ruleSets
 * are null; Back uses the same PDF417 rule as BarcodePdf417.
 */
private fun IdSide.defaultRuleSetForSide(): AutoCapture =
    when (this) {
        IdSide.Front -> {
            AutoCapture(
                AutoCaptureRuleSet(
                rules = listOf(CaptureRule.FrontRule()),
            ))
        }

        IdSide.Back -> {
            AutoCapture(
                AutoCaptureRuleSet(
                rules = listOf(CaptureRule.BarcodePdf417Rule()),
            ))
        }

        IdSide.BarcodePdf417 -> {
            AutoCapture(
                AutoCaptureRuleSet(
                rules = listOf(CaptureRule.BarcodePdf417Rule()),
            ))
        }

        IdSide.FrontOrBack -> {
            AutoCapture(
                AutoCaptureRuleSet(
                rules = listOf(CaptureRule.FrontOrBackRule()),
            ))
        }

        IdSide.PassportSignature -> {
            AutoCapture()
        }
    }

/**
 * Manual capture is always enabled here, with the caller's delay.
 */
private fun defaultManualCapture(defaultManualCaptureDelay: Long): ManualCapture =
    ManualCapture(
        enabled = true,
        delayMs = defaultManualCaptureDelay,
    )

// Fallback overlay when the capture page config does not provide one.
private fun defaultOverlayForType(
    idType: IdType,
    currentSide: IdSide,
    countryCode: String,
): OverlayType =
    when {
        // Side checks come first so they win over any ID type; a US DriverLicense Back gets
        // BarcodeOrBack, but a non-US DriverLicense Back falls through to IdFront below.
        currentSide == IdSide.BarcodePdf417 -> OverlayType.BarcodeOrBack
        currentSide == IdSide.PassportSignature -> OverlayType.Default
        idType == IdType.DriverLicense && currentSide == IdSide.Back && countryCode == "US" -> OverlayType.BarcodeOrBack
        idType == IdType.Passport -> OverlayType.Passport
        idType == IdType.Visa -> OverlayType.Passport
        idType == IdType.DriverLicense -> OverlayType.IdFront
        idType == IdType.StateID -> OverlayType.IdFront
        idType == IdType.ResidencyPermit -> OverlayType.IdFront
        else -> OverlayType.Default
    }

// A rule set is usable when it has at least one typed rule and no required rule without a type.
private fun CapturePageConfig.RuleSet.hasRequiredTypedRules(): Boolean {
    // A single required rule without a type makes the set unusable even when typed rules exist,
    // e.g. [required ID_FRONT, required untyped] gives false; a null rules list gives false.
    var hasRule = false
    var validSoFar = true

    rules?.forEach { rule ->
        if (rule.isRequired == true && rule.type == null) {
            validSoFar = false
        } else if (rule.type != null) {
            hasRule = true
        }
    }

    return validSoFar && hasRule
}

private fun CapturePageConfig.Rule.toRuleModel(): CaptureRule? {
    // Untyped rules map to null and are dropped by mapNotNull in toRuleSetModel; a null isRequired
    // counts as optional.
    val ruleType = type ?: return null
    val required = isRequired == true
    return when (ruleType) {
        CapturePageConfig.RuleType.ID_FRONT -> {
            CaptureRule.FrontRule(required)
        }

        CapturePageConfig.RuleType.ID_FRONT_OR_BACK -> {
            CaptureRule.FrontOrBackRule(required)
        }

        CapturePageConfig.RuleType.BARCODE_PDF417 -> {
            CaptureRule.BarcodePdf417Rule(required)
        }

        CapturePageConfig.RuleType.PASSPORT_MRZ -> {
            CaptureRule.MrzRule(required)
        }

        CapturePageConfig.RuleType.TEXT_EXTRACTION -> {
            CaptureRule.TextExtractionRule(required)
        }
    }
}

private fun CapturePageConfig.RuleSet.toRuleSetModel(): AutoCaptureRuleSet =
    AutoCaptureRuleSet(
        rules =
            rules?.mapNotNull { it.toRuleModel() }
                ?: emptyList(),
    )

/**
 * Null ruleSets returns null, so buildCapturePage uses the side default; an empty list or one with
 * no usable set returns AutoCapture() instead, which keeps the side default from being used.
 * Otherwise the first usable set wins.
 */
fun CapturePageConfig.AutoCaptureConfig.autoCaptureRules(): AutoCapture? {
    val ruleSets = ruleSets ?: return null
    if (ruleSets.isEmpty()) {
        return AutoCapture()
    }
    val selected: CapturePageConfig.RuleSet =
        ruleSets
            .firstOrNull { it.hasRequiredTypedRules() }
            ?: return AutoCapture()
    return AutoCapture(selected.toRuleSetModel())
}

fun CapturePageConfig?.buildCapturePage(
    side: IdSide,
    type: IdType,
    countryCode: String,
    defaultManualCaptureDelayMs: Long,
): CapturePage? {
    // A null receiver, or a config without auto or manual settings, falls back to the defaults.
    val autoCapture =
        this?.autoCaptureConfig?.autoCaptureRules()
            ?: side.defaultRuleSetForSide()
    val manualCapture =
        this?.manualCaptureConfig?.manualCaptureFrom(defaultManualCaptureDelayMs)
            ?: defaultManualCapture(defaultManualCaptureDelayMs)
    // A page with no auto-capture rules and manual capture turned off could not be captured at
    // all; buildGovernmentId then drops the whole ID.
    if (autoCapture.ruleSet.rules.isEmpty() && !manualCapture.enabled) {
        return null
    }
    return CapturePage(
        title = side.sideName,
        side = side,
        overlay = this?.overlay?.overlayFrom() ?: defaultOverlayForType(type, side, countryCode),
        autoCapture = autoCapture,
        manualCapture = manualCapture,
    )
}

/**
 * A missing isEnabled counts as true and a missing delay takes the caller's default.
 */
fun CapturePageConfig.ManualCaptureConfig.manualCaptureFrom(defaultManualCaptureDelay: Long): ManualCapture =
    ManualCapture(
        enabled = isEnabled ?: true,
        delayMs = delayMs ?: defaultManualCaptureDelay,
    )

/**
 * A remote overlay value takes priority over the local fallback icon; ID_BACK and BARCODE both map
 * to BarcodeOrBack.
 */
private fun CapturePageConfig.OverlayConfig.overlayFrom(): OverlayType =
    overlay
        ?.let(OverlayType::Remote)
        ?: when (overlayFallback) {
            null -> OverlayType.Default
            CapturePageConfig.OverlayLocalIcon.BARCODE -> OverlayType.BarcodeOrBack
            CapturePageConfig.OverlayLocalIcon.PASSPORT -> OverlayType.Passport
            CapturePageConfig.OverlayLocalIcon.ID_FRONT -> OverlayType.IdFront
            CapturePageConfig.OverlayLocalIcon.ID_BACK -> OverlayType.BarcodeOrBack
            CapturePageConfig.OverlayLocalIcon.CORNERS_ONLY -> OverlayType.Corners
            CapturePageConfig.OverlayLocalIcon.EMPTY -> OverlayType.Default
        }

/**
 * Only a front page is built, with IdType.Unknown and an empty country, so the default overlay
 * resolves to Default; a null config or capturePageConfig leaves frontCapturePage null.
 */
fun NextStep.GovernmentId.AutoClassificationConfig?.classificationFrom(defaultManualCaptureDelayMs: Long): ClassificationResult =
    ClassificationResult.from(
        classificationEnabled = this?.isEnabled,
        extractTextFromImage = this?.extractTextFromImage,
        frontCapturePage =
            this?.capturePageConfig?.buildCapturePage(
                side = IdSide.Front,
                type = IdType.Unknown,
                countryCode = "",
                defaultManualCaptureDelayMs = defaultManualCaptureDelayMs,
            ),
    )

// BarcodeInfo extensions
fun BarcodeInfo.toCaptureInfo(): CaptureInfo =
    when (this) {
        is BarcodeInfo.MrzBarcodeInfo -> CaptureInfo(birthdate, expirationDate)
        is BarcodeInfo.Pdf417BarcodeInfo -> {
            // Dates come from the parsed PDF417 payload; when parse() returns null, both dates are
            // null.
            CaptureInfo(
                birthdate = parse()?.birthdate(),
                expirationDate = parse()?.expirationDate(),
            )
        }
    }

fun ExtractionResult.extractCaptureInfo(): CaptureInfo =
    CaptureInfo(
        birthdate = birthdate,
        expirationDate = expirationDate,
    )

/**
 * A null icon falls back to Card, the same as CARD.
 */
private fun Id.IdLocalIcon?.toIconType(): IconType =
    when (this) {
        null -> IconType.Card
        Id.IdLocalIcon.WORLD -> IconType.World
        Id.IdLocalIcon.CARD -> IconType.Card
        Id.IdLocalIcon.FLAG -> IconType.Flag
        Id.IdLocalIcon.HOUSE -> IconType.House
    }

fun Id.buildGovernmentId(
    countryCode: String,
    defaultManualCaptureDelayMs: Long,
): GovernmentIdDefinition? {
    // An unrecognised class rejects a static ID, but a dynamic one continues with IdType.Unknown.
    val idType = IdType.fromClass(class_)
    if (idType == IdType.Unknown && !isDynamicGovId) {
        return null
    }

    // Configs without a side are skipped; if two share a side, toMap keeps the later one.
    val capturePageConfigMap =
        capturePageConfigs
            ?.mapNotNull { config ->
                config.side?.let { side -> side to config }
            }?.toMap()
            ?: emptyMap()

    // Each return null inside this lambda returns from buildGovernmentId itself, so one unknown
    // side or one unbuildable page discards the whole ID. Pages keep the order of requiresSides.
    val capturePages =
        requiresSides.map { requestedSide ->
            val side = IdSide.fromValue(requestedSide) ?: return null
            // A side without a config passes a null receiver, so its page is built entirely from
            // defaults.
            val captureConfig = capturePageConfigMap[requestedSide]
            captureConfig
                .buildCapturePage(
                    side = side,
                    type = idType,
                    countryCode = countryCode,
                    defaultManualCaptureDelayMs = defaultManualCaptureDelayMs,
                ) ?: return null
        }

    // Dynamic IDs take their icon from the config fallback, and the others take it from their
    // type.
    val iconType =
        if (isDynamicGovId) {
            icon?.iconFallback.toIconType()
        } else {
            idType.defaultIconType()
        }

    return GovernmentIdDefinition(
        name = class_,
        iconType = iconType,
        capturePages = capturePages,
        renderLayers =
            capturePages.map { capturePage ->
                RenderLayerItem.Capture(id = capturePage.layerId())
            },
        idType = idType,
    )
}
