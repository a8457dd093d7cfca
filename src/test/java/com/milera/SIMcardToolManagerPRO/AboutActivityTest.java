/*
 * Robolectric tests of a fully set-up About screen: the ten promoted apps and their store links,
 * the contact dialog that mails support or shows a toast when no mail app exists, and the rate,
 * advice, share and up actions. Helpers open the contact dialog, click dialog buttons and then
 * drain the main looper, unwrap chooser intents, and check view intents.
 */
package com.milera.SIMcardToolManagerPRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Prefix of every store link checked here; the package id is appended to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private AboutActivity activity;

    @Before
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.milera.SIMcardToolManagerPRO");
        // setup() drives the activity to resumed and visible, so the list is laid out and its
        // child rows exist before any test reads them.
        activity = Robolectric.buildActivity(AboutActivity.class, launcher).setup().get();
    }

    @Test
    public void aboutScreenShowsUpTheTenAppsAndContactRow() {
        // Bit test: DISPLAY_HOME_AS_UP must be set, whatever other display flags are also on.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        int[] names = {R.string.app_name1, R.string.app_name2, R.string.app_name3, R.string.app_name4,
                R.string.app_name5, R.string.app_name6, R.string.app_name7, R.string.app_name8,
                R.string.app_name9, R.string.app_name10};
        // Exactly ten rows in app_name1 to app_name10 order; getView with a null convertView
        // inflates a fresh row for each position.
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(activity.getString(names[i]), ((TextView) row.findViewById(R.id.app_name)).getText());
        }
        // getChildAt reads laid-out rows, so index 0 is the first item only while the list sits at
        // its top.
        View first = list.getChildAt(0);
        assertEquals(activity.getString(R.string.desc_phone_value),
                ((TextView) first.findViewById(R.id.app_description)).getText().toString());
        assertEquals(R.drawable.phonedeviceinfo,
                shadowOf(((ImageView) first.findViewById(R.id.app_icon)).getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.contact_us).isShown());
    }

    @Test
    public void tappingARowOpensItsStorePage() {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Clicking rows 0 and 2 shows that each row's listener carries its own item's link;
        // getNextStartedActivity consumes the started intents in order.
        list.getChildAt(0).performClick();
        assertView(STORE + "com.milera.phone.info", shadowOf(activity).getNextStartedActivity());
        list.getChildAt(2).performClick();
        assertView(STORE + "com.sadensstudio.qrbarcodereader", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void contactUsSendsMailAndCancelCloses() {
        AlertDialog dialog = openContactDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button starts a chooser that wraps the mail intent, and the dialog stays
        // open until the negative button is clicked.
        Intent mail = chooser(R.string.choose_email);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList("support@mail.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactUsWithoutMailAppShowsNoEmailToast() {
        // With activity checking on, an intent that no activity resolves cannot start, and the
        // screen must answer with the no_email toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(openContactDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateThanksThenOpensStorePage() {
        // A PopupMenu supplies a real Menu to inflate into; its anchor can be any view, and three
        // items are expected.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.listview)).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(activity.getString(R.string.action_rate), menu.findItem(R.id.action_rate).getTitle());
        assertEquals(3, menu.size());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate));
        assertEquals(activity.getString(R.string.feedback), ShadowToast.getTextOfLatestToast());
        assertView(STORE + "com.milera.SIMcardToolManagerPRO", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adviceOkOpensStorePageAndNotNowCloses() {
        shadowOf(activity).clickMenuItem(R.id.rate_advice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertView(STORE + "com.milera.SIMcardToolManagerPRO", shadowOf(activity).getNextStartedActivity());
        // One positive click both starts the store view and shows the feedback toast, and the
        // dialog still shows afterwards.
        assertEquals(activity.getString(R.string.feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOffersTheStoreLinkOfTheInstalledPackage() {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent send = chooser(R.string.about_share_app);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The link must end in a newline and use the running package id rather than a fixed one.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + activity.getPackageName() + "\n"));
    }

    @Test
    public void upFinishesTheScreen() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up finishes the activity instead of navigating to a parent screen.
        assertTrue(activity.isFinishing());
    }

    private AlertDialog openContactDialog() {
        activity.findViewById(R.id.contact_us).performClick();
        // getLatestDialog returns the most recently shown dialog, which must be the one the
        // contact row opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button handlers may post work to the main looper, so idling it runs that work before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent chooser(int title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Returns the intent wrapped in EXTRA_INTENT, but only after the chooser action and title
        // have matched.
        return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertView(String url, Intent intent) {
        // Store pages must be plain view intents, compared by their full data string.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
