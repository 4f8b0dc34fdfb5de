/*
 * Checks Translation's buttons, database writes and ads under Robolectric, with inputs set through
 * InputActivity's static fields and ads off unless a test runs Splash. Callbacks posted by
 * TranslateAPI, the ad classes and the spinners wait until the main looper is idled, so each test
 * idles before asserting. A translation comes back as marked text such as "[en>fr] hello". Saved
 * rows are read through the activity's own myDb.
 */
package com.garmedor.translator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmedor.translator.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Translation's features, through the screen as InputActivity leaves it. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @Before
    public void noAds() {
        // adds is static and outlives a test, so a test that ran Splash would otherwise leave ads
        // on for the next one.
        Splash.adds = null;
    }

    /** Opens Translation from English to French, once its spinners have reported their selections. */
    private static Translation open(String text) {
        // Position 0 is English and position 1 is French, hence the en>fr marks and the "English
        // :" and "French :" prefixes below.
        InputActivity.text = text;
        InputActivity.selectedLanguage_from = 0;
        InputActivity.selectedLanguage_to = 1;
        // No Intent is needed, since Translation reads the static fields.
        Translation translation = Robolectric.buildActivity(Translation.class).setup().get();
        // Tests that need the first answer idle another 1500 ms after this.
        idle(200);
        return translation;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Translation translation, String table) {
        List<String> rows = new ArrayList<>();
        // Uses the same helper the activity writes through; each row becomes "to_text |
        // from_text".
        Cursor cursor = translation.myDb.getReadableDatabase().rawQuery("SELECT to_text, from_text FROM " + table, null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " | " + cursor.getString(1));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void firstTranslationShowsResultAndWritesHistory() {
        Translation translation = open("hello");
        idle(1500);
        assertEquals("[en>fr] hello", text(translation, R.id.text_translated));
        assertEquals(View.VISIBLE, translation.findViewById(R.id.fav_).getVisibility());
        // One translation gives one history row, with each text prefixed by its language name.
        assertEquals(Arrays.asList("French :[en>fr] hello | English :hello"), rows(translation, "history"));
    }

    @Test
    public void translateButtonUsesNewTargetAndHidesBar() {
        Translation translation = open("hello");
        idle(1500);
        ((Spinner) translation.findViewById(R.id.spinner_language_to1)).setSelection(2);
        // idle(0) runs only what is already due, here the spinner's selection callback.
        idle(0);
        translation.findViewById(R.id.translate).performClick();
        // The bar is shown on click, before the posted answer runs; the next idle delivers the
        // answer and hides the bar.
        assertEquals(View.VISIBLE, translation.findViewById(R.id.pb).getVisibility());
        idle(0);
        assertEquals("[en>de] hello", text(translation, R.id.text_translated));
        assertEquals(View.GONE, translation.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void favouriteWritesFavouriteRow() {
        Translation translation = open("hello");
        idle(1500);
        // Saves the shown pair in the same prefixed shape as the history row.
        translation.findViewById(R.id.fav_).performClick();
        assertEquals("Saved in Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("French :[en>fr] hello | English :hello"), rows(translation, "favourite"));
    }

    @Test
    public void emptyTextFailsWithoutHistory() {
        // Blank text gets "No text to translate" as a failure, which is shown in the result view,
        // with the bar hidden and no history row.
        Translation translation = open("");
        translation.findViewById(R.id.translate).performClick();
        idle(1500);
        assertEquals("No text to translate", text(translation, R.id.text_translated));
        assertEquals(View.GONE, translation.findViewById(R.id.pb).getVisibility());
        assertTrue(rows(translation, "history").isEmpty());
    }

    @Test
    public void adsFromSplashAddBannerAndInterstitial() {
        // Running Splash fills Splash.adds from resources, so these checks need that response to
        // turn ads on.
        Robolectric.buildActivity(Splash.class).setup();
        Translation translation = open("hello");
        ViewGroup banner = translation.findViewById(R.id.adMobView_help1);
        // The banner is added in code as the container's first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, translation.findViewById(R.id.name_add_help1).getVisibility());
        // Loaded already, with no idle, because loadAd marks the interstitial loaded at once.
        assertTrue(translation.mInterstitialAd_Admob.isLoaded());
    }

    @Test
    public void backShowsLoadedInterstitialThenFinishes() {
        Robolectric.buildActivity(Splash.class).setup();
        Translation translation = open("hello");
        // Back shows the loaded interstitial, which clears isLoaded, and finishing waits for
        // onAdClosed.
        translation.onBackPressed();
        assertFalse(translation.mInterstitialAd_Admob.isLoaded());
        assertFalse(translation.isFinishing());
        // Once the close callback runs, Translation has loaded a new interstitial and finished.
        idle(0);
        assertTrue(translation.mInterstitialAd_Admob.isLoaded());
        assertTrue(translation.isFinishing());

        // A response without "yes" leaves the interstitial null, so back finishes at once.
        Splash.adds = new Splash.Adds("no", "banner", "interstitial");
        translation = open("hello");
        assertNull(translation.mInterstitialAd_Admob);
        translation.onBackPressed();
        assertTrue(translation.isFinishing());
    }

    @Test
    public void listenPutsFirstResultInInput() {
        Translation translation = open("hello");
        // With checkActivities on, starting an activity that nothing resolves throws, and
        // Translation answers with the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        translation.findViewById(R.id.image_listen).performClick();
        assertEquals("Oops! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        translation.findViewById(R.id.image_listen).performClick();
        ShadowActivity.IntentForResult started = shadowOf(translation).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        // Request code 1 ties the result to the listen request; of several results, only the first
        // is used.
        assertEquals(1, started.requestCode);
        shadowOf(translation).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("bonjour", "bon jour"))));
        assertEquals("bonjour", text(translation, R.id.text_input1));
    }

    @Test
    public void speakReadsEachText() {
        Translation translation = open("hello");
        idle(1500);
        translation.findViewById(R.id.image_speak).performClick();
        // image_speak reads the translation and image_speak2 reads the input text.
        assertEquals("[en>fr] hello", shadowOf(translation.textToSpeech).getLastSpokenText());
        translation.findViewById(R.id.image_speak2).performClick();
        assertEquals("hello", shadowOf(translation.textToSpeech).getLastSpokenText());
    }

    @Test
    public void copyPutsTranslationOnClipboard() {
        Translation translation = open("hello");
        idle(1500);
        translation.findViewById(R.id.copy_from_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) translation.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[en>fr] hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text, leading space included, must match exactly.
        assertEquals(" Copy Text to Clip Board", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTranslation() {
        Translation translation = open("hello");
        idle(1500);
        translation.findViewById(R.id.share_from_text).performClick();
        Intent chooser = shadowOf(translation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("[en>fr] hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearEmptiesBothTexts() {
        Translation translation = open("hello");
        idle(1500);
        // Clears the input and the result together.
        translation.findViewById(R.id.clear_text1).performClick();
        assertEquals("", text(translation, R.id.text_input1));
        assertEquals("", text(translation, R.id.text_translated));
    }

    @Test
    public void swapExchangesLanguagesForNextTranslation() {
        Translation translation = open("hello");
        // Swap exchanges the two selections, so the next translation runs fr>en on the same text.
        translation.findViewById(R.id.image_swap1).performClick();
        idle(0);
        translation.findViewById(R.id.translate).performClick();
        idle(0);
        assertEquals("French", ((Spinner) translation.findViewById(R.id.spinner_language_from1)).getSelectedItem());
        assertEquals("[fr>en] hello", text(translation, R.id.text_translated));
    }

    @Test
    public void offlineNoticeShowsOnlyWithoutNetwork() {
        // Robolectric starts with a connected network; a null active network makes the notice show
        // on the next open.
        assertEquals(View.GONE, open("hello").findViewById(R.id.empty_view_not_connected).getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, open("hello").findViewById(R.id.empty_view_not_connected).getVisibility());
    }
}
