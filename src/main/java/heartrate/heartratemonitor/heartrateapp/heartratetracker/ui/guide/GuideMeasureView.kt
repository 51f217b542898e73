/*
 * Plays a looping guide animation over an inflated layout: the phone and hand fade in, the hand
 * slides up and left by the measured size of a spacer, a point pulses, the grid fades in, and then
 * the hand, point, wave and grid fade out before the sequence restarts. onMeasure stores the
 * spacer size, and onSizeChanged builds and starts the animator set from those values.
 * cancelAnimations stops the wave, the pulse and the set. showGrid decides whether the phone
 * image's alpha is ever changed.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LayoutGuideViewBinding
import display.DisplayInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView
import strings.StringDecoder

class GuideMeasureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Resolved lazily on first use in init, after inflate has added the children; an earlier
     * access would fail the lookups.
     */
    private val binding by lazy {
        // Looks up a required child view; a missing one fails with its resource name.
        fun <T : View> requireView(id: Int): T =
            findViewById<T>(id)
                ?: throw NullPointerException(StringDecoder.decode("", "") + resources.getResourceName(id))

        val ivGrid = requireView<ImageView>(R.id.iv_grid)
        val ivHand = requireView<ImageView>(R.id.iv_hand)
        val ivPhone = requireView<ImageView>(R.id.iv_phone)
        val ivPoint = requireView<ImageView>(R.id.iv_point)
        requireView<Space>(R.id.space_finger)
        requireView<Space>(R.id.space_finger_end)
        requireView<Space>(R.id.space_phone_right)
        requireView<Space>(R.id.space_point)
        val spaceTranslate = requireView<Space>(R.id.space_translate)
        requireView<Space>(R.id.space_wave)
        val wave = requireView<WaveView>(R.id.wave)
        LayoutGuideViewBinding(ivGrid, ivHand, ivPhone, ivPoint, spaceTranslate, wave)
    }

    /**
     * Replaced each time onSizeChanged builds a new sequence; cancelAnimations and onSizeChanged
     * act on whichever set is current.
     */
    private var animatorSet = AnimatorSet()
    /**
     * Spacer size in pixels, refreshed by every onMeasure and read when onSizeChanged builds the
     * hand animators.
     */
    private var translateWidth = 0F
    private var translateHeight = 0F

    /**
     * Goes 0 to 1 to 0 every 600 ms and repeats until cancelled, so the point blinks while the
     * hand rests.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        addUpdateListener {
            updatePointAlpha(it)
        }
        duration = 600
    }

    /**
     * When false, the phone image's alpha is left as the layout sets it.
     */
    var showGrid: Boolean = true
    fun cancelAnimations() {
        binding.wave.waveAnimator?.cancel()
        binding.wave.scrollAnimator?.cancel()
        pulseAnimator.cancel()
        // Listeners are removed before cancel because cancelling ends the set, and its end
        // listener would otherwise start it again.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

    init {
        inflate(context, R.layout.layout_guide_view, this)
        binding.wave.setAnimDuration(3000L)
        // Places the wave two thirds of the screen width to the right of its laid-out position.
        binding.wave.translationX = DisplayInfo.screenWidth * 2f / 3f
    }

    fun resetViews() {
        binding.ivHand.translationX = 0f
        binding.ivHand.translationY = 0f
        binding.ivHand.alpha = 0f
        if (showGrid) {
            binding.ivPhone.alpha = 0f
        }
        binding.ivPoint.alpha = 0f
        binding.ivGrid.alpha = 0f

        // Clears the wave's data and hides it, so a restarted sequence shows no earlier trace.
        binding.wave.setData(null, false)
        binding.wave.alpha = 0f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs before onSizeChanged during layout, so the size is ready when the animators are
        // built.
        translateWidth = binding.spaceTranslate.measuredWidth.toFloat()
        translateHeight = binding.spaceTranslate.measuredHeight.toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change while the sequence is running keeps the existing animators and their old
        // translation targets.
        if (!animatorSet.isStarted) {
            resetViews()
            animatorSet.removeAllListeners()
            animatorSet.cancel()
            val startAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    updatePhoneAlpha(it)
                }
                duration = 300
            }

            // With a 120 by 80 pixel spacer, the hand ends at translationX -120 and translationY
            // -80 after 1000 ms.
            val widthAnimator = ValueAnimator.ofFloat(0f, translateWidth).apply {
                addUpdateListener {
                    updateHandTranslationX(it)
                }
                duration = 1000
            }
            val heightAnimator = ValueAnimator.ofFloat(0f, translateHeight).apply {
                addUpdateListener {
                    updateHandTranslationY(it)
                }
                duration = 1000
            }
            // The pulse begins once the hand stops and keeps going until the fade-in starts.
            heightAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator.start()
                }
            })


            // Starts 600 ms after the hand stops, fading in only the grid.
            val fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                startDelay = 600
                duration = 300
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        pulseAnimator.cancel()
                    }
                })
                addUpdateListener {
                    updateGridAlpha(it)
                }
            }
            // Waits 3000 ms after the grid appears, then fades the hand, point, wave and grid
            // together; the phone is not faded here.
            val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                startDelay = 3000
                duration = 300
                addUpdateListener {
                    updateAllAlpha(it)
                }
                // Forces everything fully hidden at the end, which also hides the phone at once,
                // so the restarted sequence begins from zero alpha.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.ivHand.alpha = 0f
                        if (showGrid) {
                            binding.ivPhone.alpha = 0f
                        }
                        binding.ivPoint.alpha = 0f
                        binding.ivGrid.alpha = 0f
                    }
                })
            }

            animatorSet = AnimatorSet().apply {
                // Loops the guide sequence until its listeners are removed.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        start()
                    }
                })

                play(startAnimator)
                // Order: phone and hand fade in, then the X and Y slides run together, then the
                // grid fades in, then everything fades out.
                play(widthAnimator).with(heightAnimator).after(startAnimator)
                play(fadeInAnimator).after(heightAnimator)
                play(fadeOutAnimator).after(fadeInAnimator)
            }
            animatorSet.start()
        }
    }

    private fun updateAllAlpha(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        binding.ivHand.alpha = alpha
        binding.ivPoint.alpha = alpha
        binding.wave.alpha = alpha
        binding.ivGrid.alpha = alpha
    }

    /**
     * The value is negated, so a positive spacer width moves the hand left.
     */
    private fun updateHandTranslationX(animation: ValueAnimator) {
        val translationValue = animation.animatedValue as Float
        binding.ivHand.translationX = -translationValue
    }

    private fun updatePointAlpha(animation: ValueAnimator) {
        binding.ivPoint.alpha = animation.animatedValue as Float
    }

    private fun updateGridAlpha(animation: ValueAnimator) {
        binding.ivGrid.alpha = animation.animatedValue as Float
    }

    private fun updateHandTranslationY(animation: ValueAnimator) {
        val translationValue = animation.animatedValue as Float
        binding.ivHand.translationY = -translationValue
    }

    /**
     * Fades the phone and hand in together; the hand always fades in, and the phone only when
     * showGrid is true.
     */
    private fun updatePhoneAlpha(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        if (showGrid) {
            binding.ivPhone.alpha = alpha
        }
        binding.ivHand.alpha = alpha
    }

}
