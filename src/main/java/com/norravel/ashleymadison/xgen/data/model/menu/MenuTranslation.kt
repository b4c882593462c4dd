package com.norravel.ashleymadison.xgen.data.model.menu

import com.norravel.ashleymadison.xgen.data.model.cre.CreNotification

/**
 * GET /v3/showcaserequests/getminimenu: the notice shown with a private-key request; null when
 * the server sends none.
 */
data class MenuTranslation(
    val minimenu: CreNotification? = null
)
