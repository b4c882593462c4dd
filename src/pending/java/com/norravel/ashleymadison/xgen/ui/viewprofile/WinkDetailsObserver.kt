/*
 * Forwards each CreDescription item to onShowWinkDetailsLiveData on the receiving activity.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription

private class WinkDetailsObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("item") CreDescription, Unit> by receiver::onShowWinkDetailsLiveData
