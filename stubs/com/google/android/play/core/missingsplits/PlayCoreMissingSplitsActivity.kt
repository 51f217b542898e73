// Stand-in for Play Core's PlayCoreMissingSplitsActivity (not served): the screen the app starts when split APKs it
// requires are missing; it tells so and closes.
package com.google.android.play.core.missingsplits

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle

class PlayCoreMissingSplitsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setMessage("Installation failed: parts of the app are missing.")
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }
}
