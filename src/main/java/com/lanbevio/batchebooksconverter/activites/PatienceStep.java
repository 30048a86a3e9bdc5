/*
 * Fourth step of the status-text chain. It replays the starter's technique for 500 ms, shows the
 * be_patient string and posts TakingTimeStep two seconds later. It reaches the activity through
 * SubtitleTwoStep and SubtitleOneStep back to AnimationStarter.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.os.Handler;
import android.os.Looper;

import com.lanbevio.batchebooksconverter.R;
import com.daimajia.androidanimations.library.YoYo;

public class PatienceStep implements Runnable {

    public final SubtitleTwoStep step;

    public PatienceStep(SubtitleTwoStep subtitleTwoStep) {
        step = subtitleTwoStep;
    }

    @Override
    public void run() {
        YoYo.with(step.step.starter.technique)
                .duration(500)
                .repeat(0)
                .playOn(step.step.starter.activity.topStatusText);
        step.step.starter.activity.topStatusText.setText(R.string.be_patient);
        new Handler(Looper.getMainLooper()).postDelayed(new TakingTimeStep(this), 2000);
    }
}
