package net.lanranor;

import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start (README): the stand-in server, MainActivity under Robolectric, and the texts of
 * the screen once it settles.
 */
public class Start extends AppHarness {

    @Test
    public void start() throws Exception {
        launch();
        settle(() -> fragment() != null);
        for (TextView view : textViews(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            System.out.println(view.getText());
        }
    }
}
