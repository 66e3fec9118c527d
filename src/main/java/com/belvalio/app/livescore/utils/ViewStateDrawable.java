package com.belvalio.app.livescore.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Helper class building a StateListDrawable for normal, pressed and selected states
 */
public class ViewStateDrawable {

    /**
     * Builds the states from drawable resources; a resource id of 0 skips that state.
     *
     * @param context
     * @param icNomal  normal state
     * @param icPressed  pressed state
     * @param icSelected  selected state
     */
    public static StateListDrawable setState(Context context, int icNomal, int icPressed, int icSelected) {
        // StateListDrawable uses the first state that matches. Pressed therefore wins over
        // selected. The empty default must be added last, or it would match every state.
        StateListDrawable states = new StateListDrawable();
        if (icPressed != 0)
            states.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(icPressed));
        if (icSelected != 0)
            states.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(icSelected));
        if (icNomal != 0)
            states.addState(new int[]{}, context.getResources().getDrawable(icNomal));

        return  states;
    }

    /**
     * Builds the states from colors; a color of 0 skips that state.
     */
    public static StateListDrawable setState(int colorNomal, int colorPressed, int colorSelected) {
        // A color of 0 is fully transparent, so transparent cannot be given to any state here.
        StateListDrawable states = new StateListDrawable();
        if (colorPressed != 0)
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorPressed));
        if (colorSelected != 0)
            states.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(colorSelected));
        if (colorNomal != 0)
            states.addState(new int[]{}, new ColorDrawable(colorNomal));

        return  states;
    }
}
