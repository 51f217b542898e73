/*
 * Shows the premium layout. The close button finishes the screen. Subscribe calls
 * SubscriptionManager.purchase, whose callback finishes the screen on a purchase and otherwise
 * shows a short purchase_unavailable toast.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.widget.Toast
import base.BaseActivity
import billing.SubscriptionManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The premium offer: what paying users get, and the subscribe button. */
class PremiumActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_premium

    override fun initView() {
        findViewById<android.view.View>(R.id.iv_close)!!.setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btn_subscribe)!!.setOnClickListener {
            SubscriptionManager.purchase { bought ->
                if (bought) finish() else Toast.makeText(this, R.string.purchase_unavailable, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
