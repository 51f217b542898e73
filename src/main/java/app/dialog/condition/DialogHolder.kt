/*
 * Holds the one dialog that this package's dismiss and select actions close.
 */
package app.dialog.condition

import android.app.AlertDialog

var dialog: AlertDialog? = null
