package app.ui.components

import android.os.Parcelable

/** One component of a UI step as the SDK holds it while the step is shown. */
interface UiComponent : Parcelable {
    val name: String
}

/** A component that carries the step's auto-submit setting. */
interface ComponentScope {
    val name: String
    val autoSubmitIntervalSeconds: Int?
    val autoSubmitCountdownText: String?
}

interface ComponentWithChildren {
    val children: List<UiComponent>

    fun withChildren(newChildren: List<UiComponent>): ComponentWithChildren
}
