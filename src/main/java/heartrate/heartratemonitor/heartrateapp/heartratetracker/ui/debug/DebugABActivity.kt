/*
 * Builds a debug screen of three toggle rows, each bound to one boolean in DebugSettings, and
 * flips both the row and the setting when a row is tapped. setupViews builds one group of items
 * whose starting state comes from the current settings. It gives the container view the list and
 * this activity as its callback, styles the view, and then calls b(). onItemClicked finds each
 * tapped item through a(id), switches its state between onValue and offValue, writes the new
 * boolean back, and passes the id and item to c().
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.debug

import android.view.View
import base.BaseActivity
import com.cytevex.widget.setting.view.ContainerView
import androidx.core.content.res.ResourcesCompat as FontCompat
import handlers.ClickHandler
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import settings.DebugSettings
import com.cytevex.widget.setting.NormalDescriptor as AdConfigItem
import com.cytevex.widget.setting.SettingCallback as ItemListener
import com.cytevex.widget.setting.GroupDescriptor as SettingItem
import app.util.AppUtils2

class DebugABActivity : BaseActivity(), ItemListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The view is looked up on first access rather than at construction. The !! throws if the
     * layout has no container_view.
     */
    private val containerViewLazy: Lazy<ContainerView> = lazy {
        findViewById<ContainerView>(R.id.container_view)!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug
    }

    /**
     * A row counts as on only when its state equals onValue. Any other state reads as off when
     * toggled.
     */
    private val offValue = AppUtils2.decode("", "")
    private val onValue = AppUtils2.decode("", "")

    override fun setupViews() {
        // Set sự kiện đóng dựa vào ClickHandler
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(ClickHandler(this))
        val itemList = ArrayList<SettingItem>()

        // All three rows go into this single group, so they share its title colour and divider
        // settings.
        var group = SettingItem().apply {
            titleColor = R.color.theme_color_373b48
            showDivider = true
            showTitle = true
        }
        val guide = AdConfigItem(R.id.debug_ab_new_guide).apply {
            this.desc = AppUtils2.decode("", "")
            // The row's starting state reflects the stored flag, so reopening the screen shows the
            // current settings.
            this.state = if (DebugSettings.newGuide) onValue else offValue
        }
        group.addItem(guide)
        val signHeart = AdConfigItem(R.id.debug_ab_show_result_guide).apply {
            this.desc = AppUtils2.decode("", "")
            this.state = if (DebugSettings.showResultGuide) onValue else offValue
        }
        group.addItem(signHeart)

        val newMeasureAlgorithm = AdConfigItem(R.id.debug_ab_new_measure_algorithm).apply {
            this.desc = AppUtils2.decode("", "")
            this.state = if (DebugSettings.newMeasureAlgorithm) onValue else offValue
        }
        group.addItem(newMeasureAlgorithm)
        itemList.add(group)

        // The items and the callback are assigned before b() runs at the end of the apply block
        // below.
        val cv = getContainerView()
        cv.b = itemList
        cv.c = this

        getContainerView().apply {
            setItemHeight(40)
            setDividerMarginLeft(15)
            setDividerMarginRight(15)
            setHeaderSize(19)
            setHeaderColor(R.color.black)
            setRightTextColor(R.color.white)
            setTitleColor(R.color.white)
            val headerTypeface = FontCompat.getFont(this@DebugABActivity, R.font.font_regular)
            setDividerColor(R.color.divider_me)
            setHeaderStyle(headerTypeface)
            setTitleSize(18)
            // The same regular font is used for headers, titles and subtitles.
            val titleTypeface = FontCompat.getFont(this@DebugABActivity, R.font.font_regular)
            setTitleStyle(titleTypeface)
            setSubTitleStyle(titleTypeface)
            b()
        }
    }

    private fun getContainerView(): ContainerView {
        return containerViewLazy.value
    }

    /**
     * Checked events are ignored; every toggle goes through onItemClicked instead.
     */
    override fun onItemChecked(id: Int, isChecked: Boolean) {

    }

    override fun onItemClicked(id: Int) {
        when (id) {
            R.id.debug_ab_new_guide -> {
                val item = getContainerView().a(id) as AdConfigItem
                // For example, a state equal to onValue gives newValue false, so the row becomes
                // offValue and the flag is set to false. Any other state turns the row on.
                val newValue = !(item.state == onValue)
                item.state = if (newValue) onValue else offValue
                DebugSettings.newGuide = newValue
                // c() receives the same item object that was just changed.
                getContainerView().c(id, item)
            }

            R.id.debug_ab_show_result_guide -> {
                val item = getContainerView().a(id) as AdConfigItem
                val newValue = !(item.state == onValue)
                item.state = if (newValue) onValue else offValue
                DebugSettings.showResultGuide = newValue
                getContainerView().c(id, item)
            }

            R.id.debug_ab_new_measure_algorithm -> {
                val item = getContainerView().a(id) as AdConfigItem
                val newValue = !(item.state == onValue)
                item.state = if (newValue) onValue else offValue
                DebugSettings.newMeasureAlgorithm = newValue
                getContainerView().c(id, item)
            }
        }
    }
}
