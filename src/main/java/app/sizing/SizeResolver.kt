/*
 * A single suspending call that produces a Size; the view-based resolvers wait for layout inside
 * it.
 */
package app.sizing

interface SizeResolver {

    suspend fun resolveSize(): Size
}
