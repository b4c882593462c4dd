/*
 * Wraps the platform DatePickerDialog in a DialogFragment so the date and its bounds persist as
 * fragment arguments. The chosen date is reported through the parent FragmentManager's fragment
 * result API. Create it with newInstance, because onCreateDialog reads its values with
 * requireArguments.
 */
package app.alertdialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {
        /**
         * month uses DatePicker's zero-based numbering, and minDate and maxDate are epoch
         * milliseconds, as DatePicker expects.
         */
        fun newInstance(
            year: Int,
            month: Int,
            dayOfMonth: Int,
            minDate: Long,
            maxDate: Long,
        ): DatePickerDialogFragment {
            return DatePickerDialogFragment().apply {
                arguments = bundleOf(
                    "year" to year,
                    "month" to month,
                    "day_of_month" to dayOfMonth,
                    "min_date" to minDate,
                    "max_date" to maxDate,
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireArguments().run {
            val year = getInt("year")
            val month = getInt("month")
            val day = getInt("day_of_month")

            val dialog = DatePickerDialog(requireContext(), this@DatePickerDialogFragment, year, month, day)

            dialog.datePicker.apply {
                minDate = getLong("min_date")
                maxDate = getLong("max_date")
            }

            dialog
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Posted under RK_DATE_PICKER_DIALOG_FRAGMENT with the same keys as the arguments. A
        // listener registered on the parent manager receives it.
        parentFragmentManager.setFragmentResult(
            "RK_DATE_PICKER_DIALOG_FRAGMENT",
            bundleOf(
                "year" to year,
                "month" to month,
                "day_of_month" to dayOfMonth
            )
        )
    }
}
