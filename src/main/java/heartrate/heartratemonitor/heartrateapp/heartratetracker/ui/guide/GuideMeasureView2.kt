/*
 * Plays a guide animation in which a hand image fades in over a phone image, slides up and left by
 * the measured size of a spacer view, and then fades in a point, a grid and a wave view before the
 * grid fades out. Each measure pass records the spacer size. Each size change that finds no run in
 * progress builds a new chained AnimatorSet and starts it. startAnimation resumes that set, or
 * starts it with a listener that replays it without the phone fade once the first run ends. The
 * showHint flag is shared by the reset and fade steps, so the phone is only hidden and faded on
 * the first run.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.GuideLayoutBinding
import guide.AnimatorSetListener
import guide.FadeInListener
import guide.FadeOutListener
import guide.HeightAnimEndListener
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView
import app.util.AppUtils2 as StringDecoder
import display.DisplayInfo as FormatOptions

class GuideMeasureView2(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Horizontal distance in pixels that the hand travels left; stays 0 until the first measure
     * pass, and startAnimation does nothing while it is 0.
     */
    var translateWidth = 0f
    var translateHeight = 0f

    // Binds the inflated layout; a missing child view fails with its resource name
    val binding: GuideLayoutBinding by lazy {
        // Holds the id of the child currently being looked up, so the exception below names the
        // first missing view.
        var id = R.id.iv_grid
        val grid = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_grid)
        if (grid != null) {
            id = R.id.iv_hand
            val hand = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_hand)
            if (hand != null) {
                id = R.id.iv_phone
                val phone = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_phone)
                if (phone != null) {
                    id = R.id.iv_point
                    val point = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_point)
                    if (point != null) {
                        id = R.id.space_finger
                        if (ViewBindings.findChildViewById<Space>(this, R.id.space_finger) != null) {
                            id = R.id.space_finger_end
                            if (ViewBindings.findChildViewById<Space>(this, R.id.space_finger_end) != null) {
                                id = R.id.space_phone_right
                                if (ViewBindings.findChildViewById<Space>(this, R.id.space_phone_right) != null) {
                                    id = R.id.space_point
                                    if (ViewBindings.findChildViewById<Space>(this, R.id.space_point) != null) {
                                        id = R.id.space_translate
                                        val spaceTranslate =
                                            ViewBindings.findChildViewById<Space>(this, R.id.space_translate)
                                        if (spaceTranslate != null) {
                                            id = R.id.space_wave
                                            if (ViewBindings.findChildViewById<Space>(this, R.id.space_wave) != null) {
                                                id = R.id.wave
                                                val wave = ViewBindings.findChildViewById<WaveView>(this, R.id.wave)
                                                if (wave != null) {
                                                    return@lazy GuideLayoutBinding(
                                                        grid,
                                                        hand,
                                                        phone,
                                                        point,
                                                        spaceTranslate,
                                                        wave,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null.
        val resourceName = resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Replaced in onSizeChanged, so code that holds the old instance may cancel or resume a set
     * that is no longer the one in use.
     */
    private var animatorSet = AnimatorSet()

    /**
     * True only until the first replay; while false, the phone keeps whatever alpha the first run
     * left, which is 1 after its fade-in.
     */
    var showHint = true
    /**
     * Alpha goes 0 to 1 to 0 across each 600 ms cycle and restarts forever, so the point blinks
     * until it is cancelled.
     */
    val pulseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        addUpdateListener { animation ->
            binding.point.alpha = animation.animatedValue as Float
        }
        duration = 600
    }

    init {
        // Must run before the first use of binding, because the lazy lookup caches its result and
        // would throw if the children were not yet attached.
        inflate(context, R.layout.layout_guide_view2, this)
        binding.wave.animDuration = 2000L
        // Starts the wave two thirds of the screen width to the right; on a 1080 px wide screen,
        // translationX is 720.
        binding.wave.translationX = FormatOptions.screenWidth * 2f / 3
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recorded on every measure so the translate animators built later in onSizeChanged use
        // the current spacer size.
        translateWidth = binding.spaceTranslate.measuredWidth.toFloat()
        translateHeight = binding.spaceTranslate.measuredHeight.toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A resize during a run keeps the running set instead of rebuilding it mid-way.
        if (animatorSet.isStarted) {
            return
        }

        resetViews()

        // Listeners are removed before cancel so that the old set's end callbacks, including the
        // replay listener, do not fire and restart it.
        animatorSet.removeAllListeners()
        animatorSet.cancel()

        val fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener {
                updateFadeAlpha(this@GuideMeasureView2, it)
            }
            duration = 300
        }
        // Hand moves from 0 to minus translateWidth; with a 120 px spacer, translationX ends at
        // -120.
        val translateXAnimator = ValueAnimator.ofFloat(0.0f, translateWidth).apply {
            addUpdateListener {
                updateTranslationX(this@GuideMeasureView2, it)
            }
            duration = 1000
        }
        val translateYAnimator = ValueAnimator.ofFloat(0.0f, translateHeight).apply {
            addUpdateListener {
                updateTranslationY(this@GuideMeasureView2, it)
            }
            duration = 1000
            addListener(HeightAnimEndListener(this@GuideMeasureView2))
        }
        val allAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            // Timeline: fade 0 to 300 ms, slide 300 to 1300 ms, this fade 1900 to 2200 ms after
            // its delay, then the grid fade-out from 4200 to 4500 ms.
            startDelay = 600
            duration = 300
            addListener(FadeInListener(this@GuideMeasureView2))
            addUpdateListener {
                updateAllAlpha(this@GuideMeasureView2, it)
            }
        }
        val gridFadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            startDelay = 2000
            duration = 300
            addUpdateListener {
                updateGridAlpha(this@GuideMeasureView2, it)
            }
            addListener(FadeOutListener(this@GuideMeasureView2))

        }

        animatorSet = AnimatorSet().apply {
            addListener(AnimatorSetListener(this@GuideMeasureView2))
            play(fadeAnimator)
            // X and Y run together, so the hand moves diagonally up and left for 1000 ms.
            play(translateXAnimator).with(translateYAnimator).after(fadeAnimator)
            // Chained after the Y animator, which ends at the same moment as the X animator
            // because both have the same duration.
            play(allAlphaAnimator).after(translateYAnimator)
            play(gridFadeOutAnimator).after(allAlphaAnimator)
            start()
        }
    }

    /**
     * Stops the wave's own animators, the blink and the guide set; the set's listeners go first so
     * cancelling cannot trigger the replay in startAnimation.
     */
    fun cancelAnimations() {
        binding.wave.waveAnimator?.cancel()
        binding.wave.scaleAnimator?.cancel()

        pulseAnimator.cancel()
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

    /**
     * Puts every animated view back at its start state: hand at no offset and transparent, point,
     * grid and wave transparent, and the wave's data cleared.
     */
    fun resetViews() {
        binding.hand.translationX = 0.0f
        binding.hand.translationY = 0.0f
        binding.hand.alpha = 0.0f
        // After the first run the phone is not hidden again, so replays show the hand over a
        // visible phone.
        if (showHint) {
            binding.phone.alpha = 0.0f
        }
        binding.point.alpha = 0.0f
        binding.grid.alpha = 0.0f
        binding.wave.apply {
            setWaveData(null, false)
            alpha = 0f
        }
    }

    fun startAnimation() {
        // A zero width means no measure has run yet, so there is no distance to animate.
        if (this.translateWidth == 0f) {
            return
        }

        // A paused set continues from where it stopped; a running set is left alone; only an idle
        // set gets a fresh start.
        if (animatorSet.isPaused) {
            animatorSet.resume()
        } else if (!animatorSet.isStarted) {
            resetViews()

            // Clears the listener attached in onSizeChanged, so only the replay listener below
            // reacts to this set.
            animatorSet.removeAllListeners()
            // Replays the guide without the phone hint once the first run ends
            animatorSet.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                // Ends of runs chain forever: each end turns the hint off, resets the views and
                // starts the set again until it is cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    showHint = false
                    resetViews()
                    animatorSet.start()
                    // Reset again after start so the replay begins from the reset state whatever
                    // start applied to the views.
                    resetViews()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animatorSet.start()
        }
    }

    companion object {

        private fun updateFadeAlpha(thiz: GuideMeasureView2, animation: ValueAnimator) {
            val alphaValue = animation.animatedValue as Float
            // The phone fades in together with the hand only while the hint is shown.
            if (thiz.showHint) {
                thiz.binding.phone.alpha = alphaValue
            }
            thiz.binding.hand.alpha = alphaValue
        }

        @JvmStatic
        fun updateTranslationX(thiz: GuideMeasureView2, animation: ValueAnimator) {
            // Negated so that a positive animated value moves the hand left.
            thiz.binding.hand.translationX = -(animation.animatedValue as Float)
        }

        private fun updateTranslationY(thiz: GuideMeasureView2, animation: ValueAnimator) {
            // Negated so that a positive animated value moves the hand up.
            thiz.binding.hand.translationY = -(animation.animatedValue as Float)
        }

        /**
         * Sets one shared alpha on the hand, point, grid and wave, so they all reach full opacity
         * at the same moment.
         */
        private fun updateAllAlpha(thiz: GuideMeasureView2, animation: ValueAnimator) {
            val alphaValue = animation.animatedValue as Float
            thiz.binding.apply {
                hand.alpha = alphaValue
                point.alpha = alphaValue
                grid.alpha = alphaValue
                wave.alpha = alphaValue
            }
        }

        /**
         * Drives only the grid, from 1 to 0, leaving the hand, point and wave visible at the end
         * of the run.
         */
        private fun updateGridAlpha(thiz: GuideMeasureView2, animation: ValueAnimator) {
            thiz.binding.grid.alpha = animation.animatedValue as Float
        }

    }
}
