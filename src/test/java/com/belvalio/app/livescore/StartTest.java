package com.belvalio.app.livescore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainWithTodaysMatches() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(splash.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        final RecyclerView list = main.get().findViewById(R.id.fragment_live_score_rcvContent);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
    }
}
