package com.veltevik.in2cable_collection.constants;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veltevik.in2cable_collection.R;

/**
 * The dashboard's zoom-in of its arc cards, as Staff_account_Fragment.startAnimation zooms its icon.
 */
public class Animation_zoom {

    /**
     * One Animation is shared by every view zoomed, so Load_Zoom_Animation must run before any
     * arc_anim.
     */
    static Animation anim_zoom;

    public static void Load_Zoom_Animation(Context context) {
        anim_zoom = AnimationUtils.loadAnimation(context, R.anim.zoom_image);
    }

    // Shows the view and zooms it in after delay milliseconds.
    public static void arc_anim(final View view, int delay) {
        // Posted to the main looper, so callers on any thread can use it and the view is touched
        // on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(anim_zoom);
            }
        }, delay);
    }
}
