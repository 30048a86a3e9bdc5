/*
 * The view adds itself to the activity's content frame at full size in its constructor, so the
 * context must be an Activity or the cast throws ClassCastException. onDraw paints every animator
 * in animators, and ParticleEndListener takes finished ones out.
 */
package app.effects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A view laid over the activity's whole content that draws the particles of its running animators.
 */
public class ParticleView extends View {

    /**
     * How far, in pixels, the particles may fly past each side of the exploded view.
     */
    public final int[] expandInset = new int[2];
    /**
     * Drawn in list order, so later animators paint over earlier ones.
     */
    public final ArrayList<ParticleAnimator> animators = new ArrayList<>();

    public ParticleView(Context context) {
        super(context);
        // Both insets are 32 dp, which is 64 px at density 2.
        Arrays.fill(expandInset, (int) (32 * ParticleUtils.scaleFactor));
        ViewGroup content = ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ParticleAnimator animator : animators) {
            animator.draw(canvas);
        }
    }
}
