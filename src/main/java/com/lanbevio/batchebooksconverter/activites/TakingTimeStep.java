/*
 * Fifth step of the status-text chain. It replays the starter's technique for 500 ms, shows the
 * it_might_take_some_time string and posts WorkingStep two seconds later, reaching the activity
 * through three earlier steps back to AnimationStarter.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.os.Handler;
import android.os.Looper;

import com.lanbevio.batchebooksconverter.R;
import com.daimajia.androidanimations.library.YoYo;

public class TakingTimeStep implements Runnable {

    public final PatienceStep step;

    public TakingTimeStep(PatienceStep patienceStep) {
        step = patienceStep;
    }

    @Override
    public void run() {
        YoYo.with(step.step.step.starter.technique)
                .duration(500)
                .repeat(0)
                .playOn(step.step.step.starter.activity.topStatusText);
        step.step.step.starter.activity.topStatusText.setText(R.string.it_might_take_some_time);
        new Handler(Looper.getMainLooper()).postDelayed(new WorkingStep(this), 2000);
    }
}
