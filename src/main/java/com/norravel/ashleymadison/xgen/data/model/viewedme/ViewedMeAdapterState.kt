package com.norravel.ashleymadison.xgen.data.model.viewedme

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * What the viewed-me list must do next: Init replaces its data, Update appends a page of
 * profiles, NotifyItemChanged redraws one row.
 */
sealed class ViewedMeAdapterState {
    class Init(val viewedMeResponse: ViewedMeResponse, val profiles: List<Profile>) : ViewedMeAdapterState()
    class Update(val profiles: List<Profile>) : ViewedMeAdapterState()
    class NotifyItemChanged(val position: Int) : ViewedMeAdapterState()
}
