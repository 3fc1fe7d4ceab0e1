/*
 * Runs once at process start and fills the process-wide statics the rest of the app reads: the app
 * context, the current event slug, two theme colours, the database singleton and the image loader.
 * AppgradeDatabase.getInstance returns null until init has run here, and the event slug starts as
 * the resource default.
 */
package net.lanranor;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.lanranor.database.AppgradeDatabase;

/**
 * Holds the app context, the event the user is in and the theme colours.
 */
public class AppgradeApplication extends Application {
    public static int mainColor;
    public static int listSectionColor;
    private static Context sContext;
    private static String sCurrentEventSlug;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        sCurrentEventSlug = getString(R.string.event_slug);
        mainColor = getResources().getColor(R.color.main_color);
        listSectionColor = getResources().getColor(R.color.list_section_color);
        AppgradeDatabase.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getCurrentEventSlug() {
        return sCurrentEventSlug;
    }

    /**
     * MainActivity.prepareToChangeEvent calls this before it reloads. Nothing here persists the
     * value, so a new process starts again from the resource default.
     */
    public static void setCurrentEventSlug(String eventSlug) {
        sCurrentEventSlug = eventSlug;
    }
}
