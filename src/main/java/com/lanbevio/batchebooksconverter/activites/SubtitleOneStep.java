/*
 * Second step of the status-text chain, run two seconds after AnimationStarter. It replays the
 * starter's technique on the status text for 500 ms, shows the subone string and posts
 * SubtitleTwoStep two seconds later.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.os.Handler;
import android.os.Looper;

import com.lanbevio.batchebooksconverter.R;
import com.daimajia.androidanimations.library.YoYo;

public class SubtitleOneStep implements Runnable {

    public final AnimationStarter starter;

    public SubtitleOneStep(AnimationStarter animationStarter) {
        starter = animationStarter;
    }

    @Override
    public void run() {
        YoYo.with(starter.technique)
                .duration(500)
                .repeat(0)
                .playOn(starter.activity.topStatusText);
        starter.activity.topStatusText.setText(R.string.subone);
        new Handler(Looper.getMainLooper()).postDelayed(new SubtitleTwoStep(this), 2000);

    }
}
