/*
 * Draws an opaque square canvas that the user pokes holes into by tapping. Each hole shows
 * whatever lies beneath the view. Every tap is stored as a ZoomProps position relative to the view
 * width, and animateDrop grows the newest hole from zero. onDraw redraws the background, the
 * watermark and every hole in each frame. The first four taps are free and small. Later taps are
 * larger, are reported as hints, and need enough coins unless the user is premium.
 */
package com.pribevel.customViews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pribevel.database.ZoomProps;
import com.pribevel.superquizmc.R;

import quiz.core.listeners.TapsListener;
import quiz.core.managers.RemoteConfig;
import quiz.core.managers.SoundManager;
import quiz.core.managers.UserPrefs;
import quiz.core.utils.AppConstants;
import quiz.core.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TapsView extends View {
    private Bitmap watermark;
    private int offsetX, offsetY;
    private TapsListener listener;
    /**
     * Starts false, so touches are ignored until an animateDrop animation ends. It is also cleared
     * on each animation frame, so taps during a growing hole are dropped.
     */
    boolean canTouch = false;
    private final Paint backgroundPaint = new Paint(), clearPaint = new Paint();
    private List<ZoomProps> zoomProps = new ArrayList<>();
    private int viewSize = 0;
    private float lastTouchX = -1, lastTouchY = -1;
    private int animatedRadius = 0;
    private final float smallRadius, largeRadius;

    public TapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A hardware layer keeps the CLEAR paint to this view's own layer, so holes reveal the
        // views behind it rather than a black area.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        backgroundPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.taps_canvas_background_color));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(2);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        watermark = BitmapUtils.fromDrawable(getContext(), R.drawable.taps_view_watermark);
        smallRadius = (float) RemoteConfig.getInstance().getTapSize();
        // Both radii are fractions of the view width. With a tap size of 0.1, a small hole is 0.1
        // of the width and a large one is 0.18.
        largeRadius = (float) RemoteConfig.getInstance().getTapSize() + 0.08f;
    }

    public void bind(TapsListener listener, List<ZoomProps> zoomProps) {
        this.listener = listener;
        this.zoomProps = zoomProps;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewSize = w;

        if (watermark != null) {
            // The watermark is scaled to 80% of the width and centred. For example, width 1000
            // gives an 800 px bitmap at offset 100 on both axes. The width is also used for the
            // vertical offset, which assumes a square view.
            int tempSize = (int) (w * 0.8f);
            watermark = Bitmap.createScaledBitmap(watermark, tempSize, tempSize, false);
            offsetX = (viewSize - tempSize) / 2;
            offsetY = (viewSize - tempSize) / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) return false;

        if (event.getAction() == MotionEvent.ACTION_UP)
            addDrop(event.getX(), event.getY());

        return true;
    }

    public void addDrop(float tempX, float tempY) {
        boolean isPremium = UserPrefs.getInstance().isPremium();
        int dropNumber = zoomProps.size() + 1;
        // The coin check applies only from the fifth drop onward, and only to non-premium users. A
        // failed check adds no drop and plays no sound.
        if (!isPremium && dropNumber > 4 && UserPrefs.getInstance().getCoins() < AppConstants.Cost.TAP.getValue()) {
            listener.onNotEnoughCoins();
            return;
        }

        // Both coordinates are divided by the width. For example, a tap at (250, 500) on a 1000 px
        // view is stored as (0.25, 0.5).
        float x = tempX / viewSize;
        float y = tempY / viewSize;

        SoundManager.getInstance().play("drop");

        if (dropNumber > 4) {
            SoundManager.getInstance().play("hint");
            float dropSize = viewSize * largeRadius;
            ZoomProps zoomProp = new ZoomProps(x, y);
            zoomProps.add(zoomProp);
            animateDrop(x, y, dropSize);

            if (!isPremium)
                listener.onHintUsed();
        } else {
            float dropSize = viewSize * smallRadius;
            ZoomProps zoomProp = new ZoomProps(x, y);
            zoomProps.add(zoomProp);
            animateDrop(x, y, dropSize);

            listener.onFreeTap(dropNumber);
        }
    }

    public void animateDrop(float x, float y, float dropSize) {
        // The last position tells onDraw which stored drop uses the animated radius instead of its
        // final size.
        lastTouchX = x;
        lastTouchY = y;

        ValueAnimator radiusAnimator = ValueAnimator.ofInt(0, (int) dropSize);
        radiusAnimator.setDuration(300);
        radiusAnimator.addUpdateListener(this::onRadiusAnimationUpdate);

        radiusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                canTouch = true;
            }
        });

        radiusAnimator.start();
    }

    private void onRadiusAnimationUpdate(ValueAnimator animation) {
        canTouch = false;
        animatedRadius = (int) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPaint(backgroundPaint);

        if (watermark != null)
            canvas.drawBitmap(watermark, offsetX, offsetY, null);

        int index = 0;
        for (ZoomProps zoomProp : zoomProps) {
            float x = zoomProp.getX() * viewSize;
            float y = zoomProp.getY() * viewSize;

            // Drops at index 0 to 3 are small and later ones are large, matching the free-tap
            // split in addDrop. Any stored drop with exactly the last coordinates uses
            // animatedRadius.
            float currentRadius = (zoomProp.getX() == lastTouchX && zoomProp.getY() == lastTouchY) ? animatedRadius : (index < 4 ? viewSize * smallRadius : viewSize * largeRadius);
            float dropSize = currentRadius / 2f;

            // Half the radius value is the half-side, and the corner radius equals the half-side,
            // so each rounded square is a circle. For example, 0.1 on a 1000 px view gives a 100
            // px hole.
            canvas.drawRoundRect(x - dropSize, y - dropSize, x + dropSize, y + dropSize, dropSize, dropSize, clearPaint);
            index++;
        }
    }
}
