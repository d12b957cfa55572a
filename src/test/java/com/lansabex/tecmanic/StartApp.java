package com.lansabex.tecmanic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lansabex.tecmanic.Activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): the stub backend on a free local port, then the app from its
 * launcher, Splash, under Robolectric, following each activity the app starts and saving a picture
 * of every screen reached under target/screens. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.startBackend();
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        for (int step = 1; screen != null; step++) {
            AppDriver.settle(1500);
            System.out.println("Screen " + step + ": " + AppDriver.shot(screen, step + "-" + screen.getClass().getSimpleName()));
            Activity from = screen;
            Intent[] next = new Intent[1];
            try {
                AppDriver.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 3000);
            } catch (AssertionError nothingStarted) {
                return;
            }
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
                    next[0]).setup().get();
        }
    }
}
