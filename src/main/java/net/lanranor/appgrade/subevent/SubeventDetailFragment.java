/*
 * Shows one subevent, loaded by the id given to newInstance, as a detail screen. The screen has a
 * header with name, date span and address, a top image that opens a zoom view, an about card with
 * a favorite toggle, and a button to enter the subevent. onCreate loads the Subevent and derives
 * the analytics names and colors, which onCreateView then uses while building the views in a fixed
 * order. Entering an unrestricted subevent hands its slug to MainActivity. A restricted one
 * registers mConfigReceiver, requests the subevent's config and shows a progress dialog, and
 * onPause unregisters that receiver.
 */
package net.lanranor.appgrade.subevent;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.appgrade.ZoomImageViewFragment;
import net.lanranor.appgrade.main.MainActivity;
import net.lanranor.contentmanager.ContentManager;
import net.lanranor.framework.app.analytics.Analytics;
import net.lanranor.model.Subevent;
import net.lanranor.util.DateFormatter;
import net.lanranor.util.DetailFragment;
import net.lanranor.util.Placeholder;
import net.lanranor.util.ResourceManager;

/**
 * The suppression covers addOpenEventButton, which inflates cell_button with a null parent and
 * only then adds it to mLinearLayoutInformation.
 */
@SuppressLint("InflateParams")
public class SubeventDetailFragment extends DetailFragment {

    /**
     * Both click handlers compare against these SystemClock.elapsedRealtime stamps to drop taps
     * closer than 1000 ms apart. Each button has its own stamp, so a tap on one never blocks the
     * other.
     */
    private long mLastClickTime = 0;
    private long mLastSubeventClickTime = 0;
    private int mListSectionColor, mMainColor;
    private Subevent mSubevent;
    private ConfigBroadcastReceiver mConfigReceiver;

    /**
     * The id goes under "objectId", the key onCreate reads back, so the fragment must be created
     * through this factory for onCreate to find its subevent.
     */
    public static SubeventDetailFragment newInstance(long entityId) {
        SubeventDetailFragment detailFragment = new SubeventDetailFragment();

        Bundle args = new Bundle();
        args.putLong("objectId", entityId);
        detailFragment.setArguments(args);

        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSubevent = Subevent.retrieveData(getArguments().getLong("objectId"));
        // Only the first letter is upper-cased, so type "workshop" gives "Workshop" and a screen
        // name of "Workshop Detail - " plus the name. The type must be non-empty for charAt(0).
        mModuleType = Character.toUpperCase(mSubevent.getType().charAt(0)) + mSubevent.getType().substring(1);
        mScreenName = mModuleType + " Detail - " + mSubevent.getName();
        // The receiver is built here but registered only when a restricted subevent is opened. The
        // cast requires the host activity to be a MainActivity.
        mConfigReceiver = new ConfigBroadcastReceiver((MainActivity)getActivity());
        mMainColor = AppgradeApplication.mainColor;
        mListSectionColor = AppgradeApplication.listSectionColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because addOpenEventButton inflates its row later with it.
        mInflater = inflater;
        View view = mInflater.inflate(R.layout.fragment_entity_subevent_detail, container, false);
        view.findViewById(R.id.header_background).setBackgroundColor(mMainColor);
        // This must be set before configImage and addOpenEventButton run, because both look up or
        // append views inside it. The enter button is added after the about card.
        mLinearLayoutInformation = view.findViewById(R.id.linearLayoutInformation);
        getBaseActivity().configureActionBar("");
        setHasOptionsMenu(true);

        /**
         * HEADER
         */
        configHeader(view);

        /**
         * IMAGE
         */
        configImage();

        /**
         * ABOUT
         */
        addAboutAndFavoriteCard();

        /**
         * ACCESS
         */
        addOpenEventButton();

        return view;
    }

    private void addAboutAndFavoriteCard() {
        LinearLayout cardViewAbout = addCard(ResourceManager.getString(R.string.section_about));
        addText(cardViewAbout, "", mSubevent.getInfo());

        // The initial icon and label reflect the stored favorite bookmark at the time the view is
        // built.
        boolean enabled = isFavorite();
        int graphic = getIconResource(enabled);
        String buttonString = getStringResource(enabled);
        addButton(cardViewAbout, graphic, R.color.favorite_on, buttonString, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The new state is the inverse of the stored one at tap time, and that one value
                // feeds the icon, the label, the saved bookmark and the analytics event, so they
                // stay consistent.
                boolean enabled = !isFavorite();
                int graphic = getIconResource(enabled);
                String buttonString = getStringResource(enabled);
                mEntity = mSubevent;
                saveBookmark("favorite", enabled);
                Analytics.sendFavoriteEvent(mScreenName, mModuleType, enabled);
                // The clicked view is the button itself, cast to TextView so tintButton can
                // restyle it in place without rebuilding the card.
                tintButton((TextView)view, graphic, R.color.favorite_on, buttonString);
            }
        });
    }

    private String getStringResource(boolean enabled) {
        return ResourceManager.getString(enabled ? R.string.subevent_button_favorite_on : R.string.subevent_button_favorite_off);
    }

    private int getIconResource(boolean enabled) {
        return enabled ? R.drawable.icon_favorite_on : R.drawable.icon_favorite_off;
    }

    private boolean isFavorite() {
        // Whatever is stored under "favorite", including an absent entry, is interpreted by
        // getBooleanFavorite.
        return getBooleanFavorite(mSubevent.getBookmarks().get("favorite"));
    }

    private void addOpenEventButton() {
        LinearLayout linearLayout = (LinearLayout)mInflater.inflate(R.layout.cell_button, null);
        mLinearLayoutInformation.addView(linearLayout);

        Button button = linearLayout.findViewById(R.id.button_detail);
        button.setText(ResourceManager.getString(R.string.subevent_access));
        // Turning off all-caps keeps the label in the casing of the string resource.
        button.setAllCaps(false);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastSubeventClickTime < 1000) {
                    return;
                }
                mLastSubeventClickTime = SystemClock.elapsedRealtime();

                // The click is logged before the restricted check, so both paths are counted.
                Analytics.sendClickEvent(mScreenName, "Subevent", mSubevent.getSlug());

                // A restricted value of 0 means open access, and MainActivity switches to the
                // subevent directly. Any other value goes through the config request, whose result
                // arrives by broadcast to mConfigReceiver.
                if (mSubevent.getRestricted() == 0) {
                    ((MainActivity)getBaseActivity()).prepareToChangeEvent(mSubevent.getSlug());
                } else {
                    loadDataAndOpenFragment("Login", mSubevent.getSlug());
                }
            }
        });
    }

    private void configHeader(View view) {
        /**
         * TITLE
         */
        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewTitle.setText(mSubevent.getName());

        /**
         * DATE
         */
        TextView textViewSubtitle2 = view.findViewById(R.id.textViewSubtitle2);
        textViewSubtitle2.setVisibility(View.VISIBLE);

        String date = ResourceManager.getString(R.string.date_format);
        // Start and end times are stored in seconds, are multiplied by 1000L into milliseconds,
        // and are formatted in the subevent's own time zone rather than the device's.
        String start = DateFormatter.format(mSubevent.getStartTime() * 1000L, date, mSubevent.getTimezone());
        String end = DateFormatter.format(mSubevent.getEndTime() * 1000L, date, mSubevent.getTimezone());
        // Shows "start - end" when isDifferentDay returns true, and only the start otherwise.
        if (isDifferentDay(mSubevent.getStartTime(), mSubevent.getEndTime())) {
            textViewSubtitle2.setText(start + " - "  +end);
        } else {
            textViewSubtitle2.setText(start);
        }

        /**
         * ADDRESS
         */
        if(!TextUtils.isEmpty(mSubevent.getAddress())) {
            TextView textViewSubtitle3 = view.findViewById(R.id.textViewSubtitle3);
            textViewSubtitle3.setVisibility(View.VISIBLE);
            textViewSubtitle3.setText(mSubevent.getAddress());
        }

        /**
         * LOGO
         */
        ImageView imageViewLogo = view.findViewById(R.id.imageViewLogo);
        // The logo and the first subtitle are hidden unconditionally on this screen.
        imageViewLogo.setVisibility(View.GONE);

        TextView textViewSubtitle = view.findViewById(R.id.textViewSubtitle);
        textViewSubtitle.setVisibility(View.GONE);
    }

    private void configImage() {

        // imageViewTop is searched for inside mLinearLayoutInformation, which is why onCreateView
        // calls this only after assigning that field.
        final ImageView imageView = mLinearLayoutInformation.findViewById(R.id.imageViewTop);
        final List<String> images = mSubevent.getAttachment().getImage();

        // Only the first image is displayed and zoomed. With an empty list the image view is
        // hidden and no click listener is attached.
        if (!images.isEmpty()) {
            /**
             * IMAGE
             */
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(Placeholder.emptyThumbnailImage())
                    .showImageOnFail(Placeholder.emptyThumbnailImage())
                    .showImageOnLoading(Placeholder.loadingThumbnailImage())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            ImageLoader.getInstance().displayImage(images.get(0), imageView, options);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the final images list and opens the zoom view with the
                    // same first URL that was displayed.
                    getBaseActivity().switchContent(ZoomImageViewFragment.newInstance(images.get(0)));
                }
            });

        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void loadDataAndOpenFragment(String analytics, String eventSlug) {
        // The receiver is registered and given the slug before updateEntity starts the config
        // request, so a broadcast sent when the update finishes finds it listening.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mConfigReceiver, new IntentFilter("config_broadcast"));
        Analytics.sendClickEvent("Login", mScreenName, analytics);
        mConfigReceiver.setEventSlug(eventSlug);
        new ContentManager(eventSlug).updateEntity("config");
        getBaseActivity().showProgressDialog(ResourceManager.getString(R.string.loading_message));
    }

    /**
     * Times are in seconds. Both are cut to midnight in the subevent's time zone, and this
     * returns true when they fall on different days.
     */
    private boolean isDifferentDay(long start, long end) {
        // Example: in the subevent's zone, a start at 23:30 and an end at 00:30 the next day
        // truncate to midnights 24 h apart, giving true and "start - end". A 10:00 to 18:00 span
        // on one day truncates to the same midnight, giving 0 and false. An end on an earlier day
        // gives a negative difference and also false.
        Calendar cStart = Calendar.getInstance(TimeZone.getTimeZone(mSubevent.getTimezone()));
        cStart.setTimeInMillis(start * 1000);
        cStart.set(Calendar.HOUR_OF_DAY, 0);
        cStart.set(Calendar.MINUTE, 0);
        cStart.set(Calendar.SECOND, 0);
        cStart.set(Calendar.MILLISECOND, 0);
        Calendar cEnd = Calendar.getInstance(TimeZone.getTimeZone(mSubevent.getTimezone()));
        cEnd.setTimeInMillis(end * 1000);
        cEnd.set(Calendar.HOUR_OF_DAY, 0);
        cEnd.set(Calendar.MINUTE, 0);
        cEnd.set(Calendar.SECOND, 0);
        cEnd.set(Calendar.MILLISECOND, 0);
        return (cEnd.getTimeInMillis() - cStart.getTimeInMillis() > 0);
    }

    @Override
    protected String getPageName() {
        // The screen name built in onCreate doubles as the page name.
        return mScreenName;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This undoes the registration made in loadDataAndOpenFragment, so config broadcasts no
        // longer reach the fragment once it is paused. It runs on every pause, whether or not a
        // restricted subevent was opened.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mConfigReceiver);
    }
}
