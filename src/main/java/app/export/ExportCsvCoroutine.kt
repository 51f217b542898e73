/*
 * Writes one kind of CSV export into the app's private files directory and starts an ACTION_SEND
 * activity for it. The type code picks the content generator, and the file is shared through a
 * FileProvider content URI.
 */
package app.export

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.util.AppUtils2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportCsv(
    type: Int, context: Context, fileName: String
) {
    // Types 0 and 3 are generated on Dispatchers.IO, while 1 and 2 run on the caller's dispatcher.
    // Any other type gives an empty string that is still written and shared. Errors here are
    // outside the try and reach the caller.
    val content: String = when (type) {
        0 -> {
            withContext(Dispatchers.IO) {
                ExportHelper.genHeartRateCsvContent(context)
            }
        }

        1 -> {
            ExportHelper.genBPCsvContent(context)
        }

        2 -> {
            ExportHelper.genBsCsvContent(context)
        }

        3 -> {
            withContext(Dispatchers.IO) {
                genBMICsvContent(context)
            }
        }

        else -> ""
    }

    try {
        val csvFile = "$fileName (${AppUtils2.formatTimestamp("-", System.currentTimeMillis())}).csv"
        val file = File(context.filesDir, csvFile)

        file.writeText(content)

        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.csvfileprovider",
            file
        )

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("text/csv")
        // NEW_TASK is set because context need not be an Activity; the read-URI grant lets the
        // receiving app open the file.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, csvFile)
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)

        context.startActivity(sendIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
