package com.norravel.ashleymadison.xgen.data.model.collectmessage

import eb.c_2

/**
 * Defaults to CollectMessageTranslation(), so a missing value falls back to that class's English
 * strings.
 */
data class CollectMessageTranslationResponse(@c_2("collect-message") val collectMessageTranslation: CollectMessageTranslation = CollectMessageTranslation())
