/*
 * Shows a full-screen splash, waits two seconds on a separate thread, and then opens MainActivity
 * if the session reports a login or Login if not. onDestroy interrupts the waiting thread.
 */
package com.lansabex.tecmanic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.Session_management;

public class Splash extends AppCompatActivity {
    Session_management sessionManagement;
    private AlertDialog dialog;
    Thread background;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_FIELS = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which is why the title is removed
        // and the fullscreen flag is set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash);

        sessionManagement = new Session_management(this);

        background = new Thread() {
            @Override
            public void run() {
                try {
                    // Thread will sleep for 2 seconds
                    sleep(2000);

                    go_next();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // start thread
        background.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash interrupts the sleep, so the next screen is not opened.
        background.interrupt();
    }


    /**
     * Called from the background thread once the wait ends. It picks the next screen from the
     * session's logged-in check.
     */
    public void go_next() {
        if (sessionManagement.isLoggedIn()) {
            Intent startmain = new Intent(Splash.this, MainActivity.class);
            startActivity(startmain);
        } else {
            Intent startmain = new Intent(Splash.this, Login.class);
            startActivity(startmain);
        }
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
