package com.belvalio.app.livescore;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import com.belvalio.app.livescore.utils.VolleyImageLoader;

import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once and waits for the app's background work on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * A new image loader for each test: Robolectric empties the main looper after a test, which
     * can drop a reply that an image request still in flight waits for.
     */
    @Before
    public void newImageLoader() throws Exception {
        Field field = VolleyImageLoader.class.getDeclaredField("volleyImageLoader");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The showing dialog with this message (the exit dialog may have the rate dialog over it). */
    public static Dialog shownDialogWithMessage(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows: " + message);
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
