/*
 * Builds one white settings group of two arrow rows and hands it to the ContainerView with this
 * activity as the SettingCallback. Row taps then come back by id and open the matching screen.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.content.Intent
import base.BaseActivity
import com.cytevex.widget.setting.GroupDescriptor
import com.cytevex.widget.setting.NormalDescriptor
import com.cytevex.widget.setting.SettingCallback
import com.cytevex.widget.setting.view.ContainerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.TermsOfUseActivity

/** The Me tab's general settings: units and the terms of use. */
class GeneralSettingsActivity : BaseActivity(), SettingCallback {
    override fun getLayoutId(): Int = R.layout.activity_general_settings

    override fun initView() {
        findViewById<android.view.View>(R.id.iv_back)!!.setOnClickListener { finish() }
        val group = GroupDescriptor().apply {
            groupColor = R.color.white
            addItem(NormalDescriptor(R.id.setting_unit).setTitle(R.string.unit_title).setRight(R.drawable.ic_arrow_right))
            addItem(NormalDescriptor(R.id.setting_terms).setTitle(R.string.terms_of_use).setRight(R.drawable.ic_arrow_right))
        }
        // Because this activity is passed as the callback, each row tap arrives in onItemClick
        // carrying the id given to its NormalDescriptor.
        findViewById<ContainerView>(R.id.container_view)!!.setMainActivity(listOf(group), this)
    }

    override fun onItemClick(id: Int) {
        // The ids compared here are the ones set on the descriptors above; any other id falls
        // through and does nothing.
        when (id) {
            R.id.setting_unit -> startActivity(Intent(this, UnitActivity::class.java))
            R.id.setting_terms -> startActivity(Intent(this, TermsOfUseActivity::class.java))
        }
    }

    /**
     * Required by SettingCallback; switch changes are ignored here.
     */
    override fun onSwitchChanged(id: Int, checked: Boolean) {}
}
