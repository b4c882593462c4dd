/*
 * Forwards each PhotoModel to the activity's onPhotoLiveData method.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import app.profile.model.PhotoModel

private class PhotoObserver(receiver: ViewProfileActivity) :
    Function1<PhotoModel, Unit> by receiver::onPhotoLiveData
