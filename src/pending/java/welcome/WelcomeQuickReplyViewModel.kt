package welcome

import androidx.lifecycle.ViewModel
import logging.Logger
import app.repository.SettingsRepository2
import io.reactivex.disposables.CompositeDisposable

class WelcomeQuickReplyViewModel(private val welcomeQuickReplyRepository: SettingsRepository2) : ViewModel()
{
	private val disposables = CompositeDisposable()

	fun sendReply(isDefaultResponse: Boolean, text: String)
	{
		val quickReplyMsg: String

		val settingsMap = HashMap<String, String>()

		// The default reply sends option "1" with an empty message. A custom reply sends option
		// "3" with the given text.
		if (isDefaultResponse) {
			quickReplyMsg = ""
			settingsMap["reply_message_option"] = "1"
		}
		else {
			quickReplyMsg = text
			settingsMap["reply_message_option"] = "3"
		}
		settingsMap["quick_reply_mode"] = "false"
		settingsMap["quick_reply_msg"] = quickReplyMsg

		// Kept so onCleared can dispose a save that is still pending.
		disposables.add(
			welcomeQuickReplyRepository.saveSettings(false, settingsMap, {logError(it)}, {onSaved()})
		)
	}

	private fun logError(it: Throwable)
	{
		Logger.error(it)
	}

	private fun onSaved()
	{

	}

	override fun onCleared()
	{
		super.onCleared()
		disposables.dispose()
	}
}
