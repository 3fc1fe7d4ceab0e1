/*
 * Builds detail screens from views made in code. addCard puts a titled CardView into
 * mLinearLayoutInformation and returns its inner vertical layout, and addText and addButton append
 * rows to that layout. Bookmark flags of mEntity are stored as 1 or 0 and read back through
 * getBooleanFavorite. Each resume reports getPageName to Analytics. Subclasses must set
 * mLinearLayoutInformation and mEntity before adding cards or saving bookmarks.
 */
package net.lanranor.util;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lanranor.AppgradeApplication;
import net.lanranor.framework.app.BaseFragment;
import net.lanranor.framework.app.analytics.Analytics;
import net.lanranor.model.Entity;
import net.lanranor.views.BorderlessButton;

/**
 * Base of the detail screens: cards of texts and buttons in mLinearLayoutInformation, and the
 * bookmarks of mEntity.
 */
public abstract class DetailFragment extends BaseFragment {
    protected String mModuleType;
    protected String mScreenName;
    protected LayoutInflater mInflater;
    protected LinearLayout mLinearLayoutInformation;
    protected Entity mEntity;

    /**
     * Adds a card with a title; returns the card's content, where texts and buttons go.
     */
    protected LinearLayout addCard(String title) {
        CardView cardView = new CardView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView textViewTitle = new TextView(getActivity());
        textViewTitle.setText(title);
        textViewTitle.setBackgroundColor(AppgradeApplication.listSectionColor);
        content.addView(textViewTitle);
        cardView.addView(content);
        mLinearLayoutInformation.addView(cardView);
        return content;
    }

    protected void addText(LinearLayout card, String title, String text) {
        TextView textView = new TextView(getActivity());
        // A null or empty title leaves only the text; otherwise the title sits on its own line
        // above it, as "Phone\n123".
        textView.setText(TextUtils.isEmpty(title) ? text : title + "\n" + text);
        card.addView(textView);
    }

    protected void addButton(LinearLayout card, int icon, int colorRes, String text, View.OnClickListener listener) {
        BorderlessButton button = new BorderlessButton(getActivity());
        tintButton(button, icon, colorRes, text);
        button.setOnClickListener(listener);
        card.addView(button);
    }

    /**
     * Sets the button's icon and text, the text in the given colour.
     */
    protected void tintButton(TextView textView, int icon, int colorRes, String text) {
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        // colorRes is a colour resource id resolved against the activity, not a colour value.
        textView.setTextColor(ContextCompat.getColor(getActivity(), colorRes));
        textView.setText(text);
    }

    protected boolean getBooleanFavorite(Integer value) {
        // Null and any value other than 1 count as false, which matches the 1/0 encoding used by
        // saveBookmark.
        return value != null && value == 1;
    }

    protected void saveBookmark(String type, boolean enabled) {
        // Replaces any earlier value for that type, then persists the whole entity.
        mEntity.getBookmarks().put(type, enabled ? 1 : 0);
        mEntity.save();
    }

    protected abstract String getPageName();

    @Override
    public void onResume() {
        super.onResume();
        Analytics.sendScreenView(getPageName());
    }
}
