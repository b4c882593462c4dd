/*
 * Pairs a launch button view with the text label that shows its error.
 */
package app.ui.components

import android.view.View
import android.widget.TextView

internal class ButtonErrorViews(
  val launchButton: View,
  val errorLabel: TextView
)
