/*
 * Shows one credit-history entry received as the serializable creditHistory extra. The
 * launch_from_mae extra picks white or dark toolbar styling and the icon for the buy-credits menu
 * item. That item is hidden for users with unlimited credits and opens CreditsActivity while
 * logging a page-open event.
 */
package com.norravel.ashleymadison.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norravel.ashleymadison.models.CreditHistoryModel;
import com.norravel.ashleymadison.xgen.ui.credits.CreditsActivity;
import com.ashleymadison.mobile.R;
import com.dynatrace.android.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.CreditHistoryDetailBinding;
import unnamed.EventLogger;
import unnamed.EventType;
import unnamed.LazyHolder;
import unnamed.ScreenName;
import unnamed.ServiceLocator;

public class CreditHistoryDetailActivity extends BaseActivity {

    private final LazyHolder<EventLogger> analytics = ServiceLocator.lazy(EventLogger.class);

    private boolean startFromMae;
    private CreditHistoryModel.History history;
    /**
     * Set in onCreate and read by onCreateOptionsMenu; it stays 0 if onCreate returns early for a
     * missing history.
     */
    private int buyingCreditIconId;

    @Override
    public Fragment createContentFragment() {
        // Returning null makes BaseActivity skip its base layout, because this screen inflates its
        // own binding.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreditHistoryDetailBinding binding = CreditHistoryDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            history = (CreditHistoryModel.History) extras.getSerializable("creditHistory");
            startFromMae = extras.getBoolean("launch_from_mae", false);
        }
        // Without a history entry the toolbar and fields are left unset, but the activity stays
        // open.
        if (history == null) return;

        if (startFromMae) {
            binding.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            binding.toolbar.setNavigationIcon(R.drawable.mae_arrow_back);
            buyingCreditIconId = R.drawable.mae_credit_small_icon;
        } else {
            setStatusBarColor(R.color.theme_dark);
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            buyingCreditIconId = R.drawable.ic_credits_small;
        }
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().q(true);
            getSupportActionBar().x(history.type);
            if (startFromMae) {
                // Turns the title black so it stays readable on the white toolbar used in that
                // mode.
                Spannable text = new SpannableString(getSupportActionBar().g());
                text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                getSupportActionBar().x(text);
            }
        }

        CreditHistoryModel.Profile profile = history.profile_to;
        if (profile != null) {
            binding.user.setText(profile.nickname);
        } else {
            // The recipient row is hidden when the entry has no target profile.
            binding.layUser.setVisibility(View.GONE);
        }
        // The timestamp is in seconds and goes through formatTimestamp.
        binding.date.setText(formatTimestamp(history.timestamp));
        binding.type.setText(history.type);
        binding.credits.setText(history.credits);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Item id 0 is the one onOptionsItemSelected matches to open CreditsActivity.
        if (!AMApplication.getInstance().getUser().profile.hasUnlimitedCredits())
            menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.credits_label_credits))
                    .setIcon(buyingCreditIconId)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The exit call sits in finally so it pairs with the enter call on every return path.
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;
                case 0:
                    startActivity(new Intent(this, CreditsActivity.class));
                    // Logged after the purchase screen is started, with credit history as the
                    // source screen.
                    analytics.getValue().logEvent(EventType.PAGE_OPEN, ScreenName.PURCHASE_PACKAGES, ScreenName.CREDIT_HISTORY, null);
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    /**
     * Format timestamp into a readable format
     *
     * @param time seconds since the epoch
     * @return the formatted date
     */
    public final String formatTimestamp(long time) {
        // Uses the default locale and time zone; for example, 86400 becomes 86,400,000 ms, which
        // formats as Jan 02 1970 in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000L);

        return dateFormat.format(calendar.getTime());
    }
}
