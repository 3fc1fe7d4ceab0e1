/*
 * Base for activities that swap whole-screen fragments, set the action bar title and keep at most
 * one progress dialog open.
 */
package net.lanranor.framework.app;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    /**
     * Replaces the screen's content with fragment; back returns to the previous one.
     */
    public void switchContent(Fragment fragment) {
        // android.R.id.content is the activity's root content view, so the fragment fills the
        // screen without a layout file.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void configureActionBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void showProgressDialog(String message) {
        // Closing the old dialog first makes a second show replace the first rather than stack on
        // it, so a single dismiss clears it.
        dismissProgressDialog();
        mProgressDialog = ProgressDialog.show(this, null, message, true);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
