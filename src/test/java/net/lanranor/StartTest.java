/*
 * Checks a cold start. The progress dialog shows at launch and is gone once FormAuthFragment
 * appears. By then the main event's three subevents and its login option categories are stored,
 * and the title and both auth buttons are visible.
 */
package net.lanranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.lanranor.appgrade.login.FormAuthFragment;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.model.Subevent;

import org.junit.Test;

public class StartTest extends AppHarness {

    @Test
    public void startLoadsMainEventAndShowsItsAuthForm() throws Exception {
        launch();
        assertTrue(progressShown());
        show(FormAuthFragment.class);
        assertFalse(progressShown());
        assertEquals(3, Subevent.retrieveList("main").size());
        assertTrue(AppgradeDatabase.getInstance().hasLoginOptionCategories("main"));
        assertEquals("Join Main Conference", activity.getSupportActionBar().getTitle());
        view("Log in");
        view("Create account");
    }
}
