/*
 * Four required flags describing a profile's photo state.
 */
package app.profile.model

data class PhotoModel(
  val isEnableRatedPhoto: Boolean,
  val isMyProfileEnabled: Boolean,
  val isNewFemale: Boolean,
  val isKeyRequested: Boolean
)
