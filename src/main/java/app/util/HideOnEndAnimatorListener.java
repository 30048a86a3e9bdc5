/*
 * When an animation ends, sets the stored view to GONE, which hides it and, unlike INVISIBLE, also
 * releases its layout space.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideOnEndAnimatorListener extends AnimatorListenerAdapter {

    public final View view;

    public HideOnEndAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
