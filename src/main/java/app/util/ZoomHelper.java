/*
 * Moves a ZoomLayout to a question's zoom point at the given zoom level, either with an animation
 * or at once.
 */
package app.util;

import android.view.View;

import com.pribevel.customViews.ZoomLayout;
import com.pribevel.db.models.QuestionModel;

public class ZoomHelper {

    public static void zoomToPoint(ZoomLayout zoomView, QuestionModel question, float zoom, int containerSize, boolean animated) {
        float size = 1200;

        // The view is hidden during the zoom setup and shown again after it.
        zoomView.setVisibility(View.GONE);
        zoomView.setMaxZoom(10.0f);
        // The point used is the centre of the question's zoom square: its top-left corner plus
        // half of its size.
        float xPx = (question.getZoomPoint().getX() + question.getZoomPoint().getImageSize() / 2f);
        float yPx = (question.getZoomPoint().getY() + question.getZoomPoint().getImageSize() / 2f);

        // convert point position relatively to th size
        float xRealImageSize = (xPx * containerSize / size);
        float yRealImageSize = (yPx * containerSize / size);
        //scale image to level zoom
        if (animated)
            zoomView.zoomTo((float) zoom, xRealImageSize, yRealImageSize, true);
        else
            zoomView.jumpTo(zoom, (xRealImageSize), (yRealImageSize));
        zoomView.setVisibility(View.VISIBLE);

    }

}
