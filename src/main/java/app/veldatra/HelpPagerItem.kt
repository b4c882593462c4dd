/*
 * Holds one help tip page: a nullable integer localAsset and a description string.
 */
package app.veldatra

data class HelpPagerItem(
    val localAsset: Int?,
    val description: String
)
