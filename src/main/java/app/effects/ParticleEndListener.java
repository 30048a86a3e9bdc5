/*
 * Keeps the ParticleView's animator list down to running animators. It detaches the view, which
 * added itself over the content, once the last one ends.
 */
package app.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Drops a finished animator from its particle view, and the view from the screen once it has none.
 */
public class ParticleEndListener extends AnimatorListenerAdapter {

    public final ParticleView view;

    public ParticleEndListener(ParticleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animators.remove(animation);
        // Redraws so the finished animator's particles disappear.
        view.invalidate();
        // The parent check skips removal when the view is already detached.
        if (view.animators.isEmpty() && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
