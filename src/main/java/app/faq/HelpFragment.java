/*
 * Shows the FAQ in one RecyclerView that switches between a divided list of category IDs and a
 * list of questions and answers. The ProgressController chooses which list to show by calling
 * showCategories or showQuestions. It is started only if setProgressController has already run
 * when the view is created, and it is stopped when the view is destroyed. Topic taps are passed
 * back to the controller. Links in answers are sent by onLinkClicked to a viewer, an in-app
 * screen, an email app, the dialer or the injected link launcher.
 */
package app.faq;

import kotlin.Lazy;

import app.core.WebLinkLauncher;
import app.inject.ServiceLocator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RecyclerListBinding;

import com.norravel.ashleymadison.xgen.data.model.faq.QandA;
import com.norravel.ashleymadison.xgen.ui.helpandsupport.HelpAndSupportActivity;

import java.util.List;

import faqlist.LinkClickListener;
import faqlist.QandAAdapter;
import faqlist.TopicAdapter;
import com.norravel.ashleymadison.xgen.R;

public class HelpFragment extends Fragment implements FaqListView, LinkClickListener {

    private ProgressController presenter;
    private RecyclerListBinding binding;
    /**
     * Read through getValue only for the terms and privacy placeholder links.
     */
    private final Lazy<WebLinkLauncher> viewModel = ServiceLocator.inject(WebLinkLauncher.class);
    private FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onOptionsItemSelected to be called, where the toolbar home item is handled.
        setHasOptionsMenu(true);
        binding = RecyclerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        var p = presenter;
        if (p == null) return;
        p.start();
        // The host activity is kept for the home item; it stays null when no controller was set,
        // and home is then consumed without going back.
        this.activity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.stop();
        // Drops the view references; the next onCreateView inflates a fresh binding.
        this.binding = null;
        this.activity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            var a = this.activity;
            // Up navigation acts like a system back press, and true marks the item as handled.
            if (a != null) a.getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setProgressController(ProgressController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCategories(List<String> categoryIds) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A new divider is built on each call; the loop below first removes any left by earlier
        // calls, so dividers never stack when the lists are switched.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.list.getContext(), layoutManager.getOrientation());
        while (binding.list.getItemDecorationCount() > 0) binding.list.removeItemDecorationAt(0);
        binding.list.addItemDecoration(dividerItemDecoration);
        binding.list.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its callback target.
        binding.list.setAdapter(new TopicAdapter(categoryIds, this));
    }

    @Override
    public void showQuestions(List<QandA> questions) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        while (binding.list.getItemDecorationCount() > 0) binding.list.removeItemDecorationAt(0);
        // Question lists have no divider, because decorations from the category view are cleared
        // and none are added.
        binding.list.setLayoutManager(layoutManager);
        // Read from resources, so the value follows the current configuration's qualifiers.
        boolean isLarge = this.getResources().getBoolean(R.bool.isRTL);
        binding.list.setAdapter(new QandAAdapter(questions, this, isLarge));
    }


    @Override
    public void openTopic(int questionCode) {
        // Passes the tapped code to the controller as it is.
        presenter.setProgress(questionCode);
    }

    @Override
    public void onLinkClicked(String url) {
        // Null or empty URLs are ignored, and so are links that match none of the branches below.
        if (!TextUtils.isEmpty(url)) {
            // Site links are checked first, so a site URL that contains the contact path still
            // goes through the placeholder branch.
            if (url.startsWith("https://www.datingapp.example")) {
                // Skip the site prefix and the following slash to get the link placeholder
                String href = url.length() > 30 ? url.substring(30) : "";
                if ("__DOMAINLINK__".equalsIgnoreCase(href)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.datingapp.example")));
                } else if ("__TERMSLINK__".equalsIgnoreCase(href)) {
                    viewModel.getValue().openTermsOfService();
                } else if ("__PRIVACYLINK__".equalsIgnoreCase(href)) {
                    viewModel.getValue().openPrivacyPolicy();
                } else {
                    // Any other site path, and the bare site address whose href is empty, opens
                    // the full URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } else if (url.contains("/private/help/contact")) {
                // Contact links open the in-app help and support screen instead of a browser.
                Intent i = new Intent(getActivity(), HelpAndSupportActivity.class);
                startActivity(i);
            } else if (url.startsWith("mailto:")) {
                // SENDTO with a mailto URI lets an email app compose a message to that address.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(i);
            } else if (url.startsWith("tel:")) {
                // DIAL fills in the number without placing the call.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(i);
            }
        }
    }
}
