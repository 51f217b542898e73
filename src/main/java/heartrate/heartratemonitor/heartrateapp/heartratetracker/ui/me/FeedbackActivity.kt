/*
 * Two taps drive the page: the back arrow just finishes, and Send hands the field's current text
 * to AppState.sendFeedback.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.app.Activity
import android.widget.EditText
import app.feedback.FeedbackEvent
import base.BaseActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import state.AppState

/** The Me tab's feedback page: the typed text goes out by mail; an empty text is refused. */
class FeedbackActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        findViewById<android.view.View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btn_send)!!.setOnClickListener {
            val text = findViewById<EditText>(R.id.edit_text)!!.text.toString()
            // Only a true result posts FeedbackEvent and returns RESULT_OK; on false the page
            // stays open and keeps the typed text.
            if (AppState.sendFeedback(this, text)) {
                FeedbackEvent.post()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
