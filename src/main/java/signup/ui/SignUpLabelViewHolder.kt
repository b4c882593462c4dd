package signup.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonBinding
import app.onboarding2.UiEventListener
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import tracing.ClickTracer

/**
 * Maps data to the Sign Up instructions
 *
 * @param binding - View Object for binding purpose
 */
internal class SignUpLabelViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: ButtonBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Binds the sign up instructions
     *
     * @param signupListItem - signup instruction mapper containing data
     */
    fun bind(signupListItem: SignUpListItem) {
        binding.button.text = signupListItem.getLabel(binding.root.context)
        // Every button bound here calls onDismiss. Only the label text comes from the item.
        binding.button.setOnClickListener { view ->
            // the click handler runs inside a traced section
            ClickTracer.onClickStart(view)
            // The finally ends the traced section even if onDismiss throws.
            try {
                signUpInterface.onDismiss()
            } finally {
                ClickTracer.onClickEnd()
            }
        }
    }
}
