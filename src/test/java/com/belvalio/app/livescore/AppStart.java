/*
 * Runs the app end to end and prints instead of asserting. It builds SplashActivity and waits
 * until the splash has asked for its next activity. It then builds MainActivity itself and idles
 * the main looper until DataManager's "today" entry is replaced by a new object. From the adapter
 * of today's list it prints a league line or a match line for every position. After two more
 * seconds of idling, it draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.belvalio.app.livescore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.moduls.MatchInfoViewHolder;
import com.belvalio.app.livescore.moduls.TournamentsInfoViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire's default includes skip this name): runs the app
 * from SplashActivity against the stand-in server until MainActivity shows today's list, prints the
 * rows shown and saves a screenshot as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric only records a started activity and does not launch it. A non-null next
        // started activity therefore just marks the point where the splash has finished its own
        // work, and MainActivity is built separately on the next line.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        final RecyclerView list = main.findViewById(R.id.fragment_live_score_rcvContent);
        // the splash hands on the cached (or seed) list; the fragment's first poll, 3 s on, asks the server
        final Object handedOn = DataManager.getIntance().getData("today");
        // This is a reference comparison. The wait ends as soon as getData returns any object
        // other than the one captured, even if that object holds the same rows.
        waitFor(() -> DataManager.getIntance().getData("today") != handedOn);

        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println("Today (" + adapter.getItemCount() + " rows):");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound by hand for every adapter position rather than read
            // from laid-out children. This means rows below the visible part of the screen are
            // printed too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (holder instanceof TournamentsInfoViewHolder) {
                System.out.println("== " + ((TournamentsInfoViewHolder) holder).tvTitle.getText());
            } else if (holder instanceof MatchInfoViewHolder) {
                MatchInfoViewHolder m = (MatchInfoViewHolder) holder;
                // The start time is left-aligned in 6 columns, the home team right-aligned in 24,
                // the score centred in a 5-wide field and the away team left-aligned in 24. "LIVE
                // " is added only when tvLive is visible, followed by the match clock and the
                // half-time score.
                System.out.println(String.format("   %-6s %24s %5s %-24s %s%s %s", m.tvThoiGianThiDau.getText(), m.tvTenDoiA.getText(),
                        m.tvTySo.getText(), m.tvTenDoiB.getText(), m.tvLive.getVisibility() == View.VISIBLE ? "LIVE " : "",
                        m.tvThoiGianTranDau.getText(), m.tvTySo_HT.getText()));
            }
        }

        // waitFor serves here as a timed idle loop. The condition ignores app state and turns true
        // after two wall-clock seconds, well within waitFor's 20-second limit, while each round
        // idles the looper for 100 ms.
        final long until = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > until); // lets Volley deliver the logos
        View decor = main.getWindow().getDecorView();
        // The size comes from the layout pass done by setup(). If the decor fills the 400 by 760
        // dp screen at xhdpi, which is 2 px per dp, the bitmap is 800 by 1520 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the JVM's working directory. try-with-resources
        // closes the stream even if compress throws, and PNG is lossless, so the quality value 100
        // has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
