package app.io

import java.io.File

/** Text files of the backup sync. */
object FileUtils {
    /** The file's text, "" when there is no such file. */
    @JvmStatic
    fun read(file: File): String = if (file.isFile) file.readText() else ""

    @JvmStatic
    fun write(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
