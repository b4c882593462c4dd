/*
 * Renders a sign-up form as a RecyclerView list, picking one of nine holder layouts for each item
 * from its field type. Callers load the whole form through setItems, then patch single rows by
 * step-body id with updateError and updateValue, which swap in a copied row and redraw only that
 * position. getItemViewType maps an item to an integer code, onCreateViewHolder turns that code
 * into a holder with its inflated binding, and onBindViewHolder dispatches on the holder's class.
 * These three must stay in step: an unmapped field type, code or holder class throws. Every holder
 * receives the same UiEventListener to report user input.
 */
package signup.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipFilterBinding
import app.binding.ChipGroupBinding
import app.binding.ButtonBinding
import app.binding.CheckBoxTextBinding
import app.binding.PairedFieldsBinding
import app.binding.PasswordFieldBinding
import app.binding.TextInputBinding
import app.binding.TextInputRowBinding
import app.binding.WebViewBinding
import app.onboarding2.UiEventListener
import app.signup.dob.DateOfBirthWatcher
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.FieldType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBodyType

class SignUpAdapter(
    private val signUpInterface: UiEventListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing rows, owned by the adapter. Holders also write value and error straight onto the
     * instances they were bound with, so rows can change without any notify call.
     */
    private val items: MutableList<SignUpListItem> = mutableListOf()

    /**
     * Replaces every row and redraws the whole list with no diffing. The elements are copied into
     * the internal list, so later changes to the caller's list do not reach the adapter.
     */
    fun setItems(data: List<SignUpListItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Acts only on the first row whose step-body id matches and does nothing if no row matches.
     * Lists are compared by content, so repeating the same error and suggestions skips the redraw
     * and avoids rebinding, which would reset the field's text and watcher.
     */
    fun updateError(itemId: String, error: String?, suggestions: ArrayList<String>?) {
        // Find the item in the list by matching its stepBody.id with the given id
        items.find { it.stepBody.id == itemId }
            ?.also {
                // Get the index of the matched item
                val position = items.indexOf(it)

                // Update the item and notify the adapter of the change
                if (it.error != error || suggestions != it.suggestions) {
                    // The row is replaced with a copy rather than changed in place, and only that
                    // position is redrawn.
                    items[position] = it.copy(error = error, suggestions = suggestions)
                    notifyItemChanged(position)
                }
            }
    }

    fun updateValue(itemId: String, value: String) {
        // Find the item in the list by matching its stepBody.id with the given id
        items.find { it.stepBody.id == itemId }
            ?.also {
                // Get the index of the matched item
                val position = items.indexOf(it)

                // If the value is unchanged, the row is not redrawn, so holders that echo typed
                // text back through this method do not rebind themselves.
                if(it.value != value) {
                    // Update the item and notify the adapter of the change
                    items[position] = it.copy(value = value)
                    notifyItemChanged(position)
                }
            }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The codes returned here must match the cases in onCreateViewHolder. For example, an
        // INPUT row whose type is PASSWORD returns 5 and gets SignUpPasswordViewHolder, and a
        // DROPDOWN row with a doubleItem returns 6 and gets the paired-field holder.
        return when (items[position].stepBody.fieldType) {
            FieldType.INPUT -> if (items[position].stepBody.type == StepBodyType.PASSWORD) 5 else 1
            FieldType.SUBMIT -> 3
            FieldType.DATE -> 2
            // Code 6 is chosen only when doubleItem is non-null, so the second element of the pair
            // bound in onBindViewHolder is set for rows that came through this branch.
            FieldType.DROPDOWN -> if (items[position].doubleItem == null) 0 else 6
            FieldType.CHECKBOX -> 4
            FieldType.CAPTCHA -> 7
            FieldType.MULTISELECT -> 8
            else -> throw UnsupportedOperationException("Unsupported fieldType = ${items[position].stepBody.fieldType}")
        }
    }

    /**
     * Dispatch goes by the runtime class of the holder, not by view type, so any new holder class
     * needs a case here as well as a code above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is DropdownViewHolder -> holder.bind(item)
            is SignUpInputViewHolder -> holder.bind(item)
            is DateOfBirthViewHolder -> holder.bind(item)
            is SignUpLabelViewHolder -> holder.bind(item)
            is CheckboxViewHolder -> holder.bind(item)
            is SignUpPasswordViewHolder -> holder.bind(item)
            is DoubleDropdownViewHolder -> holder.bind(Pair(item, item.doubleItem))
            is TurnstileViewHolder -> holder.bind(item)
            is SignUpOptionsViewHolder -> holder.bind(item)
            else -> throw UnsupportedOperationException("Unsupported ViewHolder = $holder")
        }
    }

    /**
     * Every binding is inflated with attachToRoot false, which leaves attaching the view to the
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> return DropdownViewHolder(
                signUpInterface,
                TextInputRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            1 -> return SignUpInputViewHolder(
                signUpInterface,
                ChipFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            // Each date holder gets its own DateOfBirthWatcher, built around the same listener.
            2 -> return DateOfBirthViewHolder(
                DateOfBirthWatcher(signUpInterface), signUpInterface,
                TextInputBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            3 -> return SignUpLabelViewHolder(
                signUpInterface,
                ButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            4 -> return CheckboxViewHolder(
                signUpInterface,
                CheckBoxTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            5 -> return SignUpPasswordViewHolder(
                signUpInterface,
                PasswordFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            6 -> return DoubleDropdownViewHolder(
                signUpInterface,
                PairedFieldsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            7 -> return TurnstileViewHolder(
                signUpInterface,
                WebViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            8 -> return SignUpOptionsViewHolder(
                signUpInterface,
                ChipGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw UnsupportedOperationException("Unsupported viewType = $viewType")
        }
    }

    private companion object
}
