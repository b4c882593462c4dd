/*
 * Wraps the activity's onCollectMessageTranslationLiveData as a one-argument function, passing
 * each CollectMessageTranslation through unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslation

private class CollectMessageObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("translation") CollectMessageTranslation, Unit> by receiver::onCollectMessageTranslationLiveData
