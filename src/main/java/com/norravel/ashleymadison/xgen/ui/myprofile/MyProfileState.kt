/*
 * Models the two states the profile screen can be in: general profile info, or relationship status
 * with its form, UI data and tooltip. Each state carries a map of profile models keyed by string.
 */
package com.norravel.ashleymadison.xgen.ui.myprofile

import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileEditElreToUiData
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileForm
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileInfoUiData

import java.util.HashMap

sealed class MyProfileState {

    class ProfileInfoState(
        val modelMap: HashMap<String, ManageProfileModel>,
        val uiData: MyProfileInfoUiData?
    ) : MyProfileState()

    /**
     * Every field except modelMap is nullable.
     */
    class RelationshipStatusState(
        val modelMap: HashMap<String, ManageProfileModel>,
        val relationshipStatusForm: MyProfileForm?,
        val elreToUiData : MyProfileEditElreToUiData?,
        val relationshipStatusTooltip: String?
    ) : MyProfileState()

}
