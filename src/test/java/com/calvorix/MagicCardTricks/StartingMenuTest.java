/*
 * Tests StartingMenu, SearchAssets and LoadWebPage through Robolectric by following the intents
 * each activity starts. start builds the menu up to resume, and startSeen first saves a version so
 * the What's New page is not launched. tap clicks an entry and takes the next started intent from
 * the application's queue. loadedUrl builds the LoadWebPage that an intent names and reads the URL
 * its WebView loaded. The activities and these tests share the default SharedPreferences, so the
 * counters the tests write decide what each start does.
 */
package com.calvorix.MagicCardTricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartingMenuTest {

    /**
     * This is the default store on the application context, the same one the activities read and
     * write through getDefaultSharedPreferences.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private StartingMenu start() {
        return Robolectric.buildActivity(StartingMenu.class).setup().get();
    }

    /** Starts the menu after its What's New page has been seen, as on any start but the first. */
    private StartingMenu startSeen() {
        // The value 1 is what StartingMenu saves after showing What's New (see
        // whatsNewOpensOncePerVersion). commit writes it before the activity reads it.
        prefs.edit().putInt("version_number", 1).commit();
        return start();
    }

    /**
     * Every position whose item equals the entry is clicked. getNextStartedActivity removes the
     * intent it returns, so if nothing matches, the result is whatever was queued earlier, or
     * null.
     */
    private Intent tap(ListView list, String entry) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(entry)) {
                shadowOf(list).performItemClick(i);
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String loadedUrl(Intent started) {
        assertEquals(LoadWebPage.class.getName(), started.getComponent().getClassName());
        LoadWebPage page = Robolectric.buildActivity(LoadWebPage.class, started).setup().get();
        // The WebView must be the first child of the content view for this cast to work.
        ViewGroup content = page.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs any work the click posted, such as starting the store
        // intent, before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuShowsEachSectionAndOpensItsFolder() {
        ListView list = startSeen().findViewById(R.id.list);
        for (String entry : new String[] {"Basic Card Sleights", "Card Tricks", "False Counts And Displays",
                "False Shuffles And Cuts", "Forces", "Help", "About Us"}) {
            Intent started = tap(list, entry);
            assertEquals(SearchAssets.class.getName(), started.getComponent().getClassName());
            // Each folder name is the entry with its spaces removed, for example "Card Tricks"
            // gives "CardTricks".
            assertEquals(entry.replace(" ", ""), started.getStringExtra("dirToOpen"));
        }
    }

    @Test
    public void facebookAndHomeOpenTheirLinks() {
        StartingMenu menu = startSeen();
        ListView list = menu.findViewById(R.id.list);
        Intent facebook = tap(list, "Facebook");
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(menu.getString(R.string.facebook_link), facebook.getDataString());
        assertEquals("http://www.cardtricksapp.example", tap(list, "Home").getDataString());
    }

    @Test
    public void sectionListsItsPagesAndOpensTheOneTapped() {
        Intent section = tap(startSeen().findViewById(R.id.list), "Card Tricks");
        SearchAssets pages = Robolectric.buildActivity(SearchAssets.class, section).setup().get();
        // The page intent carries no URL. LoadWebPage gets the path from the spPathToURL
        // preference that SearchAssets saved.
        Intent page = tap(pages.getListView(), "Introduction.html");
        assertEquals("file:///android_asset/CardTricks/Introduction.html", loadedUrl(page));
    }

    @Test
    public void loadWebPageOpensHomeWhenNoPageIsSaved() {
        // No spPathToURL is saved, so LoadWebPage falls back to the same address the Home entry
        // opens.
        assertEquals("http://www.cardtricksapp.example",
                loadedUrl(new Intent(RuntimeEnvironment.getApplication(), LoadWebPage.class)));
    }

    @Test
    public void rateUsShowsOnTheTenthStartOnlyAndOpensTheStore() {
        // Starting from 8, the three starts raise the count to 9 (no dialog), 10 (dialog) and 11
        // (no dialog). The final 11 also shows that the positive button does not reset the count.
        prefs.edit().putInt("usageCounter", 8).commit();
        startSeen();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        startSeen();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.calvorix.MagicCardTricks",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // reset clears the latest dialog, so the null check below sees only a dialog shown by the
        // third start.
        ShadowAlertDialog.reset();
        startSeen();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(11, prefs.getInt("usageCounter", 0));
    }

    @Test
    public void rateUsLaterSetsTheCountBackToZero() {
        // Starting from 9, this start makes 10 and shows the dialog. The neutral button then sets
        // the count back to 0.
        prefs.edit().putInt("usageCounter", 9).commit();
        startSeen();
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, prefs.getInt("usageCounter", -1));
    }

    @Test
    public void whatsNewOpensOncePerVersion() {
        start();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/AboutUs/WhatsNew.html", loadedUrl(started));
        assertEquals(1, prefs.getInt("version_number", 0));
        start();
        // The first start's What's New intent was already taken from the queue, so null here means
        // the second start launched nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void recommendUsSharesTheStoreLink() {
        Intent chooser = tap(startSeen().findViewById(R.id.list), "Recommend Us");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.calvorix.MagicCardTricks"));
    }
}
