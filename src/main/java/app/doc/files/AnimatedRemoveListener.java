/*
 * Removes a tapped row from the chosen-documents list with a shrink-and-burst effect. On click it
 * first captures the row's item. It then draws the row's image card as particles on a new
 * ParticleView. After 500 ms on the main thread it removes that item from the adapter's list and
 * notifies the RecyclerView. The host listener receives the document count straight away, at click
 * time.
 */
package app.doc.files;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.lanbevio.batchebooksconverter.activites.DocChooseActivity.FormatSelectListener;

import app.doc.model.DocItem;
import app.effects.ParticleAnimator;
import app.effects.ParticleEndListener;
import app.effects.ParticleUpdateListener;
import app.effects.ParticleUtils;
import app.effects.ParticleView;

public class AnimatedRemoveListener implements View.OnClickListener{

    public final ChosenDocListAdapter adapter;
    public final int position;
    public final ChosenDocListAdapter.FileViewHolder holder;

    public AnimatedRemoveListener(ChosenDocListAdapter adapter, int position, ChosenDocListAdapter.FileViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ParticleView ripple = new ParticleView(adapter.context);
        // The row's item, found again when the removal runs, since an earlier removal may move it.
        final DocItem item = adapter.items.get(position);
        // The particle effect runs only when the tapped row is not the last entry. The last row is
        // removed after the same delay, with no animation.
        if(adapter.items.size() - 1 != position) {
            View popup = holder.imageCardView;
            Rect rect = new Rect();
            popup.getGlobalVisibleRect(rect);
            int[] location = new int[2];
            ripple.getLocationOnScreen(location);

            // Converts the card's on-screen rectangle into the particle view's own coordinates,
            // then grows it by expandInset on each side, since a negative inset enlarges. For
            // example, rect (100,200,300,400) with the view at (0,50) becomes (100,150,300,350),
            // and an inset of {10,20} then gives (90,130,310,370).
            rect.offset(-location[0], -location[1]);
            int[] inset = ripple.expandInset;
            rect.inset(-inset[0], -inset[1]);

            ValueAnimator hotspotAnim = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(150L);
            hotspotAnim.addUpdateListener(new ParticleUpdateListener(ripple, popup));
            hotspotAnim.start();

            // The card shrinks and fades from 100 ms to 250 ms, overlapping the 150 ms hotspot
            // animation started above.
            ViewPropertyAnimator fadeAnim = popup.animate().setDuration(150L);
            long startDelay = 100;
            fadeAnim.setStartDelay(startDelay)
                    .scaleX(0.f)
                    .scaleY(0.f)
                    .alpha(0.f)
                    .start();

            float scaleFactor = ParticleUtils.scaleFactor;
            Drawable drawable;
            Bitmap bitmap;
            // Reuse the image's bitmap if possible, otherwise draw the view into a new one.
            if (popup instanceof ImageView && (drawable = ((ImageView) popup).getDrawable()) != null
                    && drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                popup.clearFocus();
                bitmap = ParticleUtils.createBitmapSafely(popup.getWidth(), popup.getHeight(),
                        Bitmap.Config.ARGB_8888, 1);
                if (bitmap != null) {
                    // ParticleUtils.canvas is one shared object, so drawing holds its lock. The
                    // bitmap is detached afterwards so the canvas keeps no reference to it.
                    Canvas canvas = ParticleUtils.canvas;
                    synchronized (canvas) {
                        canvas.setBitmap(bitmap);
                        popup.draw(canvas);
                        canvas.setBitmap(null);
                    }
                }
            }

            Interpolator interpolator = ParticleAnimator.interpolator;
            ParticleAnimator explodeAnim = new ParticleAnimator(ripple, bitmap, rect);
            explodeAnim.addListener(new ParticleEndListener(ripple));
            // Delays the actual animation for a bit, allowing the tap animation to finish.
            explodeAnim.setStartDelay(startDelay);
            // With the 100 ms delay, the burst runs until about 1124 ms, well past the 500 ms list
            // removal.
            explodeAnim.setDuration(1024L);
            ripple.animators.add(explodeAnim);
            explodeAnim.start();
        }
        // The removal is posted to the main looper, so the list change and adapter notifications
        // happen on the UI thread once most of the tap animation has played.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = adapter.items.indexOf(item);
                // A second tap on the same row finds its item already gone.
                if (index >= 0) {
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);
                    // Marks the rows from the removed index onward as changed, so they rebind with
                    // their shifted positions.
                    adapter.notifyItemRangeChanged(index, adapter.items.size());
                }
            }
        }, 500);
        // adapter.listener must be a FormatSelectListener, or this cast throws ClassCastException.
        FormatSelectListener formatSelectListener = (FormatSelectListener)adapter.listener;
        formatSelectListener.onDocumentCountChanged(adapter.items.size());
    }
}
