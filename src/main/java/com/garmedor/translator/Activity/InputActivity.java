/*
 * When Translate is tapped, copies the text and the two spinner positions into static fields and
 * starts Translation with an Intent that carries no extras. The fields must therefore be written
 * before startActivity, and they hold whatever the last tap left.
 */
package com.garmedor.translator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.garmedor.translator.R;

/**
 * Takes the text and the two languages (positions in R.array.Languages), keeps them in its
 * static fields, where Translation reads them, and opens Translation.
 */
public class InputActivity extends AppCompatActivity {

    /**
     * Static, so the values outlive this activity; tests also write them directly before opening
     * Translation.
     */
    public static String text;
    public static int selectedLanguage_from, selectedLanguage_to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        final EditText input_text = (EditText) findViewById(R.id.input_text);
        final Spinner spinner_from = (Spinner) findViewById(R.id.spinner_from);
        final Spinner spinner_to = (Spinner) findViewById(R.id.spinner_to);

        findViewById(R.id.translate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not in onCreate, so edits and selections made after the
                // screen opened count.
                text = input_text.getText().toString();
                selectedLanguage_from = spinner_from.getSelectedItemPosition();
                selectedLanguage_to = spinner_to.getSelectedItemPosition();
                startActivity(new Intent(InputActivity.this, Translation.class));
            }
        });
    }
}
