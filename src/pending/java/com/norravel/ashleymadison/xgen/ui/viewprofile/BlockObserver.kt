/*
 * Forwards each BlockModel value to the activity's onBlockLiveData method unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import app.profile.model.BlockModel

private class BlockObserver(receiver: ViewProfileActivity) :
    Function1<BlockModel, Unit> by receiver::onBlockLiveData
