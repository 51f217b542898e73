/*
 * Finds the current process name and the error log file. getProcessName reads the process command
 * line from /proc and returns an empty string on any failure, while getErrorLogFile creates the
 * errorAnalytics folder and the firebase.log file on demand.
 */
package app.export

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object ErrorLogHelper {

    // 读取当前进程名
    fun getProcessName(): String {
        try {
            val fileName = "/proc/" + android.os.Process.myPid() + "/cmdline"
            val reader = BufferedReader(FileReader(fileName))
            // The cmdline file ends in NUL bytes, and trimming every char at or below space strips
            // them. An empty file makes readLine return null, and the catch turns that into an
            // empty result.
            val result = reader.readLine().trim { it <= ' ' }
            reader.close()
            return result
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ""
    }

    @Throws(IOException::class)
    fun getErrorLogFile(context: Context): File {
        val path = context.filesDir.absolutePath + "/errorAnalytics/"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
            // mkdirs is tried a second time if the first call did not leave a directory. Any
            // IOException from createNewFile below propagates as declared.
            if (!file.isDirectory) {
                file.mkdirs()
            }
        }
        val path2 = file.absolutePath + "/firebase.log"
        val file2 = File(path2)
        if (!file2.exists()) {
            file2.createNewFile()
        }
        return file2
    }


}
