/*
 * Gender-specific dating safety tips, with one title and body each for male and female and English
 * defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class DatingSafetyTipGender(
    val male: DatingSafetyTipModel = DatingSafetyTipModel(title = "Think twice before following someone off Example Connect®.",
        body = "Stay on Example Connect until you've established trust with your connection. Look for Members with <strong>Verified Badges</strong> and prioritize making connections with them. \u2028If a Member hasn’t verified their profile, encourage them to."),
    val female: DatingSafetyTipModel = DatingSafetyTipModel(title = "Have fun and stay safe!",
        body = "Think twice before sharing <strong>any</strong> personal pictures, videos, information and/or following someone off Example Connect®.")
)
