/*
 * Listener whose end callback just delegates to the adapter's default, adding nothing.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PlainAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
