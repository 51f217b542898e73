/*
 * Each tab fragment is added once to main_container, using the tab id as its tag, and after that
 * it is only shown or hidden. showTab runs for every tabFlow value and once during setup, with the
 * saved tab or home. tabId holds the visible tab, survives recreation through the saved state, and
 * turns repeated ids into no-ops. On each resume the view model reloads home and record data, and
 * every attached Listener fragment refreshes.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.me.HeartRateFragment
import app.me.MainLongClickListener
import app.me.MainViewModel
import app.me.MeFragment
import app.me.TrackerFragment
import app.update.AppUpdateChecker
import base.BaseActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.home.HomeFragment
import kotlinx.coroutines.launch

// Main screen: one fragment per tab of the bottom bar, switched through MainViewModel.changeTab/tabFlow
class MainActivity : BaseActivity() {

    // A tab that refreshes itself when the main screen comes back
    interface Listener {
        fun onRefresh()
    }

    private val viewModel: MainViewModel by viewModels()
    /**
     * 0 matches no tab id, so the first showTab call always goes ahead.
     */
    private var tabId = 0
    private val tabIds = intArrayOf(
        R.id.navigation_home, R.id.navigation_tracker, R.id.navigation_measure,
        R.id.navigation_info, R.id.navigation_me
    )

    override fun getLayoutId() = R.layout.activity_main

    override fun setupViews(savedInstanceState: Bundle?) {
        for (id in tabIds) {
            val tab = findViewById<View>(id)!!
            tab.setOnClickListener { viewModel.changeTab(id) }
            tab.setOnLongClickListener(MainLongClickListener())
        }
        // Collects in the activity's lifecycleScope, so collection ends with the activity; a value
        // equal to the visible tab returns early in showTab.
        lifecycleScope.launch {
            viewModel.tabFlow.collect { showTab(it) }
        }
        // After recreation tabId is 0 again, so this call is not skipped; tab fragments the
        // fragment manager restored are found by tag and shown rather than added a second time.
        showTab(savedInstanceState?.getInt(KEY_TAB) ?: R.id.navigation_home)
        // The update check runs only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AppUpdateChecker.checkUpdate(this, AppUpdateChecker.UpdateConfig().apply {
                serverUrl = getString(R.string.update_server_url)
                versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            })
        }
    }

    // Shows the tab's fragment (made on first use) and hides the others
    private fun showTab(id: Int) {
        // Returns early when the same tab is requested again, whether by a repeated click or by
        // tabFlow emitting the current id.
        if (id == tabId) return
        // An id outside the five tabs returns before tabId or the selected states change, so the
        // screen stays as it was.
        val fragmentClass: Class<out Fragment> = when (id) {
            R.id.navigation_home -> HomeFragment::class.java
            R.id.navigation_measure -> HeartRateFragment::class.java
            R.id.navigation_tracker -> TrackerFragment::class.java
            R.id.navigation_info -> InfoFragment::class.java
            R.id.navigation_me -> MeFragment::class.java
            else -> return
        }
        tabId = id
        for (tab in tabIds) {
            findViewById<View>(tab)!!.isSelected = tab == id
        }
        val fm = supportFragmentManager
        val tag = id.toString()
        val transaction = fm.beginTransaction()
        // Hides every other visible fragment in the manager, not just tab fragments; a fragment
        // with no tag also differs from the id tag and is hidden.
        fm.fragments.filter { it.tag != tag && !it.isHidden }.forEach { transaction.hide(it) }
        val fragment = fm.findFragmentByTag(tag)
        if (fragment == null) {
            // The tag is the id in decimal text; later calls find the fragment by that tag and
            // only show it.
            transaction.add(R.id.main_container, fragmentClass, null, tag)
        } else {
            transaction.show(fragment)
        }
        // commitNow applies the transaction at once, so an immediate second showTab finds the new
        // fragment by tag instead of adding a duplicate.
        transaction.commitNow()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getHomeItemData(applicationContext)
        // the heart-rate records the tracker tab lists (TrackerFragment2 waits for them on dataFlow)
        viewModel.refreshData()
        // Hidden tabs stay in supportFragmentManager.fragments, so every Listener tab, visible or
        // not, gets onRefresh on each resume.
        supportFragmentManager.fragments.filterIsInstance<Listener>().forEach { it.onRefresh() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, tabId)
    }

    companion object {
        private const val KEY_TAB = "tab"
    }
}
