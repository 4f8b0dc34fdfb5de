/*
 * Walks the launch path under Robolectric: it builds the launcher activity named in the manifest,
 * builds InputActivity from the Intent that activity started, then builds Translation from the
 * Intent started on Translate. Started activities are only recorded, so each hand-off is checked
 * by class name and the next screen is built by hand. The values reach Translation through
 * InputActivity's static fields.
 */
package com.garmedor.translator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmedor.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the manifest's launcher opens InputActivity, whose Translate opens Translation. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensInputThenTranslation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest, not from Splash, so whatever activity is the launcher
        // must start InputActivity and finish within setup.
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(
                launch.getComponent().getClassName()), launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        InputActivity input = Robolectric.buildActivity(InputActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.input_text)).setText("good morning");
        ((Spinner) input.findViewById(R.id.spinner_from)).setSelection(2);
        ((Spinner) input.findViewById(R.id.spinner_to)).setSelection(3);
        input.findViewById(R.id.translate_button).performClick();
        next = shadowOf(input).getNextStartedActivity();
        assertEquals(Translation.class.getName(), next.getComponent().getClassName());

        Translation translation = Robolectric.buildActivity(Translation.class, next).setup().get();
        // Runs work posted to the main looper, such as spinner selection callbacks, before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("good morning", ((TextView) translation.findViewById(R.id.text_input1)).getText().toString());
        assertEquals("German", ((Spinner) translation.findViewById(R.id.spinner_language_from1)).getSelectedItem());
        assertEquals("Spanish", ((Spinner) translation.findViewById(R.id.spinner_language_to1)).getSelectedItem());
    }
}
