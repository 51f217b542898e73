/*
 * Shows a debug settings screen for ads, built from setting descriptors inside a ContainerView,
 * after two checks of the app signature. setupViews runs both checks first. It then adds one group
 * of four items to a list, hands that list and this activity (as the callback) to the container,
 * styles the container and calls b(). Switch changes come back through g, which flips a
 * DebugSettings flag and writes the new value into that switch's descriptor. Item taps come back
 * through u, which opens a multi-choice dialog for the matching ad slot.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import base.BaseActivity
import com.cytevex.widget.setting.view.ContainerView
import app.bp.ui.ViewActionListener2
import settings.DebugSettings
import app.me.DebugAdChoiceListener
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import com.cytevex.widget.setting.GroupDescriptor
import com.cytevex.widget.setting.NormalDescriptor
import com.cytevex.widget.setting.SettingCallback
import com.cytevex.widget.setting.SwitchDescriptor
import app.util.AppUtils2
import java.util.ArrayList
import java.util.Arrays

class DebugAdActivity : BaseActivity(), SettingCallback {

    /**
     * Resolved on the first getContainerView call, so that call must come after the layout is set.
     * The !! throws if container_view is missing from the layout.
     */
    val containerViewLazy = lazy { findViewById<ContainerView>(R.id.container_view)!! }

    override fun getLayoutResId(): Int = R.layout.activity_debug

    override fun setupViews() {
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(
            ViewActionListener2(
                this,
                2
            )
        )
        // Verifies the app signature; a mismatch or any error aborts.
        try {
            // Takes a 31-character slice of the signature string (indices 1696 to 1726) and
            // compares its UTF-8 bytes with the expected bytes. On an even millisecond only a
            // prefix of random length is compared; otherwise the whole arrays are compared. A
            // mismatch calls fail(). A signature too short for the slice throws, and the catch
            // block also calls fail().
            val token = integrity.IntegrityCheck.getSignature(this).substring(1696, 1727)
            val bytes = token.toByteArray(Charsets.UTF_8)
            val STORAGE_VERSION = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = integrity.IntegrityCheck.random.nextInt(0, bytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    // If the loop passes the limit with every byte matching, result becomes
                    // 134217728, which is 0x8000000. The first byte that differs sets result to 16
                    // instead.
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != STORAGE_VERSION[index]) {
                        result = 16
                        break
                    }
                    index += 1
                }
                // XOR with 0x8000000 gives zero only for the all-matched value. For example, 16
                // xor 0x8000000 is nonzero, so a mismatch leads to fail().
                if ((result xor 0x8000000) != 0) {
                    integrity.IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(STORAGE_VERSION, bytes)) {
                integrity.IntegrityCheck.fail()
            }
        } catch (t: Exception) {
            t.printStackTrace()
            integrity.IntegrityCheck.fail()
        }

        try {
            // Same check as above, applied to a second slice at indices 890 to 920.
            val token = integrity.IntegrityCheck.getSignature(this).substring(890, 921)
            val bytes = token.toByteArray(Charsets.UTF_8)
            val STORAGE_VERSION = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = integrity.IntegrityCheck.random.nextInt(0, bytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != STORAGE_VERSION[index]) {
                        result = 16
                        break
                    }
                    index += 1
                }
                if ((result xor 0x8000000) != 0) {
                    integrity.IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(STORAGE_VERSION, bytes)) {
                integrity.IntegrityCheck.fail()
            }
        } catch (t: Exception) {
            t.printStackTrace()
            integrity.IntegrityCheck.fail()
        }

        // Create each item in the arrayList
        val arrayList = ArrayList<GroupDescriptor>()
        val containerGroup = GroupDescriptor().also {
            it.o = R.color.theme_color_373b48
            it.s = true
            it.q = true
        }

        // The splash item's title is a decoded string. Its id, R.id.debug_ad_splash, selects the
        // splash branch in u.
        NormalDescriptor(
            R.id.debug_ad_splash
        ).also {
            it.q = AppUtils2.decode("", "")
            containerGroup.a(it)
        }

        SwitchDescriptor(
            R.id.debug_skip_splash_ad
        ).also {
            it.o = R.string.debug_skip_splash_ad
            // Each switch starts from its current DebugSettings flag, which is the same value g
            // writes back after a toggle.
            it.p = DebugSettings.skipSplashAd
            containerGroup.a(it)
        }

        SwitchDescriptor(
            R.id.debug_skip_guide_ad
        ).also {
            it.o = R.string.debug_skip_guide_ad
            it.p = DebugSettings.skipGuideAd
            containerGroup.a(it)
        }

        NormalDescriptor(
            R.id.debug_ob
        ).also {
            it.q = AppUtils2.decode("", "")
            containerGroup.a(it)
        }

        // The container receives a list holding this one group of four items.
        arrayList.add(containerGroup)

        getContainerView().also {
            it.b = arrayList
            it.c = this
        }
        getContainerView().setItemHeight(40)
        getContainerView().setDividerMarginLeft(15)
        getContainerView().setDividerMarginRight(15)
        getContainerView().setHeaderSize(19)
        getContainerView().setHeaderColor(R.color.black)
        getContainerView().setRightTextColor(R.color.white)
        getContainerView().setTitleColor(R.color.white)
        val containerView_font = ResourcesCompat.getFont(this, R.font.font_regular)
        getContainerView().setDividerColor(R.color.divider_me)
        getContainerView().setHeaderStyle(containerView_font)
        getContainerView().setTitleSize(18)
        val containerView_font2 = ResourcesCompat.getFont(this, heartrate.heartratemonitor.heartrateapp.heartratetracker.R.font.font_regular)
        getContainerView().setTitleStyle(containerView_font2)
        getContainerView().setSubTitleStyle(containerView_font2)
        getContainerView().b()

    }

    /**
     * isOpen is inverted before it is stored, so isOpen true stores false. The switch descriptor
     * is then refreshed from the stored flag and passed back to the container through c for the
     * same id, keeping the flag and the descriptor in step.
     */
    override fun g(id: Int, isOpen: Boolean) {
        when (id) {
            R.id.debug_skip_splash_ad -> {
                DebugSettings.skipSplashAd = !isOpen
                (getContainerView().a(R.id.debug_skip_splash_ad) as SwitchDescriptor).also {
                    it.p = DebugSettings.skipSplashAd
                    getContainerView().c(R.id.debug_skip_splash_ad, it)
                }
            }
            R.id.debug_skip_guide_ad -> {
                DebugSettings.skipGuideAd = !isOpen
                (getContainerView().a(R.id.debug_skip_guide_ad) as SwitchDescriptor).also {
                    it.p = DebugSettings.skipGuideAd
                    getContainerView().c(R.id.debug_skip_guide_ad, it)
                }
            }
        }
    }

    /**
     * Each ad-slot id picks its own labels, checked-state array and id array from AppUtils2. Any
     * id that matches no branch does nothing.
     */
    override fun u(id: Int) {
        when (id) {
            R.id.debug_ad_splash -> {
                showMultiChoiceDialog(id, AppUtils2.splashAdLabels, AppUtils2.splashAdChecked, AppUtils2.splashAdIds)
            }
            R.id.debug_ad_read -> {
                showMultiChoiceDialog(id, AppUtils2.readAdLabels, AppUtils2.readAdChecked, AppUtils2.readAdIds)
            }
            R.id.debug_ad_detail_banner -> {
                showMultiChoiceDialog(id, AppUtils2.detailBannerAdLabels, AppUtils2.detailBannerAdChecked, AppUtils2.detailBannerAdIds)
            }
            R.id.debug_ad_videofull -> {
                showMultiChoiceDialog(id, AppUtils2.videoFullAdLabels, AppUtils2.videoFullAdChecked, AppUtils2.videoFullAdIds)
            }
            R.id.debug_ad_video -> {
                showMultiChoiceDialog(id, AppUtils2.videoAdLabels, AppUtils2.videoAdChecked, AppUtils2.videoAdIds)
            }
            R.id.debug_ad_backup -> {
                showMultiChoiceDialog(id, AppUtils2.backupAdLabels, AppUtils2.backupAdChecked, AppUtils2.backupAdIds)
            }
        }
    }

    companion object {
        const val debugFlag = 0

        @JvmStatic
        fun joinSelected(ids: Array<String>, checks: BooleanArray): String {
            val sb = StringBuilder()
            for (i in ids.indices) {
                if (checks[i]) {
                    sb.append(ids[i])
                    sb.append(AppUtils2.decode("", ""))
                }
            }
            if (sb.isNotEmpty() && sb[sb.length - 1] == ',') {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }
    }

    fun getContainerView(): ContainerView {
        return containerViewLazy.value
    }

    /**
     * The same checks array sets the dialog's initial ticks and is also passed to
     * DebugAdChoiceListener, together with saveTo, this activity and id. Handling of each
     * selection therefore happens in that listener. No buttons are set on the builder here.
     */
    fun showMultiChoiceDialog(id: Int, ids: Array<String>, checks: BooleanArray, saveTo: Array<String>) {
        AlertDialog.Builder(this).run {
            val choiceListener = DebugAdChoiceListener(
                checks,
                saveTo,
                this@DebugAdActivity,
                id
            )
            setMultiChoiceItems(
                ids,
                checks,
                choiceListener
            )
            show()
        }
    }
}
