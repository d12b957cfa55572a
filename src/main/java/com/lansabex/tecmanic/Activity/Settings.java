package com.lansabex.tecmanic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lansabex.tecmanic.R;

/**
 * Settings: the delivery address (picked through select_city, which then opens Address_setting)
 * and My story.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.address_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select_city reads this flag once, in its onCreate, and opens Address_setting.
                getSharedPreferences("check", MODE_PRIVATE).edit().putString("value", "true").commit();
                startActivity(new Intent(Settings.this, select_city.class));
            }
        });
        findViewById(R.id.my_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.this, My_story.class));
            }
        });
    }

    /**
     * Only the address trip sees the flag: any later city pick opens MainActivity again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSharedPreferences("check", MODE_PRIVATE).edit().putString("value", "").commit();
    }
}
