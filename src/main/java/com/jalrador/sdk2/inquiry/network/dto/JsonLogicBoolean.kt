/*
 * Holds a parsed JSON value and evaluates it as a subset of JSON logic. eval walks the tree
 * recursively, treating each single-key map as an operator call and every other value as a
 * literal, and evaluate turns the result into a boolean using JavaScript-like truthiness.
 * Comparisons and == convert values to numbers where they can, while === only unifies number
 * types. The expression passes unchanged through Parcel and through the Moshi adapter, and equals
 * and hashCode follow it.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * A boolean given either as a literal or as a JSON-logic expression over the values of a
 * step's components, e.g. `{"==": [{"var": "country"}, "US"]}`. [evaluate] gives its value for
 * the current component values (component name to value).
 */
class JsonLogicBoolean(val expression: Any?) : Parcelable {

    /**
     * A literal true gives true; {"var": "age"} with {"age": 0} gives 0, which is falsy, so false.
     */
    fun evaluate(data: Map<String, Any?>): Boolean = truthy(eval(expression, data))

    private fun eval(node: Any?, data: Map<String, Any?>): Any? {
        // Array elements are evaluated one by one, so [{"var": "a"}, 2] with a = 1 becomes [1, 2].
        if (node is List<*>) return node.map { eval(it, data) }
        // Maps with zero or several keys are literals: {"a": 1, "b": 2} is returned as it is.
        if (node !is Map<*, *> || node.size != 1) return node
        val (op, rawArgs) = node.entries.first()
        // A lone argument is wrapped, so {"!": true} and {"!": [true]} behave the same.
        val args = if (rawArgs is List<*>) rawArgs else listOf(rawArgs)
        // Each argument is evaluated only when asked for, which lets and, or and if skip branches;
        // a missing index gives null.
        fun arg(i: Int) = eval(args.getOrNull(i), data)
        // {"var": ["x", 5]} gives 5 when x is absent or null; an unknown operator throws out of
        // evaluate.
        return when (op) {
            "var" -> lookup(arg(0), data) ?: arg(1)
            "==" -> looseEquals(arg(0), arg(1))
            "!=" -> !looseEquals(arg(0), arg(1))
            "===" -> strictEquals(arg(0), arg(1))
            "!==" -> !strictEquals(arg(0), arg(1))
            "!" -> !truthy(arg(0))
            "!!" -> truthy(arg(0))
            // "and" gives the first falsy value or the last one, "or" the first truthy or the last.
            "and" -> {
                // With no arguments, and gives true; or likewise gives false.
                var last: Any? = true
                for (i in args.indices) { last = arg(i); if (!truthy(last)) break }
                last
            }
            "or" -> {
                var last: Any? = false
                for (i in args.indices) { last = arg(i); if (truthy(last)) break }
                last
            }
            "if" -> {
                // Arguments go in condition and value pairs with an optional else at the end:
                // [false, "a", true, "b", "c"] gives "b"; with no match and no else, the result is
                // null.
                var i = 0
                while (i + 1 < args.size) {
                    if (truthy(arg(i))) return arg(i + 1)
                    i += 2
                }
                if (i < args.size) arg(i) else null
            }
            "<", "<=", ">", ">=" -> compare(op as String, args.indices.map { arg(it) })
            "in" -> {
                // A string haystack tests for a substring ("US" is in "USA"), and a list tests
                // each element with looseEquals; a null needle against a string gives false.
                val needle = arg(0)
                when (val hay = arg(1)) {
                    is String -> needle != null && hay.contains(needle.toString())
                    is List<*> -> hay.any { looseEquals(it, needle) }
                    else -> false
                }
            }
            else -> throw IllegalArgumentException("Unsupported JSON logic operator: $op")
        }
    }

    private fun lookup(path: Any?, data: Map<String, Any?>): Any? {
        // A null or empty path returns the whole data map; "address.country" reads
        // data["address"]["country"], and a missing key, a null value or a non-map step gives
        // null.
        if (path == null || path == "") return data
        var current: Any? = data
        for (key in path.toString().split('.')) {
            current = (current as? Map<*, *>)?.get(key) ?: return null
        }
        return current
    }

    private fun compare(op: String, values: List<Any?>): Boolean {
        // A single non-numeric operand makes the result false: {"<": [1, "x"]} and {"<": [null,
        // 1]} are both false.
        val numbers = values.map { toNumber(it) ?: return false }
        // Three operands test "between": {"<": [1, x, 5]} is 1 < x < 5.
        return numbers.zipWithNext().all { (a, b) ->
            when (op) {
                "<" -> a < b
                "<=" -> a <= b
                ">" -> a > b
                else -> a >= b
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field, which is where Parcel looks for a Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<JsonLogicBoolean> {
            // Reads back exactly what writeToParcel wrote with writeValue.
            override fun createFromParcel(parcel: Parcel) =
                JsonLogicBoolean(parcel.readValue(JsonLogicBoolean::class.java.classLoader))

            override fun newArray(size: Int): Array<JsonLogicBoolean?> = arrayOfNulls(size)
        }

        /**
         * null, false, 0, 0.0, "" and empty lists are falsy; a map, even an empty one, is truthy.
         */
        internal fun truthy(value: Any?): Boolean = when (value) {
            null -> false
            is Boolean -> value
            is Number -> value.toDouble() != 0.0
            is String -> value.isNotEmpty()
            is Collection<*> -> value.isNotEmpty()
            else -> true
        }

        /**
         * Strings are trimmed first, so " 42 " gives 42.0; true gives 1.0, and lists, maps and
         * null give null.
         */
        private fun toNumber(value: Any?): Double? = when (value) {
            is Number -> value.toDouble()
            is String -> value.trim().toDoubleOrNull()
            is Boolean -> if (value) 1.0 else 0.0
            else -> null
        }

        /**
         * 1 and 1.0 are equal, but "1" and 1 are not.
         */
        private fun strictEquals(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

        /**
         * null equals only null. If either side is a number or boolean, both are compared as
         * numbers ("1" == 1, true == 1); when one side cannot be converted, their strings are
         * compared, so true == "true".
         */
        private fun looseEquals(a: Any?, b: Any?): Boolean {
            if (a == null || b == null) return a == b
            if (a is Number || b is Number || a is Boolean || b is Boolean) {
                val x = toNumber(a)
                val y = toNumber(b)
                return if (x != null && y != null) x == y else a.toString() == b.toString()
            }
            return a.toString() == b.toString()
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Paired with createFromParcel, which reads the value back with readValue.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(expression)
    }

    /**
     * Maps and lists in the expression compare structurally.
     */
    override fun equals(other: Any?) = other is JsonLogicBoolean && other.expression == expression

    /**
     * A null expression hashes to 0.
     */
    override fun hashCode() = expression.hashCode()

    override fun toString() = "JsonLogicBoolean($expression)"

    /** Moshi adapter: the JSON value (literal or expression) is kept as read. */
    object Adapter {
        /**
         * JSON null gives null rather than a JsonLogicBoolean that holds null; any other value is
         * kept as read, with numbers as Double.
         */
        @FromJson
        fun fromJson(reader: JsonReader): JsonLogicBoolean? =
            if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else JsonLogicBoolean(reader.readJsonValue())

        @ToJson
        fun toJson(writer: JsonWriter, value: JsonLogicBoolean?) {
            // A null value writes JSON null; otherwise the expression is written back as it was
            // read.
            writer.jsonValue(value?.expression)
        }
    }
}
