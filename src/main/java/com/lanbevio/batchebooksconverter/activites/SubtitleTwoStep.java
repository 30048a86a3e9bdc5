/*
 * Third step of the status-text chain. It replays the starter's technique for 500 ms, shows the
 * subtwo string and posts PatienceStep two seconds later, reaching the activity through the
 * SubtitleOneStep it holds.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.os.Handler;
import android.os.Looper;

import com.lanbevio.batchebooksconverter.R;
import com.daimajia.androidanimations.library.YoYo;

public class SubtitleTwoStep implements Runnable {

    public final SubtitleOneStep step;

    public SubtitleTwoStep(SubtitleOneStep subtitleOneStep) {
        step = subtitleOneStep;
    }

    @Override
    public void run() {
        YoYo.with(step.starter.technique)
                .duration(500)
                .repeat(0)
                .playOn(step.starter.activity.topStatusText);
        step.starter.activity.topStatusText.setText(R.string.subtwo);
        new Handler(Looper.getMainLooper()).postDelayed(new PatienceStep(this), 2000);
    }
}
