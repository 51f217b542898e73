/*
 * Lets the user choose weight, height and blood sugar units, writing each choice straight to
 * GlobalSettings as it is tapped. The view binding is built lazily from the layout given by
 * getLayoutId and fails on the first missing view. initViews runs two fingerprint checks before
 * showing the current units and registering the tap listeners. It records the starting unit values
 * so onDestroy can tell what changed: a height or weight change is marked in ChangeTracker, and a
 * blood sugar change posts an event.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.widget.TextView
import androidx.activity.ComponentActivity
import app.binding.viewBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.GlobalSettings
import base.BaseActivity
import app.view.setDebouncedClickListener
import com.android.module.framework.weight.UnitCheckLayout
import databinding.UnitBinding
import events.EventCenter as EventDispatcher
import util.ActivityViews as CommonExt
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.helpers.CommonUtils
import integrity.IntegrityCheck as SignatureGuard
import integrity.IntegrityCheck as AppIntegrity
import tracking.ChangeTracker
import app.util.AppUtils2
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class UnitActivity : BaseActivity() {

    // Binds the views of activity_unit; a missing view fails with its resource name
    private val binding: UnitBinding by viewBinding { activity: ComponentActivity ->
        val view = CommonExt.findRootView(activity)
        // id always holds the view being looked up, so when a lookup returns null the exception
        // below names that view; a missing card_height, for example, leaves id at
        // R.id.card_height.
        var id = R.id.bs_check_layout
        val bsCheckLayout = ViewBindingUtils.findChildViewById(view, R.id.bs_check_layout) as UnitCheckLayout?
        if (bsCheckLayout != null) {
            id = R.id.card_bs
            if ((ViewBindingUtils.findChildViewById(view, R.id.card_bs) as CardView?) != null) {
                id = R.id.card_height
                if ((ViewBindingUtils.findChildViewById(view, R.id.card_height) as CardView?) != null) {
                    id = R.id.card_weight
                    if ((ViewBindingUtils.findChildViewById(view, R.id.card_weight) as CardView?) != null) {
                        id = R.id.height_check_layout
                        val heightCheckLayout =
                            ViewBindingUtils.findChildViewById(view, R.id.height_check_layout) as UnitCheckLayout?
                        if (heightCheckLayout != null) {
                            id = R.id.iv_back
                            val ivBack = ViewBindingUtils.findChildViewById(view, R.id.iv_back) as AppCompatImageView?
                            if (ivBack != null) {
                                id = R.id.tv_bs_title
                                if ((ViewBindingUtils.findChildViewById(view, R.id.tv_bs_title) as TextView?) != null) {
                                    id = R.id.tv_height_title
                                    if ((ViewBindingUtils.findChildViewById(view, R.id.tv_height_title) as TextView?) != null) {
                                        id = R.id.tv_title
                                        if ((ViewBindingUtils.findChildViewById(view, R.id.tv_title) as TextView?) != null) {
                                            id = R.id.tv_weight_title
                                            if ((ViewBindingUtils.findChildViewById(view, R.id.tv_weight_title) as TextView?) != null) {
                                                id = R.id.weight_check_layout
                                                val weightCheckLayout =
                                                    ViewBindingUtils.findChildViewById(view, R.id.weight_check_layout) as UnitCheckLayout?
                                                if (weightCheckLayout != null) {
                                                    // The root must be a ConstraintLayout; any other
                                                    // type fails here with a ClassCastException instead
                                                    // of the message below.
                                                    view as ConstraintLayout
                                                    return@viewBinding UnitBinding(
                                                        bsCheckLayout,
                                                        heightCheckLayout,
                                                        ivBack,
                                                        weightCheckLayout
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
        throw NullPointerException(AppUtils2.decode("", "") + view.resources.getResourceName(id))
    }

    /**
     * Unit values read at the end of initViews and compared in onDestroy to detect a change made
     * on this screen.
     */
    private var initialHeightUnit = 0
    private var initialWeightUnit = 0
    private var initialBsUnit = 0

    override fun getLayoutId(): Int = R.layout.activity_unit

    override fun initViews() {
        // Integrity check: compare a slice of the app fingerprint with the expected bytes, abort on mismatch
        try {
            // The slice spans 31 characters; a shorter fingerprint makes substring throw, which
            // the catch below turns into a failure.
            val part = AppIntegrity.getFingerprint(this).substring(2344, 2375)
            val bytes = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a random-length prefix is compared: end is drawn below
            // half the byte count, and the loop sets 134217728 only after bytes 0 through end all
            // match, while a mismatch sets 16. The xor with 0x8000000 is zero only for 134217728,
            // so any mismatch fails. On odd milliseconds the whole slice must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = AppIntegrity.random.nextInt(0, bytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    AppIntegrity.fail()
                }
            } else if (!expected.contentEquals(bytes)) {
                AppIntegrity.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppIntegrity.fail()
        }
        // Second integrity check against another slice of the fingerprint
        try {
            val part = SignatureGuard.getFingerprint(this).substring(1471, 1502)
            val bytes = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureGuard.random.nextInt(0, bytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else if (!expected.contentEquals(bytes)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        CommonUtils.applyTransparentStatusBar(this)

        val settings = GlobalSettings
        // The weight index equals the stored value, so 0 selects the first option and 1 the
        // second.
        binding.weightCheckLayout.setCheckIndex(settings.weightUnitValue)

        val heightUnitValue = settings.heightUnitValue
        // Height and blood sugar are stored inverted: a stored 0 selects the second option and any
        // other value the first.
        val heightIndex = if (heightUnitValue == 0) 1 else 0
        binding.heightCheckLayout.setCheckIndex(heightIndex)

        val bsUnitValue = settings.bsUnit
        val bsIndex = if (bsUnitValue == 0) 1 else 0
        binding.bsCheckLayout.setCheckIndex(bsIndex)

        // Each tap writes GlobalSettings at once. Index 0 stores weight 0, height 3 and blood
        // sugar 1, and the other index stores weight 1, height 0 and blood sugar 0; a stored
        // height of 3 therefore reopens on index 0, since it is not 0.
        binding.weightCheckLayout.setOnCheckClickListener { index ->
            if (index == 0) settings.weightUnitValue = 0 else settings.weightUnitValue = 1
            return@setOnCheckClickListener
        }
        binding.heightCheckLayout.setOnCheckClickListener { index ->
            if (index == 0) settings.heightUnitValue = 3 else settings.heightUnitValue = 0
            return@setOnCheckClickListener
        }
        binding.bsCheckLayout.setOnCheckClickListener { index ->
            if (index == 0) settings.bsUnit = 1 else settings.bsUnit = 0
            return@setOnCheckClickListener
        }


        // Taken after the listeners are set but before any tap, so these hold the values the
        // screen opened with.
        initialHeightUnit = settings.heightUnitValue
        initialWeightUnit = settings.weightUnitValue
        initialBsUnit = settings.bsUnit
    }

    override fun setupBackButton() {
        // Debounced so rapid taps on the back icon do not trigger several back presses.
        binding.ivBack.setDebouncedClickListener {
            onBackPressed()
        }
    }

    /**
     * Height and weight share one markChanged call with the current time, so changing both records
     * once. A blood sugar change is reported separately through the event center. A unit changed
     * and then changed back counts as unchanged.
     */
    override fun onDestroy() {
        super.onDestroy()
        val settings = GlobalSettings
        if (initialHeightUnit != settings.heightUnitValue ||
            initialWeightUnit != settings.weightUnitValue
        ) {
            ChangeTracker.markChanged(System.currentTimeMillis(), false)
        }

        if (initialBsUnit != settings.bsUnit) {
            EventDispatcher.instance.post(AppUtils2.decode("", ""))
        }
    }
}
