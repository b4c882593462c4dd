package conditions

/** A rule attached to a component (e.g. a validation); components start with none. */
interface ConditionRule
