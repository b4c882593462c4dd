/*
 * Announces conversation, message and profile changes to receivers in the same process through
 * LocalBroadcastManager. Each method sends one intent with a fixed action, and receivers must
 * register for that action and read the matching extra key.
 */
package app.util2

import android.content.Context
import android.content.Intent
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ProfileBroadcaster(context: Context) {

    private val broadcastManager = LocalBroadcastManager.getInstance(context)

    fun sendConversationUpdated() {
        val newConversationIntent = Intent("com.norravel.ashleymadison.action.CONVERSATION_UPDATED")
        broadcastManager.sendBroadcast(newConversationIntent)
    }

    fun sendMessageSent(newMessage: String?) {
        val newMessageIntent = Intent("com.norravel.ashleymadison.action.MESSAGE_SENT").apply {
            // A null message still adds the key, with a null value.
            putExtra("new_message", newMessage)
        }
        broadcastManager.sendBroadcast(newMessageIntent)
    }

    fun sendMyProfileUpdated(myProfile: Profile) {
        val intent = Intent("com.norravel.ashleymadison.action.MY_PROFILE_UPDATED").apply {
            // Receivers read this under "my_profile"; the other user's profile uses
            // "other_profile" instead.
            putExtra("my_profile", myProfile)
        }
        broadcastManager.sendBroadcast(intent)
    }

    fun sendOtherProfileUpdated(otherProfile: Profile) {
        val intent = Intent("com.norravel.ashleymadison.action.OTHER_PROFILE_UPDATED").apply {
            putExtra("other_profile", otherProfile)
        }
        broadcastManager.sendBroadcast(intent)
    }

}
