/*
 * Passes every Throwable given to invoke on to onErrorLiveData.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class ErrorObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("error") Throwable, Unit> by receiver::onErrorLiveData
