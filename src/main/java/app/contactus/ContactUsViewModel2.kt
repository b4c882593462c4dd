/*
 * Loads the contact topics and the masked profile email as soon as it is built, and exposes them
 * as LiveData for the form. It keeps the chosen topic and sub-topic by position, then turns them
 * and the message into a nested argument map for submission. Each outcome is posted to
 * postResponse: the boolean from the server on success, and false on any fetch or submit error.
 * onCleared disposes any requests still pending.
 */
package app.contactus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ContactUsApi
import app.ui.common.maskEmail
import logging.Logger
import com.norravel.ashleymadison.xgen.data.model.contact.ContactUsResponse
import com.norravel.ashleymadison.xgen.data.model.contact.ContactUsResponse.Topic
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.disposables.CompositeDisposable

class ContactUsViewModel2(
    private val sendEmailRepository: ContactUsApi,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private var contactUsResponse: ContactUsResponse? = null
    private var selectedTopic: Topic? = null
    private var selectedSubTopic: Topic? = null

    val maskedEmail = MutableLiveData<String>()
    val topicNames = MutableLiveData<List<String>>()
    val subTopicNames = MutableLiveData<List<String>>()
    /**
     * Every value is set with postValue, which may be called from any thread.
     */
    val postResponse = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    init {
        loadProfileEmail()
        fetchContactUs()
    }

    private fun fetchContactUs() {
        disposables.add(
            sendEmailRepository.fetchContactUs(
                onSuccess = ::onContactUsFetched,
                onError = ::onFetchContactUsError
            )
        )
    }

    private fun onContactUsFetched(contactUsResponse: ContactUsResponse) {
        this.contactUsResponse = contactUsResponse
        // If the topic list is empty, nothing is posted, and the topic dropdown never gets items.
        contactUsResponse.topics.map { it.text }.takeIf { it.isNotEmpty() }?.let {
            topicNames.postValue(it)
        }
    }

    private fun onFetchContactUsError(e: Throwable) {
        Logger.d(e, "fetchContactUs error")
        postResponse.postValue(false)
    }

    private fun loadProfileEmail() {
        profileRepository.getProfile()?.let {
            it.email?.let { resolvedEmail ->
                maskedEmail.postValue(resolvedEmail.maskEmail())
            }
        }
    }

    private fun postContactUs(arguments: HashMap<String, Any>) {
        disposables.add(
            sendEmailRepository.submitContactUs(arguments,
                    onSuccess = ::onPostContactUsSuccess,
                    onError = ::onPostContactUsError)
        )
    }

    private fun onPostContactUsSuccess(response: Boolean) {
        Logger.e("postContactUs success: response = $response")
        postResponse.postValue(response)
    }

    private fun onPostContactUsError(e: Throwable) {
        Logger.d(e, "postContactUs error")
        postResponse.postValue(false)
    }

    fun sendMessage(message: String) {
        // With no topic chosen, it returns without a request, so no postResponse arrives and the
        // fragment's button progress keeps showing.
        var selectedTopic = this.selectedTopic ?: return
        val topicArguments = hashMapOf<String, Any?>("id" to selectedTopic.id)

        // The selected sub-topic, if any, is nested inside the topic
        selectedSubTopic?.also {
            val subTopicArguments = hashMapOf("id" to it.id)
            // For topic id 7, sub-topic id 3 and message "Hi", the result is {"topic": {"id": 7,
            // "topic": {"id": 3}}, "message": "Hi"}.
            topicArguments["topic"] = subTopicArguments
        }

        val arguments = hashMapOf<String, Any>(
                "topic" to topicArguments,
                "message" to message
        )
        postContactUs(arguments)
    }

    fun selectSubTopic(position: Int) {
        this.selectedTopic?.let {
            // If the selected topic has no sub-topic list, this sets the sub-topic to null. A
            // position past the end of the list throws IndexOutOfBoundsException.
            selectedSubTopic = it.topics?.get(position)
        }
    }

    fun selectTopic(position: Int) {
        if (this.contactUsResponse == null) return
        this.contactUsResponse?.let {
            // Choosing the same topic again changes nothing, so a sub-topic the user picked is
            // kept. A new topic resets the sub-topic to its first child. A null child list posts
            // an empty list, which hides the sub-topic dropdown.
            if (it.topics[position] != selectedTopic) {
                selectedTopic = it.topics[position]
                selectedSubTopic = selectedTopic?.topics?.firstOrNull()
                subTopicNames.postValue(selectedTopic?.topics?.map { topic -> topic.text } ?: listOf())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the requests stops their success and error callbacks from posting after the
        // view model is gone.
        disposables.dispose()
    }
}
