/*
 * Passes straight through to Android's Toast.makeText; callers still have to call show.
 */
package net.lanranor.views;

import android.content.Context;

public class Toast {

    public static android.widget.Toast makeText(Context context, String text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }
}
