package inquiry.ui

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import app.ui.setSystemBarBackground
import app.ui.components.ActionButtonComponent
import app.ui.components.UiComponent
import com.squareup.workflow1.ui.AndroidViewRendering
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.LayoutRunnerViewFactory
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.jalrador.sdk2.inquiry.shared.databinding.Pi2GenericUiStepScreenBinding
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator
import insets.applyWindowInsets
import navigation.NavigationState
import navigation.bindNavigationBack
import screen.ComponentView
import screen.ComponentViewFactory
import screen.UiScreen
import java.io.Serializable

/**
 * The rendering for the generic UI step.
 *
 * @property[uiScreen] The [UiScreen] that holds all the [UiComponent]s.
 * @property[navigationState] The current state of the back navigation.
 * @property[onBack] The callback to be invoked when back is pressed.
 * @property[onCancel] The callback to be invoked when cancel is pressed.
 * @property[componentNameToAction] An associative list of component names and the actions
 *   to invoke when those components are clicked.
 * @property[isLoading] Whether action buttons should be displayed in a loading state.
 * @property[viewFactory] Creates a view for the [GenericUiStepRendering].
 */
internal class GenericUiStepRendering(
    private val uiScreen: UiScreen,
    private val navigationState: NavigationState,
    private val onBack: () -> Unit,
    private val onCancel: () -> Unit,
    private val componentNameToAction: List<Pair<String, (UiComponent) -> Unit>>,
    private val isLoading: Boolean,
) : AndroidViewRendering<GenericUiStepRendering>, Parcelable {
    /**
     * Creates a [ViewFactory] for the [GenericUiStepRendering]. Handles laying out the look of the
     * screen as well as the user actions.
     */
    override val viewFactory: ViewFactory<GenericUiStepRendering> =
        LayoutRunnerViewFactory(
            GenericUiStepRendering::class,
            Pi2GenericUiStepScreenBinding::inflate,
            ::buildFactory,
        )

    /**
     * Creates the [LayoutRunner] for the [GenericUiStepRendering].
     */
    private fun buildFactory(binding: Pi2GenericUiStepScreenBinding): LayoutRunner<GenericUiStepRendering> {
        // Component views are inflated once per binding and reused for every later rendering shown
        // on it; the background uses this instance's values, not those of later renderings.
        val inflated = ComponentViewFactory.createComponentViews(binding, uiScreen, ::configureBinding, true)
        return object : LayoutRunner<GenericUiStepRendering> {
            override fun showRendering(
                rendering: GenericUiStepRendering,
                viewEnvironment: ViewEnvironment,
            ) {
                // Set the screen background color
                uiScreen.backgroundColor?.let {
                    val color = it.toInt()
                    binding.root.setBackgroundColor(color)
                    setSystemBarBackground(viewEnvironment, color)
                }

                // Set the screen background drawable
                val context = binding.root.context
                // Runs after the color, so a drawable replaces the root's color background; the
                // inner view is made transparent so the drawable shows through.
                uiScreen.backgroundDrawable(context)?.let {
                    binding.root.background = it
                    binding.backgroundView.setBackgroundColor(Color.TRANSPARENT)
                }

                // Render the generic UI screen
                showRendering(
                    binding,
                    rendering,
                    viewEnvironment,
                    inflated.componentViews.componentNameToView,
                )
            }
        }
    }

    /** Applies the window insets to the root of the screen. */
    private fun configureBinding(
        binding: Pi2GenericUiStepScreenBinding,
        componentNameToComponentView: Map<String, ComponentView>
    ) {
        // The component map is not used here; only the root receives insets.
        binding.root.applyWindowInsets()
    }

    /**
     * Displays what the screen layout should look like. Handles the loading indicators of its
     * action buttons, navigation components, and on click events.
     */
    private fun showRendering(
        binding: Pi2GenericUiStepScreenBinding,
        rendering: GenericUiStepRendering,
        viewEnvironment: ViewEnvironment,
        componentNameToComponentView: Map<String, ComponentView>,
    ) {
        // perform custom component on click listeners setup
        rendering.componentNameToAction.forEach { (componentName, action) ->
            componentNameToComponentView[componentName]?.let { componentView ->
                componentView.view.setOnClickListener { view ->
                    invokeComponentAction(action, componentView)
                }

                // display button in loading state if it is an action button
                if (componentView.component is ActionButtonComponent) {
                    (componentView.view as ButtonWithLoadingIndicator)
                        .setIsLoading(rendering.isLoading)
                }
            }
        }

        // Rebound on each rendering so back and cancel call the newest rendering's callbacks.
        bindNavigationBack(
            navigationState = rendering.navigationState,
            onBack = { rendering.onBack() },
            onCancel = { rendering.onCancel() },
            navBar = binding.navigationBar,
            root = binding.root,
        )
    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The order of writes here must match the order of reads in createFromParcel exactly.
        dest.writeParcelable(uiScreen, flags)
        dest.writeParcelable(navigationState, flags)
        dest.writeSerializable(onBack as Serializable)
        dest.writeSerializable(onCancel as Serializable)
        // The count goes first so the reader knows how many pairs follow, e.g. a count of 2 means
        // two serialized pairs come next.
        dest.writeInt(componentNameToAction.size)
        componentNameToAction.forEach {
            dest.writeSerializable(it as Serializable)
        }
        // A Boolean is stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isLoading) 1 else 0)
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * Android finds the creator through a static field named CREATOR, which this annotation
         * exposes.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenericUiStepRendering> {
            override fun createFromParcel(parcel: Parcel): GenericUiStepRendering {
                // This class's loader is passed so the nested Parcelable types can be resolved
                // when unparceling.
                val uiScreen = parcel.readParcelable<UiScreen>(GenericUiStepRendering::class.java.classLoader)
                val navigationState = parcel.readParcelable<NavigationState>(
                    GenericUiStepRendering::class.java.classLoader
                )

                // Read in the same order as written: back, then cancel.
                val onBackCallback = parcel.readSerializable() as (() -> Unit)
                val onCancelCallback = parcel.readSerializable() as (() -> Unit)
                val count = parcel.readInt()
                val componentNameToAction =
                    ArrayList<Pair<String, (UiComponent) -> Unit>>(count)
                for (i in 0 until count) {
                    componentNameToAction.add(
                        parcel.readSerializable() as Pair<String, (UiComponent) -> Unit>
                    )
                }
                val isLoading = parcel.readInt() != 0

                // A null screen or navigation state in the parcel throws NullPointerException
                // here.
                return GenericUiStepRendering(
                    uiScreen!!,
                    navigationState!!,
                    onBackCallback,
                    onCancelCallback,
                    componentNameToAction,
                    isLoading
                )
            }

            // Required by Parcelable.Creator for typed array creation; the slots start as null.
            override fun newArray(size: Int): Array<GenericUiStepRendering?> = arrayOfNulls(size)
        }
    }

    /**
     * Invokes the callback when a custom action button is clicked on.
     */
    private fun invokeComponentAction(action: (UiComponent) -> Unit, componentView: ComponentView) {
        // The action receives the component model, not the clicked view.
        action.invoke(componentView.component)
    }
}
