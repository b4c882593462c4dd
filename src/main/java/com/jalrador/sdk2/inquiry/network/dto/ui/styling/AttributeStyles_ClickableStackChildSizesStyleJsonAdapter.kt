/*
 * Serialises AttributeStyles.ClickableStackChildSizesStyle as an object with one key, "base",
 * whose contents the child-sizes adapter from Moshi handles. Reading ignores any other key, and
 * writing always emits "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackChildSizesStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackChildSizesStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableChildSizesAdapter: JsonAdapter<StyleElements.ChildSizes?> =
      moshi.adapter(StyleElements.ChildSizes::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackChildSizesStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackChildSizesStyle {
    var base: StyleElements.ChildSizes? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // The nested adapter consumes the whole value of "base". Whatever it returns, null
        // included, becomes base.
        0 -> base = this.nullableChildSizesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackChildSizesStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackChildSizesStyle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // The "base" name is written even when value_.base is null. What follows it for null is left
    // to the nested adapter and the writer's null settings.
    writer.beginObject()
    writer.name("base")
    this.nullableChildSizesAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
