/*
 * Marks a component that carries condition rules and an optional JsonLogicBoolean hidden value.
 */
package app.ui.components

import conditions.ConditionRule
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

internal interface ConditionalComponent {
  val rules: List<ConditionRule>
  val hidden: JsonLogicBoolean?
}
