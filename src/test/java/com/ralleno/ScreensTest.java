/*
 * Robolectric tests that drive the details, favourites and player screens through their lifecycles
 * and check the ads that MAct_Lst_All's static settings make them show. Those settings outlive
 * every activity, so resetAds restores their declared values before each test; otherwise one
 * test's service or counter would leak into the next. Results are read back through shadows:
 * started intents, toasts, dialogs, log lines and the resources behind drawables.
 */
package com.ralleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;
import com.ralleno.Clases.AddFav_Cls;
import com.ralleno.Clases.Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A path on disk, resolved against the working directory, so Qureka images load from a local
     * file with no network.
     */
    private final String image = new File("src/main/res/drawable/favorite.png").getAbsolutePath();

    @Before
    public void resetAds() {
        MAct_Lst_All.app_service = "Facebook";
        MAct_Lst_All.modelArrayListBanner.clear();
        MAct_Lst_All.modelArrayListInter.clear();
        MAct_Lst_All.backPressed = 1;
        MAct_Lst_All.Adtime = 3;
    }

    /**
     * setup drives the activity to the resumed state; the extras use the four keys MAct_Favourite
     * also sends, as favouritesListOpensAndReloads checks.
     */
    private MAct_Details details(String yid) {
        Intent intent = new Intent(app, MAct_Details.class)
                .putExtra("title", "Banana Shake").putExtra("duration", "3:10").putExtra("desc", "Thick").putExtra("yid", yid);
        return Robolectric.buildActivity(MAct_Details.class, intent).setup().get();
    }

    private static Model entry(String img, String link) {
        Model model = new Model();
        model.setQimg(img);
        model.setQlink(link);
        return model;
    }

    // Glide loads on its own threads: let the main looper run until the result shows.
    private static void await(Callable<Boolean> done) throws Exception {
        // This allows at most 200 rounds of 25 ms, about five seconds, and each round runs
        // whatever Glide has posted back to the main thread.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private int favouriteIcon(MAct_Details activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // getCreatedFromResId gives the drawable resource the icon came from, so it can be
        // compared with R.drawable ids.
        return shadowOf(toolbar.getMenu().findItem(R.id.favourite).getIcon()).getCreatedFromResId();
    }

    @Test
    public void detailsShowsVideoAndPlaysIt() throws Exception {
        MAct_Details activity = details("abc123");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Milkshake Recipes", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals("Banana Shake", activity.txt_title.getText().toString());
        // No network here: the thumbnail load fails, and the spinner must still go.
        await(() -> activity.progress_dt.getVisibility() == View.GONE);
        // Glide logs the failed load with its URL, which shows the thumbnail address is built from
        // the yid.
        assertTrue(ShadowLog.getLogsForTag("Glide").stream()
                .anyMatch(log -> log.msg.contains("https://img.youtube.com/vi/abc123/0.jpg")));

        activity.btnplay.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(MAct_PlayYt.class.getName(), play.getComponent().getClassName());
        MAct_PlayYt player = Robolectric.buildActivity(MAct_PlayYt.class, play).setup().get();
        // The WebView is the player's whole content view, so it is the only child of the content
        // frame.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(webView).getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // The home button counts as one back press, raising the counter from 1 to 2.
        assertEquals(2, MAct_Lst_All.backPressed);
    }

    @Test
    public void favouriteToggleSavesAndRemoves() {
        MAct_Details activity = details("abc123");
        assertEquals(R.drawable.favorite_border, favouriteIcon(activity));
        shadowOf(activity).clickMenuItem(R.id.favourite);
        assertTrue(activity.addFav.isFavourite("abc123"));
        assertEquals(R.drawable.favorite, favouriteIcon(activity));
        assertEquals("Added To Favourite", ShadowToast.getTextOfLatestToast());

        // A fresh screen for the same yid reads the saved row and starts with the filled icon.
        assertEquals(R.drawable.favorite, favouriteIcon(details("abc123")));

        // A second click on the first screen removes the row, so the toggle works both ways on one
        // instance.
        shadowOf(activity).clickMenuItem(R.id.favourite);
        assertFalse(activity.addFav.isFavourite("abc123"));
        assertEquals(R.drawable.favorite_border, favouriteIcon(activity));
        assertEquals("Remove From Favourite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListOpensAndReloads() {
        ActivityController<MAct_Favourite> controller = Robolectric.buildActivity(MAct_Favourite.class).setup();
        MAct_Favourite list = controller.get();
        assertEquals("Favourites", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle());
        // With an empty table, the list is hidden and the not_found view is shown instead.
        assertEquals(View.GONE, list.list_View.getVisibility());
        assertEquals(View.VISIBLE, list.not_found.getVisibility());

        AddFav_Cls store = new AddFav_Cls(app);
        store.addToFav("Banana Shake", "abc123", "3:10", "Thick");
        store.addToFav("Mango Shake", "mango9", "4:20", "Sweet and cold");
        // Rows added behind the screen's back appear only after pause and resume, which makes the
        // screen reload.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list.list_View.getVisibility());
        assertEquals(View.GONE, list.not_found.getVisibility());
        assertEquals(2, list.list_View.getCount());
        // Let the list lay out its rows before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is Mango Shake, since getall1 orders by _id and that row was inserted second.
        shadowOf(list.list_View).performItemClick(1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MAct_Details.class.getName(), open.getComponent().getClassName());
        assertEquals("Mango Shake", open.getStringExtra("title"));
        assertEquals("4:20", open.getStringExtra("duration"));
        assertEquals("Sweet and cold", open.getStringExtra("desc"));
        assertEquals("mango9", open.getStringExtra("yid"));

        MAct_Details activity = Robolectric.buildActivity(MAct_Details.class, open).setup().get();
        // mango9 starts out saved, so this click removes it, and the list drops to one row after
        // the next resume.
        shadowOf(activity).clickMenuItem(R.id.favourite);
        controller.pause().resume();
        assertEquals(1, list.list_View.getCount());

        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void facebookBannersAndEveryThirdBackShowsInterstitial() {
        MAct_Favourite list = Robolectric.buildActivity(MAct_Favourite.class).setup().get();
        assertTrue(list.bannerImgViewFav.getChildAt(0) instanceof AdView);

        MAct_Details activity = details("abc123");
        assertTrue(activity.bannerImgViewDt.getChildAt(0) instanceof AdView);
        // The same activity takes all three presses; it finishes on the first, yet later presses
        // still count.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        activity.onBackPressed();
        // Starting from 1, the first two presses only count up; the third shows exactly one
        // interstitial and leaves the counter at 1.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(1, MAct_Lst_All.backPressed);
    }

    @Test
    public void qurekaBannerShowsAnEntryAndOpensEntryZero() throws Exception {
        MAct_Lst_All.app_service = "Qureka";
        // The two entries are identical, so whichever one a banner picks, the expected image and
        // link are the same.
        MAct_Lst_All.modelArrayListBanner.add(entry(image, "example.com"));
        MAct_Lst_All.modelArrayListBanner.add(entry(image, "example.com"));
        for (RelativeLayout banner : new RelativeLayout[]{
                details("abc123").bannerImgViewDt,
                Robolectric.buildActivity(MAct_Favourite.class).setup().get().bannerImgViewFav}) {
            await(() -> banner.getBackground() != null);
            banner.performClick();
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://example.com", view.getDataString());
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void qurekaInterstitialDialogTapAndClose() throws Exception {
        MAct_Lst_All.app_service = "Qureka";
        // One link has a scheme and one does not; entry 0 is the one expected to open.
        MAct_Lst_All.modelArrayListInter.add(entry(image, "https://one.example"));
        MAct_Lst_All.modelArrayListInter.add(entry(image, "two.example"));

        MAct_Details activity = details("abc123");
        activity.onBackPressed();
        // In Qureka mode, the very first back press already opens the dialog and keeps the screen
        // open, unlike the Facebook count.
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.img_interstitial);
        await(() -> image.getDrawable() != null);
        // Tapping the image closes the dialog, finishes the screen and opens entry 0's link.
        image.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        String link = MAct_Lst_All.modelArrayListInter.get(0).getQlink();
        assertEquals(link.startsWith("https://") ? link : "http://" + link,
                shadowOf(app).getNextStartedActivity().getDataString());

        MAct_Details other = details("abc123");
        other.onBackPressed();
        Dialog closing = ShadowDialog.getLatestDialog();
        // The close button also dismisses the dialog and finishes the screen, but opens nothing:
        // the intent queue, emptied above, stays empty.
        closing.findViewById(R.id.img_interstitialClose).performClick();
        assertFalse(closing.isShowing());
        assertTrue(other.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noEntriesOrOtherServiceShowNoAd() {
        MAct_Lst_All.app_service = "Qureka";
        MAct_Details activity = details("abc123");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With both Qureka lists empty, the press finishes the screen at once and no dialog is
        // ever shown.
        assertNull(ShadowDialog.getLatestDialog());

        MAct_Lst_All.app_service = "None";
        MAct_Details other = details("abc123");
        assertEquals(0, other.bannerImgViewDt.getChildCount());
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
