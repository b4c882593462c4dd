/*
 * Forwards each CreDescription item to onPrivateKeyLiveData on the activity held from
 * construction.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription

private class PrivateKeyObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("item") CreDescription, Unit> by receiver::onPrivateKeyLiveData
