package com.lansabex.tecmanic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lansabex.tecmanic.utils.Session_management;

import backend.StubBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as a user would under Robolectric, against the stub backend: starts what the app
 * starts, waits for replies, taps, and saves pictures of screens under target/screens.
 */
public class AppDriver {

    static StubBackend backend;
    private static int port;

    /**
     * Starts the stub backend once per JVM, on a free port, and points BaseURL at it before BaseURL
     * first loads; each later call puts the backend back to its seed, or starts a stopped one again
     * on the same port.
     */
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = new StubBackend(port);
            port = new URL(backend.url()).getPort();
            System.setProperty("tecmanic.backend", backend.url());
        } else {
            backend.reset();
        }
    }

    /**
     * The demo user signed in, with the city picked as select_city stores it (0 Pune, 1 Nashik).
     */
    public static void signIn(String cityadmin_id, String city_id) {
        Context context = RuntimeEnvironment.getApplication();
        new Session_management(context).createLoginSession("1", "Demo User", "9876543210", "user.png");
        context.getSharedPreferences("cityAdmin", Context.MODE_PRIVATE).edit().putString("cityadmin_id", cityadmin_id).commit();
        context.getSharedPreferences("cityid", Context.MODE_PRIVATE).edit().putString("city_id", city_id).commit();
    }

    /**
     * Stops the stub backend, so that requests fail as with no server, until startBackend.
     */
    public static void stopBackend() {
        backend.stop();
        backend = null;
    }

    /**
     * Idles the main looper until the condition holds, or fails after the timeout.
     */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Lets replies arrive for a while.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits for the activity that from starts and starts it the way the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * A finger's tap on a view: down, then up.
     */
    public static void press(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * A finger that lands on a view of a list and drags the list up, then lifts.
     */
    public static void scroll(RecyclerView list, View from) {
        Rect where = new Rect();
        from.getDrawingRect(where);
        list.offsetDescendantRectToMyCoords(from, where);
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, action, where.centerX(), where.centerY() - step * 40, 0));
        }
    }

    /**
     * A tap on the row at position of a list whose taps a RecyclerTouchListener reads.
     */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Saves a picture of the activity's window as target/screens/name.png.
     */
    public static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
