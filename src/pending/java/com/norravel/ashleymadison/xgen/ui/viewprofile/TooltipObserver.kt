/*
 * Forwards each TooltipModel to the activity's onTooltipLiveData method through Kotlin interface
 * delegation.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.ui.viewprofile.model.TooltipModel

private class TooltipObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("model") TooltipModel, Unit> by receiver::onTooltipLiveData
