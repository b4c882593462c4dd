/*
 * Checks the Moshi adapter that parses JSON-logic into a JsonLogicBoolean and evaluates it against
 * a map of component values by name. The tests cover literals, truthiness, var lookup with
 * defaults and dotted paths, loose and strict equality, and/or/not, chained comparisons, in, and
 * if. An operator it does not know throws IllegalArgumentException.
 */
package com.jalrador.sdk2.inquiry

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonLogicBooleanTest {
    /**
     * JsonLogicBoolean.Adapter is registered on the builder, so the adapter parses through it.
     */
    private val adapter = Moshi.Builder().add(JsonLogicBoolean.Adapter).build().adapter(JsonLogicBoolean::class.java)

    /**
     * Parses the expression, then evaluates it with the given pairs as component values.
     */
    private fun eval(json: String, vararg values: Pair<String, Any?>) =
        adapter.fromJson(json)!!.evaluate(mapOf(*values))

    @Test
    fun literalsAndTruthiness() {
        assertTrue(eval("true"))
        assertFalse(eval("false"))
        // A JSON null parses to null rather than to an expression.
        assertNull(adapter.fromJson("null"))
        // Under "!!", an empty string, an empty array and 0 are false, and "x" is true.
        assertFalse(eval("""{"!!": [""]}"""))
        assertTrue(eval("""{"!!": ["x"]}"""))
        assertFalse(eval("""{"!!": [[]]}"""))
        assertFalse(eval("""{"!!": [0]}"""))
    }

    @Test
    fun varComparesComponentValues() {
        val hiddenUnlessUs = """{"!=": [{"var": "country"}, "US"]}"""
        assertFalse(eval(hiddenUnlessUs, "country" to "US"))
        assertTrue(eval(hiddenUnlessUs, "country" to "CA"))
        // An unknown component is null, and the var default applies.
        assertTrue(eval("""{"==": [{"var": "missing"}, null]}"""))
        assertTrue(eval("""{"==": [{"var": ["missing", "x"]}, "x"]}"""))
        assertTrue(eval("""{"==": [{"var": "address.city"}, "Oslo"]}""", "address" to mapOf("city" to "Oslo")))
        // Loose equality converts numbers, strict equality does not.
        assertTrue(eval("""{"==": [{"var": "age"}, 30]}""", "age" to "30"))
        assertFalse(eval("""{"===": [{"var": "age"}, 30]}""", "age" to "30"))
    }

    @Test
    fun logicComparisonAndMembership() {
        // Age 21 and not blocked is true. At 16 without a guardian it is false. A guardian value
        // of "yes" is truthy, so 16 passes. blocked true makes it false even at 21.
        val json = """{"and": [{"!": {"var": "blocked"}}, {"or": [{">=": [{"var": "age"}, 18]}, {"var": "guardian"}]}]}"""
        assertTrue(eval(json, "age" to 21))
        assertFalse(eval(json, "age" to 16))
        assertTrue(eval(json, "age" to 16, "guardian" to "yes"))
        assertFalse(eval(json, "age" to 21, "blocked" to true))
        // A three-argument "<" is an exclusive range: 1 < 3 < 5 is true, and 1 < 5 < 5 is false.
        assertTrue(eval("""{"<": [1, {"var": "n"}, 5]}""", "n" to 3))
        assertFalse(eval("""{"<": [1, {"var": "n"}, 5]}""", "n" to 5))
        // "in" checks membership in an array, and with a string it checks for a substring.
        assertTrue(eval("""{"in": [{"var": "doc"}, ["passport", "id_card"]]}""", "doc" to "passport"))
        assertTrue(eval("""{"in": ["port", {"var": "doc"}]}""", "doc" to "passport"))
        // The missing var evaluates to null, which is falsy, so "if" returns its else branch,
        // true.
        assertEquals(true, eval("""{"if": [{"var": "a"}, false, true]}"""))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownOperatorFails() {
        eval("""{"regex": ["a", "b"]}""")
    }
}
