/*
 * Hands each EditProfileTranslation to the activity's onProfileTranslation method, exposing that
 * method as a one-argument function.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation

private class ProfileTranslationObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("translation") EditProfileTranslation, Unit> by receiver::onProfileTranslation
