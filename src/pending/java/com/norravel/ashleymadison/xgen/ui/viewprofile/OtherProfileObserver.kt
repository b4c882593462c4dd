/*
 * Delivers each OtherProfileResponse to onOtherProfileBffResponse on the activity captured when
 * the adapter is built.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfileResponse

private class OtherProfileObserver(receiver: ViewProfileActivity) :
        Function1<@ParameterName("response") OtherProfileResponse, Unit> by receiver::onOtherProfileBffResponse
