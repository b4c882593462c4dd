/*
 * Converts InputCheckbox to and from a JSON object with Moshi, using one nested adapter each for
 * name, attributes and styles. Reading requires a non-null name, leaves attributes null when
 * absent, and records in a bit mask whether styles appeared. When styles was present, the plain
 * constructor is used. Otherwise a reflectively found synthetic constructor receives the mask, so
 * the class's own default for styles applies.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox.Attributes
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox.InputCheckboxComponentStyle
import java.lang.reflect.Constructor

public class InputCheckboxJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InputCheckbox>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes", "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableAttributesAdapter: JsonAdapter<Attributes?> = moshi.adapter(Attributes::class.java,
      emptySet(), "attributes")

  private val nullableInputCheckboxComponentStyleAdapter:
      JsonAdapter<InputCheckboxComponentStyle?> =
      moshi.adapter(InputCheckboxComponentStyle::class.java, emptySet(), "styles")

  /**
   * Holds the synthetic constructor found on the first read without styles, so later reads reuse
   * it. It is volatile so that a reference stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<InputCheckbox>? = null

  /**
   * A capacity of 35 matches the length of GeneratedJsonAdapter(InputCheckbox).
   */
  public override fun toString(): String =
      buildString(35) { append("GeneratedJsonAdapter(").append("InputCheckbox").append(')') }

  public override fun fromJson(reader: JsonReader): InputCheckbox {
    var name: String? = null
    var attributes: Attributes? = null
    var styles: InputCheckboxComponentStyle? = null
    // Bit set for each defaulted parameter that was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for name throws at once, while an absent name is reported only
        // after the object ends.
        0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        2 -> {
          styles = nullableInputCheckboxComponentStyleAdapter.fromJson(reader)
          // -1 has every bit set. -5 clears bit 2 (value 4), the third constructor parameter,
          // which marks styles as supplied even when its JSON value is null.
          mask0 = -5
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -5 means the one tracked default parameter was present, so the plain constructor can take
    // all values directly.
    if (mask0 == -5) {
      return InputCheckbox(
          name = name ?: throw missingProperty("name", "name", reader),
          attributes = attributes,
          styles = styles
      )
    }
    // Use the synthetic constructor so that absent parameters get their default values.
    val localConstructor: Constructor<InputCheckbox> = this.constructorRef
        ?: InputCheckbox::class.java.getDeclaredConstructor(String::class.java,
            Attributes::class.java, InputCheckboxComponentStyle::class.java,
            Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // With mask -1, the synthetic constructor substitutes the default for styles in place of the
    // null passed in that slot. The final null fills the constructor-marker parameter.
    return localConstructor.newInstance(
        name ?: throw missingProperty("name", "name", reader),
        attributes,
        styles,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InputCheckbox?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three keys are written even when attributes or styles is null.
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("styles")
    nullableInputCheckboxComponentStyleAdapter.toJson(writer, value_.styles)
    writer.endObject()
  }
}
