package app.constraints.state

/**
 * What a constraint controller reports: the work may run, or it is held back for [Constrained.reason].
 */
sealed class ConstraintState {
    object Unconstrained : ConstraintState()

    data class Constrained(val reason: Int) : ConstraintState()
}
