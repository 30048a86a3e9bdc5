/*
 * Last step of the status-text chain, about twelve seconds after the activity was created. It
 * plays the animation and shows the working string, and if the batch has already finished it
 * switches back to the done text and subtitle.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.view.View;

import com.lanbevio.batchebooksconverter.R;
import com.daimajia.androidanimations.library.YoYo;

public class WorkingStep implements Runnable {

    public final TakingTimeStep step;

    public WorkingStep(TakingTimeStep takingTimeStep) {
        step = takingTimeStep;
    }

    @Override
    public void run() {
        YoYo.with(step.step.step.step.starter.technique)
                .duration(500)
                .repeat(0)
                .playOn(step.step.step.step.starter.activity.topStatusText);
        step.step.step.step.starter.activity.topStatusText.setText(R.string.we_are_working);

        ConversionActivity activity = step.step.step.step.starter.activity;
        // Earlier steps may have overwritten the done text that onPostExecute set; if the batch
        // finishes later, onPostExecute sets it itself.
        if (activity.doneFlags[0]) {
            activity.topStatusText.setText(R.string.done);
            activity.subText.setVisibility(View.VISIBLE);

        }
    }
}
