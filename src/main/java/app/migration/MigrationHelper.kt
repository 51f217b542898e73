package app.migration

import android.database.Cursor
import android.util.Log
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import java.lang.ref.WeakReference

/**
 * Helpers for a greenDAO schema upgrade that keeps the rows: table checks, column info and the
 * DAOs' static createTable/dropTable called by reflection.
 */
object MigrationHelper {
    private const val TAG = "MigrationHelper"

    /**
     * Held weakly, so storing a listener here does not keep it alive.
     */
    var weakListener: WeakReference<ReCreateAllTableListener>? = null

    interface ReCreateAllTableListener {
        fun onCreateAllTables(db: Database)
        fun onDropAllTables(db: Database)
    }

    fun isTableExists(db: Database, isTemp: Boolean, tableName: String?): Boolean {
        if (tableName.isNullOrEmpty()) return false
        val master = if (isTemp) "sqlite_temp_master" else "sqlite_master"
        var cursor: Cursor? = null
        return try {
            // Type and name are bound as parameters. Any positive count means the table exists; a
            // null or empty name, or a failed query, gives false.
            cursor = db.rawQuery("SELECT COUNT(*) FROM $master WHERE type = ? AND name = ?", arrayOf("table", tableName))
            cursor.moveToFirst() && cursor.getInt(0) > 0
        } catch (e: Exception) {
            Log.e(TAG, "isTableExists", e)
            false
        } finally {
            cursor?.close()
        }
    }

    fun reflectMethod(db: Database, methodName: String, isExists: Boolean, daoClasses: Array<out Class<out AbstractDao<*, *>>>) {
        if (daoClasses.isEmpty()) return
        try {
            for (cls in daoClasses) {
                // Looks up a static method taking (Database, boolean), e.g. createTable(db, true).
                // An exception at one class is logged and skips all later classes, while the
                // earlier ones have already run.
                val method = cls.getDeclaredMethod(methodName, Database::class.java, Boolean::class.javaPrimitiveType)
                method.invoke(null, db, isExists)
            }
        } catch (e: Exception) {
            Log.e(TAG, "reflectMethod $methodName", e)
        }
    }

    class TableInfo {
        var name: String? = null
        var notNull = false
        var defaultValue: String? = null

        // Columns match by name: a copy made by CREATE TABLE ... AS SELECT keeps the names only.
        override fun equals(other: Any?): Boolean = other is TableInfo && name == other.name

        /**
         * A null name hashes to 0, which matches equals treating two null names as equal.
         */
        override fun hashCode(): Int = name.hashCode()

        companion object {
            fun getTableInfo(db: Database, tableName: String): List<TableInfo> {
                val tableInfos = ArrayList<TableInfo>()
                var cursor: Cursor? = null
                try {
                    cursor = db.rawQuery("PRAGMA table_info(`$tableName`)", null)
                    while (cursor.moveToNext()) {
                        val info = TableInfo()
                        // Columns of a table_info row: 1 is the name, 3 is notnull (1 when NOT
                        // NULL), 4 is the default as text or null.
                        info.name = cursor.getString(1)
                        info.notNull = cursor.getInt(3) == 1
                        info.defaultValue = cursor.getString(4)
                        tableInfos.add(info)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "getTableInfo $tableName", e)
                } finally {
                    cursor?.close()
                }
                // On an error, this returns the columns read so far, possibly none.
                return tableInfos
            }
        }
    }
}
