package loader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ProgressMessageBinding

/**
 * LoadingActivity's content: a spinner with a message under it. A message set before the view
 * exists is shown once it is created.
 */
class LoaderFragment : Fragment() {

    private var binding: ProgressMessageBinding? = null
    private var message: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ProgressMessageBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.message.text = message
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setMessage(message: String?) {
        this.message = message
        binding?.message?.text = message
    }
}
