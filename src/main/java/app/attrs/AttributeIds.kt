package app.attrs

import com.norravel.ashleymadison.xgen.R

/** Attribute sets that custom views read with obtainStyledAttributes. */
object AttributeIds {
    /** ProfileBadgeView: index 0 is the badge, a ProfileBadge id. */
    val profileBadgeViewAttrs: IntArray = R.styleable.ProfileBadgeView
    /** DropdownTextField: index 0 is the hint. */
    val dropdownTextFieldAttrs: IntArray = R.styleable.DropdownTextField
}
