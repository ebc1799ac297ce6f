package com.pribevel.customViews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.data.GameManager
import app.extensions.fadeView
import androidx.emoji.widget.EmojiTextView
import app.helpers.BitmapUtils
import utils.StoreLauncher
import app.util.ZoomHelper
import app.util.TimeFormatter
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EQuestionImageType
import com.pribevel.enums.ESharePlatform
import com.pribevel.enums.ETopicType
import com.pribevel.superquizmc.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class QuestionImageLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : HiltQuestionImageLayoutBase(context, attrs) {

    /**
     * Set by setQuestion. It stays null until then, which turns the public actions into no-ops.
     */
    private var question: QuestionModel? = null
    /**
     * Read by createProgressBar, so setQuestion assigns it before building any child views.
     */
    private var tintColor = 0
    /**
     * These fields hold the views created by the latest setQuestion. Each call reassigns only the
     * fields its image type uses.
     */
    private var tapView: TapsCanvasView? = null
    private var maskView: TapView? = null
    private var imageView: ImageView? = null
    private var zoomView: ZoomLayout? = null
    private var progressBar: ProgressBar? = null
    private var emojiView: EmojiTextView? = null
    private var copyRightsView: ImageView? = null
    private var balloon: Balloon? = null
    /**
     * Holds the zoom layout's measured width once it is laid out; stays 0 until then, and
     * fadeTapOut or zoomOut will pass 0 before layout.
     */
    private var zoomLevel: Int = 0
    @Inject
    lateinit var dataSyncManager: GameManager

    private var place = QuestionImageLayout.ImagePlace.QUESTION

    enum class ImagePlace { BADGE, QUESTION, LARGE }

    /**
     * Creates a square icon sized from a dimen and placed at the top-left corner (NO_GRAVITY) with
     * equal margins. Tapping it opens the balloon for this model.
     */
    private fun createCopyRightsView(model: QuestionModel): ImageView {
        val size = resources.getDimensionPixelSize(R.dimen.question_image_layout_copy_rights_image_size)
        val margin = resources.getDimensionPixelSize(R.dimen.question_image_layout_copy_rights_margin)
        return ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.NO_GRAVITY
                setMargins(margin, margin, margin, margin)
            }
            setImageResource(R.drawable.ic_copy_rights)
            setOnClickListener {
                showCopyRightsBalloon(this, model)
            }
        }
    }

    /**
     * Creates text that fills the layout on a single line. It starts at 80dp, and uniform
     * auto-size shrinks it in 1dp steps down to 12dp so long emoji strings fit. Text direction
     * stays left-to-right whatever the locale.
     */
    private fun createEmojiView(model: QuestionModel): EmojiTextView {
        return EmojiTextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            maxLines = 1
            val textPadding = context.resources.getDimensionPixelOffset(R.dimen.question_image_layout_emoji_text_padding)
            setPaddingRelative(textPadding, textPadding, textPadding, textPadding)
            text = model.questionTxt
            setTypeface(null)
            setTextColor(Color.BLACK)
            textDirection = View.TEXT_DIRECTION_LTR
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80f)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 80, 1, TypedValue.COMPLEX_UNIT_DIP)
        }
    }

    /**
     * FTD topics crop the image to fill the view; every other topic fits the whole image inside
     * it. BitmapUtils loads the URL and receives the progress bar, which is null for the tap and
     * mask types.
     */
    private fun createImageView(bar: ProgressBar?, url: String, type: ETopicType): ImageView {
        return ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            if (type == ETopicType.TYPE_FTD) {
                scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.default_color))
            BitmapUtils.loadImageInto(context.applicationContext, this, bar, url)
        }
    }

    private fun createMaskView(model: QuestionModel): TapView {
        return TapView(context).apply {
            // The mask overlay is seeded with the question's zoomPoint.
            setExpoPoint(model.zoomPoint)
        }
    }

    private fun createProgressBar(): ProgressBar {
        val size = resources.getDimensionPixelSize(R.dimen.question_image_layout_progress_bar_size)
        return ProgressBar(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
            // SRC_ATOP paints tintColor over the spinner's indeterminate drawable.
            indeterminateDrawable.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP)
        }
    }

    /**
     * For TAP, touches are turned off before the overlay fades out, so taps made during the fade
     * are ignored. For ZOOM, the view zooms to scale 1f with the final flag true, whereas
     * createZoomView passes false. Other types do nothing.
     */
    fun fadeTapOut(durationMs: Int) {
        question?.let { q ->
            when (q.questionImageType) {
                EQuestionImageType.TYPE_TAP -> {
                    tapView?.let {
                        it.touchable = false
                        it.fadeView(1f, 0f, durationMs, 0)
                    }
                }
                EQuestionImageType.TYPE_ZOOM -> {
                    ZoomHelper.zoomToPoint(
                        zoomView,
                        q,
                        1f,
                        zoomLevel,
                        true
                    )
                }
                else -> {}
            }
        }
    }

    fun zoomOut() {
        // Zooms back to the question's zoomScale, which is the same scale createZoomView applied
        // at first layout.
        question?.let { ZoomHelper.zoomToPoint(zoomView, it, it.zoomScale, zoomLevel, true) }
    }

    fun shareQuestion(eSharePlatform: ESharePlatform) {
        question?.let {
            TimeFormatter.shareQuestion(context, it, eSharePlatform, this@QuestionImageLayout)
        }
    }

    private fun createTapView(model: QuestionModel, tapListener: TapsCanvasView.TapListener?): TapsCanvasView {
        return TapsCanvasView(context).apply {
            setPointsAndListener(model.tapPoints, tapListener)
            // The overlay takes touches only in the QUESTION place; BADGE and LARGE ignore them.
            touchable = place == ImagePlace.QUESTION
        }
    }

    private fun createZoomView(model: QuestionModel): ZoomLayout {
        return ZoomLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // A newly constructed view is not yet laid out, so the else branch normally runs. It
            // registers a listener that reads the real width after the first layout.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                zoomLevel = width
                ZoomHelper.zoomToPoint(this, model, model.zoomScale, zoomLevel, false)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the width is captured and the
                        // initial zoom (flag false) is applied once, not on every later layout
                        // change.
                        v.removeOnLayoutChangeListener(this)
                        zoomLevel = v.width
                        ZoomHelper.zoomToPoint(this@apply, model, model.zoomScale, zoomLevel, false)
                    }
                })
            }
        }
    }

    fun setQuestion(
        questionModel: QuestionModel,
        eQuestionImagePlace: ImagePlace,
        tintColor: Int,
        topicType: ETopicType,
        tapListener: TapsCanvasView.TapListener? = null
    ) {
        question = questionModel
        place = eQuestionImagePlace
        this.tintColor = tintColor
        // Clearing the children and resetting the background keeps a reused layout from showing
        // the previous question's views.
        removeAllViews()
        setBackgroundColor(ContextCompat.getColor(context, R.color.default_color))

        when (questionModel.questionImageType) {
            EQuestionImageType.TYPE_NORMAL -> {
                progressBar = createProgressBar()
                // The image is added before the progress bar so the bar is drawn above it.
                imageView = createImageView(progressBar, dataSyncManager.getQuestionImageUrl(questionModel.folder, questionModel.image), topicType)
                addView(imageView)
                addView(progressBar)
            }
            EQuestionImageType.TYPE_EMOJI -> {
                emojiView = createEmojiView(questionModel)
                addView(emojiView)
            }
            EQuestionImageType.TYPE_ZOOM -> {
                progressBar = createProgressBar()
                imageView = createImageView(progressBar, dataSyncManager.getQuestionImageUrl(questionModel.folder, questionModel.image), topicType)
                // The image is nested inside the zoom layout so zoom changes apply to it. The
                // progress bar sits outside, so it is never scaled.
                zoomView = createZoomView(questionModel).apply {
                    addView(imageView)
                }
                addView(zoomView)
                addView(progressBar)
            }
            EQuestionImageType.TYPE_TAP -> {
                imageView = createImageView(null, dataSyncManager.getQuestionImageUrl(questionModel.folder, questionModel.image), topicType)
                addView(imageView)
                // Overlays are added only for unsolved questions; a solved one shows the bare
                // image.
                if (questionModel.status != QuestionModel.STATUS_SOLVED) {
                    tapView = createTapView(questionModel, tapListener)
                    addView(tapView)
                }
            }
            EQuestionImageType.TYPE_MASK -> {
                imageView = createImageView(null, dataSyncManager.getQuestionImageUrl(questionModel.folder, questionModel.image), topicType)
                addView(imageView)
                if (questionModel.status != QuestionModel.STATUS_SOLVED) {
                    maskView = createMaskView(questionModel)
                    addView(maskView)
                }
            }
            else -> {}
        }

        if (!questionModel.copyRightsTxt.isBlank() && eQuestionImagePlace == ImagePlace.QUESTION) {
            copyRightsView = createCopyRightsView(questionModel)
            addView(copyRightsView)
        }
    }

    private fun showCopyRightsBalloon(view: ImageView, model: QuestionModel) {
        // Padding comes from a dimen; the other sizes are literal values.
        val padding = resources.getDimensionPixelOffset(R.dimen.questions_copy_rights_balloon_text_padding)
        balloon = Balloon.Builder(context)
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setPaddingLeft(padding)
            .setPaddingRight(padding)
            .setHeight(65)
            .setTextSize(15f)
            .setArrowPosition(0.32f)
            .setCornerRadius(4f)
            .setAlpha(0.95f)
            .setText(model.copyRightsTxt)
            .setTextColor(ContextCompat.getColor(context, R.color.white))
            .setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            .setOnBalloonClickListener { balloonView ->
                if (model.copyRightsLink.isNotEmpty()) {
                    // Opens the link only when one is present. The balloon is then dismissed
                    // either way; a touch outside it dismisses it too.
                    StoreLauncher.openUrl(context, model.copyRightsLink)
                }
                balloon?.dismiss()
            }
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setOnBalloonOutsideTouchListener { v, event ->
                balloon?.dismiss()
            }
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .build()
        // Shown beneath the icon that was tapped.
        balloon?.showAlignBottom(view)
    }

    override fun onDetachedFromWindow() {
        // Dismissed before detaching so the popup does not outlive this view's window.
        balloon?.dismiss()
        super.onDetachedFromWindow()
    }
}
