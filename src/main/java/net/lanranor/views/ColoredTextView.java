/*
 * Sets the text colour from AppgradeApplication.mainColor once, at construction, so later changes
 * to that value do not recolour existing views.
 */
package net.lanranor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.lanranor.AppgradeApplication;

/**
 * A text in the app's main colour.
 */
public class ColoredTextView extends TextView {

    public ColoredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(AppgradeApplication.mainColor);
    }
}
