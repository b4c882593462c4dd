/*
 * Keeps a date-of-birth EditText in its template form by rewriting every edit itself.
 * beforeTextChanged snapshots the old text, and onTextChanged works from that snapshot. A deletion
 * resets the touched field to its letters, and an inserted digit is clamped and placed in the next
 * free slot. The result is written back with the cursor on the first placeholder char. bind must
 * run before any text change because it sets the lateinit fields and field indexes, and isUpdating
 * stops the nested callback that setText triggers.
 */
package app.signup.dob

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.onboarding2.UiEventListener
import app.ui.common.setTextAndMoveCursorToEnd
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem

public class DateOfBirthWatcher(
        private val signUpInterface: UiEventListener) : TextWatcher {
    /**
     * Receives each rewritten string as its value; stays null until bind.
     */
    private var signUpListItem: SignUpListItem? = null
    private lateinit var editText: EditText
    private lateinit var template: String
    private lateinit var placeholderChars: List<Char>
    /**
     * True while onTextChanged writes text back, so the nested callback returns right after
     * reporting the raw value.
     */
    private var isUpdating: Boolean = false
    /**
     * Text before the current edit; all rewriting and clamping read from this rather than from the
     * edited text.
     */
    private var previousText: String = ""
    /**
     * The day, month and year indexes are the first 'D', 'M' and 'Y' in the template, or -1 if
     * absent; the code assumes fields of 2, 2 and 4 chars.
     */
    private var dayIndex: Int = 0
    private var monthIndex: Int = 0
    private var yearIndex: Int = 0

    public fun bind(
            editText: EditText,
            template: String,
            placeholderChars: List<Char>,
            signUpListItem: SignUpListItem) {
        this.signUpListItem = signUpListItem
        this.editText = editText
        this.template = template
        this.placeholderChars = placeholderChars
        dayIndex = template.indexOf('D')
        monthIndex = template.indexOf('M')
        yearIndex = template.indexOf('Y')
    }

    /**
     * Returns false when onTextChanged must stop. It clears the field on empty or digit-free text,
     * ignores no-op changes, and restores the previous text when something is typed past the
     * template end with 8 digits already entered.
     */
    private fun applyChange(str: String, index: Int, removed: Int, added: Int): Boolean {
        if (str.length == 0) {
            editText.setText(null)
            return false
        }
        if (((index == template.length) && 0 < added)) {
            // A complete date is already present; restore it instead of appending
            if (previousText.filter { it.isDigit() }.length == 8) {
                editText.setTextAndMoveCursorToEnd(previousText)
                return false
            }
        }
        if ((0 == removed) && (0 == added)) return false
        if (str.filter { it.isDigit() }.length == 0) {
            editText.setText(null)
            return false
        }
        return true
    }

    /**
     * On deletion, steps left off a '/' onto the field before it, then resets that whole field to
     * letters. For example, with "DD/MM/YYYY", deleting at 4 in "12/05/1990" gives "12/MM/1990".
     * It returns "" once no digit remains.
     */
    private fun correctDate(index: Int, str: String): String {
        var str: String = str
        if (str.get(index) == '/') return correctDate(index - 1, str)
        if (index != monthIndex && index != monthIndex + 1) {
            if (index == dayIndex || index == dayIndex + 1) {
                str = str.replaceRange(dayIndex..dayIndex + 1, "DD").toString()
            } else if ((index <= yearIndex + 3) && (yearIndex <= index)) {
                str = str.replaceRange(yearIndex..yearIndex + 3, "YYYY").toString()
            }
        } else {
            str = str.replaceRange(monthIndex..monthIndex + 1, "MM").toString()
        }
        if (str.filter { it.isDigit() }.length == 0) {
            return ""
        }
        return str
    }

    /**
     * Gives the slot just after the last digit left of index, skipping a template '/'. For
     * example, at index 3 in "12/MM/YYYY" the last digit is at 1 and 2 is '/', so it returns 3;
     * with no digits it starts at 0.
     */
    private fun nextInputPosition(index: Int, str: String): Int {
        var next_pos: Int = if (str.length > 0) lastDigitIndex(index, str) + 1 else 0
        if (template.get(next_pos) == '/') next_pos++
        return next_pos
    }

    /**
     * Scans leftwards from cursor - 1 and returns the first digit's index, or -1.
     */
    private fun lastDigitIndex(cursor: Int, str: String): Int {
        val cropped: String = str.substring(0, cursor)
        for (i in cropped.length - 1 downTo 0) {
            val c: Char = str.get(i)
            if (c.isDigit()) return i
        }
        return -1
    }

    /**
     * Clamps the typed digit by field and by digits already in previousText. Month tens is at most
     * 1, so typing 7 there gives "1". The year can only begin 19 or 20, and it caps at 2025. Other
     * slots return null.
     */
    private fun digitFor(index: Int, input: Int): String? {
        if (index == monthIndex) {
            if (input > 1) {
                return "1"
            } else {
                return input.toString()
            }
        } else if (index == monthIndex + 1) {
            if (previousText.get(monthIndex) == '1') {
                return minOf(2, input).toString()
            } else {
                return maxOf(1, input).toString()
            }
        } else if (index == dayIndex) {
            return minOf(3, input).toString()
        } else if (index == dayIndex + 1) {
            if (previousText.get(dayIndex) == '3') {
                return minOf(1, input).toString()
            } else {
                return input.toString()
            }
        } else if (index == yearIndex) {
            if (input >= 2) {
                return "2"
            } else {
                return "1"
            }
        } else if (index == yearIndex + 1) {
            if (previousText.get(yearIndex) == '2') {
                return "0"
            } else {
                return "9"
            }
        } else if (index == yearIndex + 2) {
            if (previousText.get(yearIndex) == '2') {
                return minOf(2, input).toString()
            } else {
                return input.toString()
            }
        } else if (index == yearIndex + 3) {
            if (previousText.get(yearIndex) == '2' &&
                            previousText.get(yearIndex + 2) == '2') {
                return minOf(5, input).toString()
            } else {
                return input.toString()
            }
        }
        return null
    }

    /**
     * A previous text shorter than 10 chars, such as "", is replaced by the template, so the first
     * digit lands in a fresh template.
     */
    private fun replaceAt(index: Int, str: String, digit: String): String {
        var template_str: String = str
        if (template_str.length < 10) {
            template_str = template
        }
        return template_str.replaceRange(index, index + 1, digit).toString()
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int) {
        previousText = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs before the guard, so the listener also gets each rewritten string from the nested
        // callback.
        signUpInterface.onValueSet("dateOfBirth", s.toString(), false)
        if (isUpdating) return
        isUpdating = true
        var str: String = s.toString()
        if (!applyChange(str, start, before, count)) {
            isUpdating = false
            return
        }
        // A pure deletion resets the field at start in the previous text.
        if (0 < before && count == 0) {
            str = correctDate(start, previousText)
        } else if (before < count) {
            val num: Int? = str.get(start).digitToIntOrNull()
            if (num == null) {
                str = previousText
            } else {
                val digit_pos: Int = nextInputPosition(start, previousText)
                val digit: String? = digitFor(digit_pos, num)
                if (digit != null) {
                    str = replaceAt(digit_pos, previousText, digit)
                } else {
                    str = previousText
                }
            }
        } else {
            // Replacements that do not grow the text clear the field.
            str = ""
        }
        editText.setText(str)
        // Puts the cursor on the first placeholder char, or at the end when the date is complete.
        val cursor_target: Int =
                str.indexOfFirst({ c: Char -> placeholderChars.contains(c) })
        val pos: Int = if (cursor_target == -1) str.length else cursor_target
        editText.setSelection(pos)
        signUpListItem?.value = str
        isUpdating = false
    }
}
