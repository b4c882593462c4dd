/*
 * Exposes startCameraWithPermissions as a no-argument action, and invoking it calls that method.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class StartCameraAction(receiver: ViewProfileActivity) :
    Function0<Unit> by receiver::startCameraWithPermissions
