/*
 * Runs one find-the-differences question on two image views that report taps, loads and zoom
 * changes back here. bind stores the question, gives both views the same ftdPoints list and, once
 * laid out, loads both images, whose load reports hide the spinners and set the loaded or failed
 * state. onTap maps a tap through the shared ZoomStateHolder.matrix to a difference and reports
 * through FtdLayoutCallback, while the hint calls mark differences directly. gameManager and
 * soundManager must be set, and bind called, before anything else.
 */
package com.pribevel.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.core.view.doOnLayout
import app.binding.FtdBinding
import app.data.GameManager
import app.data.SoundManager
import app.util.TimeFormatter
import com.pribevel.customViews.zoomableMirrorImage.ZoomableMirrorLayout
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.ESharePlatform
import zoom.ZoomStateHolder

/**
 * Find-the-differences board: the original and the edited image, zoomed and panned together. A
 * tap is looked up in the question's ftdPoints (x, y, imageSize in a 1200-unit reference of the
 * image width); a hit marks the difference found, a miss costs a life.
 */
class FtdLayout(context: Context, attrs: AttributeSet?) : HiltFtdLayoutBase(context, attrs),
    ZoomableMirrorLayout.Callback {

    interface FtdLayoutCallback {
        /** A difference was found, by a tap or by a hint. */
        fun onHintClicked()

        /** A tap missed every difference. */
        fun onSkipClicked()

        /** A tap on a difference found before. */
        fun onPauseClicked()

        /** A tap on an image that failed to load: the question is loaded again. */
        fun onRevealClicked()
    }

    lateinit var gameManager: GameManager
    lateinit var soundManager: SoundManager
    private val binding = FtdBinding.inflate(LayoutInflater.from(context))
    private lateinit var question: QuestionModel
    private lateinit var callback: FtdLayoutCallback
    private var isFirstQuestion = false
    /**
     * Set when either image fails and cleared only by bind; while it is set, every tap asks for
     * the question to be loaded again.
     */
    private var loadFailed = false

    init {
        addView(binding.root)
        binding.originalImg.callback = this
        binding.editedImg.callback = this
    }

    /**
     * On the first question of the game a miss costs no life.
     */
    fun bind(question: QuestionModel, isFirstQuestion: Boolean, callback: FtdLayoutCallback) {
        this.question = question
        this.isFirstQuestion = isFirstQuestion
        this.callback = callback
        loadFailed = false
        // Both views share one list, so a point flagged found shows on both once they redraw.
        binding.originalImg.zoomableMirrorImage.points = question.ftdPoints
        binding.editedImg.zoomableMirrorImage.points = question.ftdPoints
        binding.pbOriginalImg.visibility = VISIBLE
        binding.pbEditedImg.visibility = VISIBLE
        // Runs at once if already laid out, else after layout; both views are sized from the
        // original's bounds, so they are taken to be equal.
        binding.originalImg.doOnLayout {
            binding.originalImg.setViewSize(it.width, it.height)
            binding.editedImg.setViewSize(it.width, it.height)
            binding.originalImg.loadImage(gameManager.getQuestionImageUrl(question.folder, question.image))
            binding.editedImg.loadImage(gameManager.getEditedQuestionImagePath(question.folder, question.image))
        }
    }

    fun share(sharePlatform: ESharePlatform) {
        TimeFormatter.shareQuestion(context, question, sharePlatform, this)
    }

    fun revealAnswer() {
        question.ftdPoints.forEach { it.isFound = true }
        refreshImages()
    }

    /**
     * Marks the next difference found and spotlights it on the edited image until tapped.
     */
    fun revealOneDifference() {
        // The first unfound point in list order; with none left, nothing happens and no callback
        // fires.
        val point = question.ftdPoints.firstOrNull { !it.isFound } ?: return
        point.isFound = true
        refreshImages()
        val image = binding.editedImg.zoomableMirrorImage
        val drawable = image.drawable
        if (drawable != null) {
            // Image pixels per reference unit. E.g. a 2400 px wide image gives 2; a point at (100,
            // 300) sized 60 has its centre at (130, 330) units = (260, 660) px and a radius of 60
            // px, which the matrix then maps to view coordinates and zoom.
            val unit = drawable.intrinsicWidth / 1200f
            val centre = floatArrayOf((point.x + point.imageSize / 2) * unit, (point.y + point.imageSize / 2) * unit)
            ZoomStateHolder.matrix.mapPoints(centre)
            val radius = ZoomStateHolder.matrix.mapRadius(point.imageSize / 2 * unit)
            val offset = Rect()
            // A zeroed Rect shifted into this layout's coordinates gives the edited view's
            // top-left here, added below to place the spotlight square.
            offsetDescendantRectToMyCoords(binding.editedImg, offset)
            val spotlight = HintRevealView(context, offset.left + centre[0] - radius, offset.top + centre[1] - radius, radius * 2)
            spotlight.setOnClickListener { removeView(spotlight) }
            addView(spotlight, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        callback.onHintClicked()
    }

    private fun refreshImages() {
        binding.originalImg.invalidateMirror()
        binding.editedImg.invalidateMirror()
    }

    private fun pointAt(x: Float, y: Float): PointModel? {
        val drawable = binding.originalImg.zoomableMirrorImage.drawable ?: return null
        val touch = floatArrayOf(x, y)
        // Undoes the shared zoom to get image pixels; if the matrix can't be inverted, the new
        // Matrix stays identity and the touch is used as is.
        Matrix().also { ZoomStateHolder.matrix.invert(it) }.mapPoints(touch)
        val refX = touch[0] * 1200f / drawable.intrinsicWidth
        // Both axes divide by the width, as the points are in width units. E.g. width 600 and
        // touch (150, 90) give (300, 180), inside a point at (280, 170) sized 40.
        val refY = touch[1] * 1200f / drawable.intrinsicWidth
        // Bounds are inclusive, and the first match in list order wins when boxes overlap.
        return question.ftdPoints.firstOrNull { refX in it.x..it.x + it.imageSize && refY in it.y..it.y + it.imageSize }
    }

    override fun onTap(event: MotionEvent, zoomFact: Float) {
        if (!this::question.isInitialized) return
        if (loadFailed) {
            callback.onRevealClicked()
            return
        }
        // Ignores taps until both images are loaded, and after every difference is found.
        if (!binding.originalImg.isImageLoaded() || !binding.editedImg.isImageLoaded() || question.isFoundAllFtdPoints) return
        val point = pointAt(event.x, event.y)
        when {
            point == null -> {
                soundManager.playSound("wrong")
                if (!isFirstQuestion) callback.onSkipClicked()
            }
            point.isFound -> callback.onPauseClicked()
            else -> {
                point.isFound = true
                refreshImages()
                callback.onHintClicked()
            }
        }
    }

    /**
     * Only the failed image's spinner is hidden; the image is not marked loaded, so taps take the
     * reload path.
     */
    override fun onLoadFailed(id: Int) {
        loadFailed = true
        (if (id == binding.originalImg.id) binding.pbOriginalImg else binding.pbEditedImg).visibility = GONE
    }

    override fun onImageLoaded(id: Int, bitmap: Bitmap) {
        val original = id == binding.originalImg.id
        (if (original) binding.originalImg else binding.editedImg).markImageLoaded()
        (if (original) binding.pbOriginalImg else binding.pbEditedImg).visibility = GONE
    }

    /**
     * A zoom or pan on either image redraws both, so their marks stay in step.
     */
    override fun onTransformChanged(id: Int) = refreshImages()
}
