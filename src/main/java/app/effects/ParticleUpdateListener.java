/*
 * On each animation frame, moves the tapped view to a fresh random offset whose range shrinks to
 * zero as the animation ends.
 */
package app.effects;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Random;

/**
 * Shakes the tapped view less and less while the animation runs, and redraws the particle view.
 */
public class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ParticleView particleView;
    public final View view;
    public final Random random = new Random();

    public ParticleUpdateListener(ParticleView particleView, View view) {
        this.particleView = particleView;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Amplitude starts at 4 dp and falls linearly to 0. At density 2 and fraction 0.25 it is 4
        // × 2 × 0.75 = 6 px.
        float amplitude = 4 * ParticleUtils.scaleFactor * (1 - animation.getAnimatedFraction());
        // A new offset in [-amplitude, amplitude) is picked each frame, so the view jitters
        // instead of drifting.
        view.setTranslationX((random.nextFloat() - 0.5f) * 2 * amplitude);
        view.setTranslationY((random.nextFloat() - 0.5f) * 2 * amplitude);
        particleView.invalidate();
    }
}
