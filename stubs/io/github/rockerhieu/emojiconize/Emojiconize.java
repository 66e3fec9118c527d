// Stand-in for the Emojiconize library (io.github.rockerhieu:emojiconize): does nothing, the platform already draws emoji.
package io.github.rockerhieu.emojiconize;

import android.app.Activity;

public class Emojiconize {

    public static Emojiconize activity(Activity activity) {
        return new Emojiconize();
    }

    public void go() {
    }
}
