/*
 * Shows a profile's info rows in a list. newInstance stores a map of profile models and optional
 * UI data in the arguments, and onViewCreated reads them back and hands them to
 * MyProfileInfoViewModel.buildItems. Each list the view model publishes replaces the adapter.
 * Tapping the title asks the view model to pass an edit request to the parent fragment. As
 * TooltipHost, the fragment shows a balloon above the anchor view.
 */
package myprofile.info

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ResultListBinding
import app.ui.common.observeNonNull
import app.ui.common.showBalloonAlignTop
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileInfoUiData
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.info.ProfileInfoRowItem
import java.util.HashMap

class MyProfileInfoFragment : Fragment(), TooltipHost {

    private val viewModel by viewModel<MyProfileInfoViewModel>()
    /**
     * Set in onCreateView, so it can only be used from onViewCreated onward; reading it earlier
     * throws.
     */
    private lateinit var binding: ResultListBinding

    interface MyProfileInfoFragmentListener {
        fun onEditRequested()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResultListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments or a readable map, the method returns early, so no rows are built and
        // the title gets no click listener.
        val args = arguments ?: return
        // The typed getSerializable overload only exists from API 33 on
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(ARG_MANAGE_PROFILE_MODEL_MAP, HashMap::class.java)
        } else {
            args.getSerializable(ARG_MANAGE_PROFILE_MODEL_MAP) as? HashMap<*, *>
        }
        // Only the HashMap type is checked here, because generic key and value types are erased at
        // run time.
        val manageProfileModelMap = serializable as? HashMap<String, ManageProfileModel>
            ?: return

        val uiData = args.getParcelable<Parcelable>(ARG_MY_PROFILE_UI_DATA) as? MyProfileInfoUiData

        viewModel.buildItems(manageProfileModelMap, uiData)

        binding.title.setOnClickListener { notifyListener(it) }

        observeNonNull(viewModel.listData) { onRecyclerViewItemsUpdate(it) }
    }

    private fun onRecyclerViewItemsUpdate(list: List<ProfileInfoRowItem>?) {
        if (list != null) {
            // Each emission creates a new adapter, with the fragment itself passed as its first
            // argument.
            binding.list.adapter = MyProfileInfoAdapter(this, list)
            binding.list.layoutManager = LinearLayoutManager(context)
            binding.list.isNestedScrollingEnabled = false
        }
    }

    private fun notifyListener(view: View) {
        viewModel.requestEdit(parentFragment as MyProfileInfoFragmentListener)
    }

    override fun showTooltip(anchorView: View, text: String) {
        anchorView.showBalloonAlignTop(text, this)
    }

    companion object Factory {

        private const val ARG_MANAGE_PROFILE_MODEL_MAP = "ARG_MANAGE_PROFILE_MODEL_MAP"
        private const val ARG_MY_PROFILE_UI_DATA = "ARG_MY_PROFILE_UI_DATA"

        fun newInstance(
            models: HashMap<String, ManageProfileModel>,
            uiData: MyProfileInfoUiData?
        ): MyProfileInfoFragment {
            return MyProfileInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MANAGE_PROFILE_MODEL_MAP, models)
                    // A null uiData leaves the key unset, so onViewCreated reads it back as null.
                    uiData?.let { putParcelable(ARG_MY_PROFILE_UI_DATA, it) }
                }
            }
        }
    }
}
