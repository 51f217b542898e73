/*
 * Shows the terms-of-use layout; its close button finishes the activity, and the null assertion
 * throws if iv_close is missing.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import base.BaseActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The terms of use, as text. */
class TermsOfUseActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_terms_of_use

    override fun initView() {
        findViewById<android.view.View>(R.id.iv_close)!!.setOnClickListener { finish() }
    }
}
