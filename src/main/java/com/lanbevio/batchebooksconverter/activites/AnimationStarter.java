/*
 * Drives the first step of the status text on the conversion screen. It animates the top status
 * text with the chosen technique, shows the automatic-detecting string, and two seconds later
 * posts SubtitleOneStep. Every later step reaches the activity and the technique through this
 * object's fields.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.os.Handler;
import android.os.Looper;

import com.lanbevio.batchebooksconverter.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationStarter implements Runnable {

    public final Techniques technique;
    public final ConversionActivity activity;
    public final int duration;

    public AnimationStarter(ConversionActivity conversionActivity, Techniques techniques, int duration) {
        technique = techniques;
        activity = conversionActivity;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The duration passed in applies only to this first animation, and repeat(0) plays it
        // once; later steps use a fixed 500 ms.
        YoYo.with(technique)
                .duration(duration)
                .repeat(0)
                .playOn(activity.topStatusText);
        activity.topStatusText.setText(R.string.automatic_detecting);
        new Handler(Looper.getMainLooper()).postDelayed(new SubtitleOneStep(AnimationStarter.this), 2000);
    }
}
