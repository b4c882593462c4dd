/*
 * Forwards an Int, String, String triple whole to onNewInfoSnack.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class NewInfoSnackObserver(receiver: ViewProfileActivity) :
    Function1<Triple<Int, String, String>, Unit> by receiver::onNewInfoSnack
