/*
 * Shows a one-button dialog whose texts and variant are stored in the fragment arguments by
 * newInstance and read back in onViewCreated. The button and the image button both just dismiss,
 * and every dismissal is reported to the listener passed to newInstance.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.alertdialog.BaseDialogFragment
import app.alertdialog.ClickListener
import app.binding.ImageButtonCardBinding
import app.core.AMUtils
import tracing.ClickTracer

class GenericDialogFragment : BaseDialogFragment() {

  private lateinit var binding: ImageButtonCardBinding
  /**
   * This is set only by newInstance and is not part of the arguments bundle, so a fragment created
   * another way has no listener; it is cleared after its first use.
   */
  private var dismissCallback: ClickListener? = null

  companion object {

    private const val KEY_TITLE = "title"
    private const val KEY_DESCRIPTION = "description"
    private const val KEY_POSITIVE_BUTTON_TEXT = "positive_button_text"
    private const val KEY_DIALOG_TYPE = "dialog_type"

    /**
     * Creates a new instance of [GenericDialogFragment] with the given parameters.
     *
     * @param title The title to display in the dialog.
     * @param description The description text to display.
     * @param positiveButtonText The text for the positive button.
     * @param callback The callback to invoke on dismiss.
     * @param dialogType The type of dialog (success/error/warning).
     * @return A configured fragment instance.
     */
    fun newInstance(
        title: String,
        description: String,
        positiveButtonText: String,
        callback: ClickListener,
        dialogType: DialogType = DialogType.SUCCESS
    ): GenericDialogFragment {
      // Every value except the callback goes into the bundle, and the enum is stored as a
      // Serializable, so bindArguments reads it back with getSerializable.
      val args = bundleOf(
          KEY_TITLE to title,
          KEY_DESCRIPTION to description,
          KEY_POSITIVE_BUTTON_TEXT to positiveButtonText,
          KEY_DIALOG_TYPE to dialogType
      )
      return GenericDialogFragment().apply {
        dismissCallback = callback
        arguments = args
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = ImageButtonCardBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // The listener always receives 0, whatever closed the dialog.
    dismissCallback?.onSelected(0)
    // Dropping the reference keeps a later dismissal from calling the listener a second time.
    dismissCallback = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindArguments()
  }

  private fun bindArguments() {
    arguments?.let {
      val title = it.getString(KEY_TITLE)
      val description = it.getString(KEY_DESCRIPTION)
      val buttonText = it.getString(KEY_POSITIVE_BUTTON_TEXT)

      binding.subtitleView.text = AMUtils.fromHtml(title)
      binding.titleView.text = AMUtils.fromHtml(description)
      binding.button.text = AMUtils.fromHtml(buttonText)

      binding.button.setOnClickListener { onPositiveClick(it) }
      binding.imageButton.setOnClickListener { onNegativeClick(it) }

      // The typed getSerializable overload exists only from API 33; older versions use the untyped
      // call with a safe cast, which yields null for a value of another type.
      val dialogType = if (Build.VERSION.SDK_INT >= 33) {
        it.getSerializable(KEY_DIALOG_TYPE, DialogType::class.java)
      } else {
        it.getSerializable(KEY_DIALOG_TYPE) as? DialogType
      }

      // Any other value, including null, falls back to the success icon; a newInstance call
      // without dialogType stores SUCCESS.
      binding.imageView.setImageDrawable(
        when (dialogType) {
          DialogType.ERROR -> requireContext().getDrawable(R.drawable.ic_error)
          DialogType.WARNING -> requireContext().getDrawable(R.drawable.ic_warning)
          else -> requireContext().getDrawable(R.drawable.ic_success)
        }
      )
    }
  }

  private fun onPositiveClick(view: View) {
    // The try/finally keeps begin and end paired even if dismiss throws.
    ClickTracer.begin(view)
    try {
      dismiss()
    } finally {
      ClickTracer.end()
    }
  }

  private fun onNegativeClick(view: View) {
    ClickTracer.begin(view)
    try {
      dismiss()
    } finally {
      ClickTracer.end()
    }
  }
}
