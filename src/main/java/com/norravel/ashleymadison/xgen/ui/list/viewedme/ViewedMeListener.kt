/*
 * Adds to ProfileActionListener the callback for a tapped verification badge.
 */
package com.norravel.ashleymadison.xgen.ui.list.viewedme

import app.profile.ProfileActionListener

interface ViewedMeListener : ProfileActionListener {


    fun onProfileClicked(isGovIdVerified: Boolean, nickname: String, gender: String?)
}
