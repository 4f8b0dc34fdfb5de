/*
 * Hosts the translation screen: it fills its input from the text and language positions left in
 * InputActivity's static fields, translates through TranslateAPI, and lets the user speak, copy,
 * share, favourite or swap the result. Both spinners share one adapter over the language names.
 * Their listeners map each chosen position into a parallel array of language codes, which
 * Translation then reads. Setup runs in onCreate, where two delayed posts first fill the spinners
 * and later run an automatic translation of the carried-over text. Each successful translation is
 * saved to history through DatabaseHelper, with the language display names as prefixes, and ads
 * load only when the response held in Splash.adds contains "yes".
 */
package com.garmedor.translator.Activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.translator.Database.DatabaseHelper;
import com.garmedor.translator.R;
import com.mannan.translateapi.TranslateAPI;

import java.util.ArrayList;
import java.util.Locale;

public class Translation extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ImageView translateButton, image_swap, image_speak, image_speak2, copy_from_text, share_from_text, fav, clear_text, image_listen;
    Spinner spinner_language_to, spinner_language_from;
    TextView text_input, text_translated;
    RelativeLayout from_text_layout, ad_layout;
    ProgressBar progressBar;
    DatabaseHelper myDb;
    ArrayAdapter<String> adapter;
    /**
     * The two selectedLanguage strings hold codes taken from R.array.code for Translation, while
     * the two selectedItem strings hold the display names used as prefixes in stored history and
     * favourites.
     */
    String selectedLanguageTo, selectedItem_to_text, selectedItem_from_text, selectedLanguageFrom;
    TextToSpeech textToSpeech;
    private static final String TAG = "History";
    /**
     * Last positions reported by each spinner listener; the swap button exchanges them.
     */
    int position_to_index, position_from_index;
    /**
     * Stays null unless init_adds reaches its assignment, which is why onBackPressed checks it
     * before use.
     */
    InterstitialAd mInterstitialAd_Admob;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_translation);


        try {
            // The adapter lists R.array.Languages in order, and its positions are the indices
            // later used into R.array.code.
            adapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.Languages));

            ad_layout = (RelativeLayout) findViewById(R.id.name_add_help1);
            translateButton = (ImageView) findViewById(R.id.translate);
            image_swap = (ImageView) findViewById(R.id.image_swap1);
            image_listen = (ImageView) findViewById(R.id.image_listen);
            progressBar = (ProgressBar) findViewById(R.id.pb);
            text_input = (TextView) findViewById(R.id.text_input1);
            fav = (ImageView) findViewById(R.id.fav_);
            text_translated = (TextView) findViewById(R.id.text_translated);
            text_translated.setMovementMethod(new ScrollingMovementMethod());
            clear_text = (ImageView) findViewById(R.id.clear_text1);
            myDb = new DatabaseHelper(this);
            image_speak = (ImageView) findViewById(R.id.image_speak);
            image_speak2 = (ImageView) findViewById(R.id.image_speak2);
            from_text_layout = (RelativeLayout) findViewById(R.id.from_text_layout);
            spinner_language_to = (Spinner) findViewById(R.id.spinner_language_to1);
            spinner_language_from = (Spinner) findViewById(R.id.spinner_language_from1);
            copy_from_text = (ImageView) findViewById(R.id.copy_from_text);
            share_from_text = (ImageView) findViewById(R.id.share_from_text);

            // Carries over the text entered on the previous screen from a static field of
            // InputActivity.
            text_input.setText(InputActivity.text);


            text_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            final Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            image_listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        // Launches the system recognizer with request code 1, which
                        // onActivityResult checks; a device with no recognizer raises
                        // ActivityNotFoundException and gets a toast instead.
                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException a) {
                        Toast.makeText(getApplicationContext(), "Oops! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Adapters and the saved selections are applied 100 ms after creation, after onCreate
            // has returned, so the selection listeners attached below are already in place when
            // the selections change.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    spinner_language_to.setAdapter(adapter);
                    spinner_language_from.setAdapter(adapter);
                    spinner_language_to.setSelection(InputActivity.selectedLanguage_to);
                    spinner_language_from.setSelection(InputActivity.selectedLanguage_from);
                }
            }, 100);

            // The automatic translation waits 1500 ms, well after the spinners are set at 100 ms,
            // so the language codes that Translation reads have been filled by the listeners by
            // then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Translation(text_input.getText().toString());
                }
            }, 1500);


            final TextView tv = findViewById(R.id.empty_view_not_connected);
            // Connectivity is checked only once, here; nothing in this class hides the notice
            // again.
            if (!isOnline()) {
                tv.setVisibility(View.VISIBLE);
            }


            spinner_language_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position_to, long id) {
                    selectedItem_to_text = parent.getItemAtPosition(position_to).toString();

                    // R.array.code must have an entry for every position of the language list and
                    // in the same order, since the position indexes it directly; choosing position
                    // 3 in the list takes code entry 3.
                    String[] languageCodes = getResources().getStringArray(R.array.code);
                    selectedLanguageTo = languageCodes[position_to];
                    position_to_index = position_to;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_language_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position_from, long id) {
                    selectedItem_from_text = parent.getItemAtPosition(position_from).toString();

                    String[] languageCodes = getResources().getStringArray(R.array.code);
                    selectedLanguageFrom = languageCodes[position_from];
                    position_from_index = position_from;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            textToSpeech = new TextToSpeech(this, this);


            clear_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the two text views are cleared; the chosen languages stay as they are.
                    text_input.setText("");
                    text_translated.setText("");
                }
            });

            translateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar is hidden again by either translation callback; the automatic
                    // translation in onCreate does not show it.
                    progressBar.setVisibility(View.VISIBLE);
                    Translation(text_input.getText().toString());

                }
            });

            image_swap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Crosses the stored positions: with target at 5 and source at 0, the target
                    // becomes 0 and the source 5, and each listener then reloads its own code and
                    // name.
                    spinner_language_to.setSelection(position_from_index);
                    spinner_language_from.setSelection(position_to_index);
                }
            });

            copy_from_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copytext(text_translated.getText().toString());

                }
            });

            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Saved in Favourite", Toast.LENGTH_LONG).show();
                    // Saves whatever pair is currently displayed, which after a failed translation
                    // is the failure message.
                    insertFavourite(text_translated.getText().toString(), text_input.getText().toString());

                }
            });

            share_from_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharetext(text_translated.getText().toString());

                }
            });

            // Both speaker buttons use the UK English voice set in onInit, whatever languages the
            // spinners show; this one reads the translation and the next reads the input.
            image_speak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextToSpeechFunction(text_translated.getText().toString());

                }
            });

            image_speak2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextToSpeechFunction(text_input.getText().toString());

                }
            });

            // Ads start only when Splash.adds exists and its response contains the substring
            // "yes"; a null or other response leaves them off.
            if (Splash.adds != null) {
                String add_status = Splash.adds.getResponse();
                if (add_status != null) {
                    if (add_status.contains("yes")) {
                        init_adds();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void TextToSpeechFunction(String text_to_speak) {

        try {
            // QUEUE_FLUSH drops anything still being spoken or queued, so pressing a speaker again
            // restarts with the new text.
            textToSpeech.speak(text_to_speak, TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the speech-input launch above. Only the first, top-ranked result
        // is used.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            text_input.setText(results.get(0));
        }
    }


    public void Translation(String text) {
        try {
            // The source and target codes come from the spinner listeners, and the result is
            // delivered only through the listener registered next.
            TranslateAPI translateAPI = new TranslateAPI(selectedLanguageFrom, selectedLanguageTo,
                    text);
            translateAPI.setTranslateListener(new TranslateAPI.TranslateListener() {
                @Override
                public void onSuccess(String s) {
                    try {
                        Log.d(TAG, "onSuccess: " + s);
                        progressBar.setVisibility(View.GONE);
                        // This is the only place the favourite button is made visible, so it
                        // appears after the first successful translation.
                        fav.setVisibility(View.VISIBLE);
                        text_translated.setText(s);
                        // Every success is recorded in history, with the pair read back from the
                        // two views at that moment.
                        insertHistory(text_translated.getText().toString(), text_input.getText().toString());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String s) {
                    Log.d(TAG, "onFailure: " + s);
                    // The failure message replaces the translation text, so copy, share, speak or
                    // favourite then act on that message.
                    text_translated.setText(s);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {

                // The voice is fixed to UK English on success, independent of the chosen target
                // language.
                textToSpeech.setLanguage(Locale.UK);

            } else {
                Toast.makeText(getApplicationContext(), "Voice Not avalible", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first argument is stored under the target language name and the second under the source
     * language name, each as "Name :text". Both callers pass the translation first and the input
     * second. For example, with French as target, English as source, input "hello" and result
     * "bonjour", this stores "French :bonjour" and "English :hello".
     */
    void insertHistory(String translatedText, String inputText) {
        myDb.insertHistory(selectedItem_to_text + " :" + translatedText, selectedItem_from_text + " :" + inputText, "");
    }

    /**
     * This uses the same layout as insertHistory but writes to the favourite table, for the
     * favourite button. The toast is shown before the insert runs.
     */
    void insertFavourite(String translatedText, String inputText) {
        myDb.insertFavourite(selectedItem_to_text + " :" + translatedText, selectedItem_from_text + " :" + inputText, "");
    }


    void sharetext(String message) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // Lets the user pick an app that handles plain-text sends; the chooser title is empty
            // and the subject is a fixed string.
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
        }
    }


    void copytext(String message) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Replaces the primary clip with the given text under the label "Language Translator".
            ClipData clipData = ClipData.newPlainText("Language Translator", message);
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(), " Copy Text to Clip Board", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    public boolean isOnline() {
        boolean isOnline = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // All three checks must pass; a null active network or any exception leaves the result
            // false.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                isOnline = true;
            }
        } catch (Exception e) {
        }
        return isOnline;
    }


    public void init_adds() {
        try {
            String banner_id = Splash.adds.getBanner_id2();
            // The banner goes into the view with id adMobView_help1, which must be a
            // RelativeLayout for the cast to succeed; otherwise the catch skips the rest of this
            // method, including the interstitial setup.
            View adMobView = findViewById(R.id.adMobView_help1);
            AdView bannerAdmob = new AdView(getApplicationContext());
            bannerAdmob.setAdSize(AdSize.BANNER);
            bannerAdmob.setAdUnitId(banner_id);
            ((RelativeLayout) adMobView).addView(bannerAdmob);
            AdRequest adRequestAdmob = new AdRequest.Builder().build();
            bannerAdmob.loadAd(adRequestAdmob);

            // The interstitial has to be assigned before requestNewInterstitial runs, since that
            // method uses it without a null check.
            mInterstitialAd_Admob = new InterstitialAd(this);
            String interstitial_id = Splash.adds.getInterstitial_id2();
            mInterstitialAd_Admob.setAdUnitId(interstitial_id);

            requestNewInterstitial();
            bannerAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The surrounding ad layout becomes visible only once a banner has loaded.
                    ad_layout.setVisibility(View.VISIBLE);

                }
            });

        } catch (Exception e) {
        }


    }

    public void requestNewInterstitial() {
        // Skips the request when an ad is already loaded, so calling this again never replaces a
        // ready ad.
        if (!mInterstitialAd_Admob.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd_Admob.loadAd(adRequest);
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // Releases the speech engine before the activity is torn down.
            textToSpeech.shutdown();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // With a loaded interstitial, the screen closes only after the ad is dismissed, and a
            // fresh ad is requested just before; otherwise it closes at once through finish.
            if (mInterstitialAd_Admob != null && mInterstitialAd_Admob.isLoaded()) {
                mInterstitialAd_Admob.show();
                mInterstitialAd_Admob.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        finish();

                    }
                });
            } else {
                finish();
            }
        } catch (Exception e) {
        }
    }

}
