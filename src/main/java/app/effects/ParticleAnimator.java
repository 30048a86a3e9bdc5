/*
 * The animator runs a float from 0 to 1, and each update invalidates the ParticleView. The view's
 * onDraw then calls draw, which moves every particle linearly from its start toward its end offset
 * while shrinking and fading it. The constructor fills particles and colors together, and draw
 * reads them in step by index, so the two lists must keep the same length.
 */
package app.effects;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Breaks a bitmap into a grid of round particles in its colours that fly out of the bound and fade
 * while the animator runs. A null bitmap gives no particles.
 */
public class ParticleAnimator extends ValueAnimator {

    /**
     * One instance is shared by all animators. A factor of 0.6 starts slowly and then speeds up,
     * less sharply than the default factor of 1.
     */
    public static final Interpolator interpolator = new AccelerateInterpolator(0.6f);
    /**
     * Particles per side, so 15 × 15 gives 225 particles and 225 sampled pixels.
     */
    public static final int GRID = 15;

    /**
     * Each entry is {startX, startY, dx, dy, radius}, and draw reads indices 0 to 4 in that order.
     */
    public final ArrayList<float[]> particles = new ArrayList<>();
    public final ArrayList<Integer> colors = new ArrayList<>();
    /**
     * One paint serves every particle; draw sets its colour and alpha before each circle.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * bound is the exploded view's rect grown by the view's expandInset; the particles start inside
     * the view's own rect.
     */
    public ParticleAnimator(ParticleView view, Bitmap bitmap, Rect bound) {
        // draw casts getAnimatedValue to float, so the values must be floats.
        setFloatValues(0f, 1f);
        setInterpolator(interpolator);
        addUpdateListener(animation -> view.invalidate());
        if (bitmap == null) {
            return;
        }
        Random random = new Random();
        // Removing the inset from each side gives back the view's own rect. For example, a bound
        // of 0..364 with inset 32 gives left 32 and width 300.
        float left = bound.left + view.expandInset[0];
        float top = bound.top + view.expandInset[1];
        float width = bound.width() - 2f * view.expandInset[0];
        float height = bound.height() - 2f * view.expandInset[1];
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                // Particles start at cell centres: with width 300, column 0 is at left + 10 and
                // column 14 at left + 290. Their radius is one to two cells wide, 20 to 40 px
                // here.
                float x = left + width * (column + 0.5f) / GRID;
                float y = top + height * (row + 0.5f) / GRID;
                // Each particle ends somewhere in the grown bound, so it leaves the view's rect.
                particles.add(new float[]{x, y,
                        bound.left + random.nextFloat() * bound.width() - x,
                        bound.top + random.nextFloat() * bound.height() - y,
                        (1 + random.nextFloat()) * width / GRID});
                // Reads the top-left pixel of each bitmap cell; for a 150 px wide bitmap, column 3
                // reads x = 30. Multiplying before dividing keeps the index below the width.
                colors.add(bitmap.getPixel(bitmap.getWidth() * column / GRID,
                        bitmap.getHeight() * row / GRID));
            }
        }
    }

    public void draw(Canvas canvas) {
        // Until start there is no animated value to place particles from, so nothing is drawn.
        if (!isStarted()) {
            return;
        }
        float fraction = (float) getAnimatedValue();
        for (int i = 0; i < particles.size(); i++) {
            float[] particle = particles.get(i);
            int color = colors.get(i);
            paint.setColor(color);
            // The particle's own alpha is scaled, so an opaque pixel at fraction 0.5 draws with
            // alpha 127.
            paint.setAlpha((int) (Color.alpha(color) * (1 - fraction)));
            // The offset is applied in proportion to the already interpolated fraction, and the
            // radius shrinks to half by the end.
            canvas.drawCircle(particle[0] + particle[2] * fraction, particle[1] + particle[3] * fraction,
                    particle[4] * (1 - fraction / 2), paint);
        }
    }
}
