/*
 * Bundles a title and subtitle with the sign-up list items they head.
 */
package app.interests

import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem

data class InterestsAndDesiresUiData(
    val title: String,
    val subtitle: String,
    val items: List<SignUpListItem>
)
