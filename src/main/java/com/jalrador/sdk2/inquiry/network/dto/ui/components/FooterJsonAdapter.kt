/*
 * Reads and writes Footer as a JSON object with the keys "name", "attributes" and "styles", each
 * value handled by an adapter taken from the Moshi instance at construction. fromJson collects the
 * three values, then builds Footer through its normal constructor when "styles" was present, or
 * else through a reflective constructor that takes a bit mask of absent parameters. That
 * reflective constructor is looked up once and cached. toJson always writes all three keys in
 * fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FooterJsonAdapter(moshi: Moshi) : JsonAdapter<Footer>() {
    /**
     * The order here sets the indexes that selectName returns, so it must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes", "styles")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableAttributesAdapter: JsonAdapter<Footer.Attributes?> =
        moshi.adapter(Footer.Attributes::class.java, emptySet(), "attributes")

    private val nullableFooterComponentStyleAdapter: JsonAdapter<Footer.FooterComponentStyle?> =
        moshi.adapter(Footer.FooterComponentStyle::class.java, emptySet(), "styles")

    @Volatile
    private var constructorRef: Constructor<Footer>? = null

    override fun toString(): String {
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Footer").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Footer? {
        var name: String? = null
        var attributes: Footer.Attributes? = null
        var styles: Footer.FooterComponentStyle? = null
        // All bits set marks every defaultable parameter as absent; only bit 2 (value 4) is ever
        // cleared, and only by the "styles" key.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "name" fails here, while a missing "name" key fails
                // later with missingProperty.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> attributes = nullableAttributesAdapter.fromJson(reader)
                2 -> {
                    styles = nullableFooterComponentStyleAdapter.fromJson(reader)
                    // Clears bit 2: -1 and -5 gives -5.
                    mask = mask and -5
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means "styles" was read, so no default is needed and the plain constructor is used.
        if (mask == -5) {
            return Footer(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                attributes = attributes,
                styles = styles
            )
        } else {
            // Only reached with mask -1, that is when "styles" was absent.
            val localConstructor: Constructor<Footer> = this.constructorRef ?: Footer::class.java.getDeclaredConstructor(
                String::class.java,
                Footer.Attributes::class.java,
                Footer.FooterComponentStyle::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor to apply the default for styles; the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                attributes,
                styles,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Footer?) {
        // Null values must be handled by wrapping this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("attributes")
        nullableAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("styles")
        nullableFooterComponentStyleAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }
}
