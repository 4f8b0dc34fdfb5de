/*
 * Runs at launch without a layout: it builds an Adds from three string resources into a static
 * field, starts InputActivity and finishes itself, so it does not stay under InputActivity on the
 * back stack.
 */
package com.garmedor.translator.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmedor.translator.R;

/**
 * The start of the app. It reads the ad settings into {@link #adds}, which Translation checks
 * before showing ads, then opens InputActivity and finishes.
 */
public class Splash extends AppCompatActivity {

    /**
     * Null until Splash.onCreate runs; tests set it to null to turn ads off.
     */
    public static Adds adds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adds = new Adds(getString(R.string.ads_response), getString(R.string.ads_banner_id),
                getString(R.string.ads_interstitial_id));
        startActivity(new Intent(this, InputActivity.class));
        finish();
    }

    /**
     * The splash response: ads show only when it contains "yes", with these two ad unit ids.
     */
    public static class Adds {
        /**
         * All final and set only in the constructor, so an Adds never changes; new settings need a
         * new Adds, as the tests do.
         */
        private final String response, banner_id2, interstitial_id2;

        public Adds(String response, String banner_id2, String interstitial_id2) {
            this.response = response;
            this.banner_id2 = banner_id2;
            this.interstitial_id2 = interstitial_id2;
        }

        public String getResponse() {
            return response;
        }

        public String getBanner_id2() {
            return banner_id2;
        }

        public String getInterstitial_id2() {
            return interstitial_id2;
        }
    }
}
