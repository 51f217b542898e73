/*
 * Preserves alarm rows across a schema upgrade by copying the alarm table into a temporary table,
 * dropping and recreating the tables, then copying the rows back. onUpgrade stores an
 * AlarmMigrationCallback in MigrationHelper.weakListener before the copy and reads it back for the
 * drop-and-create step. If that reference is empty, it falls back to MigrationHelper's reflective
 * dropTable/createTable. The order matters: the copy must exist before the drop. The restore step
 * runs only if the temporary table exists. SQL errors are logged rather than rethrown.
 */
package app.data

import android.content.Context
import android.database.SQLException
import android.text.TextUtils
import android.util.Log
import app.dao.DaoMaster
import app.migration.MigrationHelper
import com.android.module.framework.db.AlarmDao
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig
import java.lang.ref.WeakReference

class AlarmTableMigration(context: Context?) : DaoMaster.OpenHelper(context) {
    /**
     * Drops only the ALARM table but recreates every table through DaoMaster.createAllTables.
     */
    class AlarmMigrationCallback : MigrationHelper.ReCreateAllTableListener {
        override fun onCreateAllTables(db: Database) {
            DaoMaster.createAllTables(db)
        }

        override fun onDropAllTables(db: Database) {
            // IF EXISTS keeps the drop from failing when the table was never created.
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"ALARM\"")
        }

    }

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        val callback = AlarmMigrationCallback()
        // Only AlarmDao is listed, so only the alarm table is copied and restored.
        val DAO_CLASSES = arrayOf<Class<out AbstractDao<*, *>>>(AlarmDao::class.java)
        // Stored so the drop-and-create step below can read the callback back through
        // MigrationHelper.
        MigrationHelper.weakListener = WeakReference(callback)
        // Copy each existing table into a temporary table before it is recreated
        for (daoClass in DAO_CLASSES) {
            val daoConfig = DaoConfig(db, daoClass)
            val tableName = daoConfig.tablename
            if (MigrationHelper.isTableExists(db, false, tableName)) {
                var tempTableName: String? = null
                try {
                    tempTableName = tableName + "_TEMP"
                    // Clears a temporary table left by an earlier run, so the CREATE below does
                    // not hit a name clash.
                    db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";")
                    // CREATE TEMPORARY TABLE ... AS SELECT copies every current row into a table
                    // that lasts only for this connection.
                    db.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM `" + tableName + "`;")
                    val builder = StringBuilder()
                    for (column in daoConfig.allColumns) {
                        builder.append(column)
                        builder.append(",")
                    }
                    if (builder.length > 0) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                } catch (e: SQLException) {
                    // The error is logged and not rethrown. If the copy failed, the temporary
                    // table is missing and the restore step below is skipped.
                    Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e)
                }
            }
        }
        val listener = MigrationHelper.weakListener?.get() as MigrationHelper.ReCreateAllTableListener?
        if (listener != null) {
            listener.onDropAllTables(db)
            listener.onCreateAllTables(db)
        } else {
            MigrationHelper.reflectMethod(db, "dropTable", true, DAO_CLASSES)
            MigrationHelper.reflectMethod(db, "createTable", false, DAO_CLASSES)
        }
        // Move the rows kept in the temporary table back into the new table
        val tableName = DaoConfig(db, DAO_CLASSES[0]).tablename
        // Must produce the same name as the "_TEMP" name built during the copy, or the restore
        // finds nothing.
        val tempTableName = tableName + "_TEMP"
        if (MigrationHelper.isTableExists(db, true, tempTableName)) {
            try {
                // Columns are matched with contains, so a column is reused only when TableInfo's
                // equality holds for both tables.
                val newTableInfos = MigrationHelper.TableInfo.getTableInfo(db, tableName)
                val tempTableInfos = MigrationHelper.TableInfo.getTableInfo(db, tempTableName)
                val selectColumns = ArrayList<String>(newTableInfos.size)
                val intoColumns = ArrayList<String>(newTableInfos.size)
                // First pass: columns present in both tables are copied as they are.
                for (tableInfo in tempTableInfos) {
                    if (newTableInfos.contains(tableInfo)) {
                        val column = "`" + tableInfo.name + "`"
                        intoColumns.add(column)
                        selectColumns.add(column)
                    }
                }
                for (tableInfo in newTableInfos) {
                    // Second pass: a new NOT NULL column absent from the old table gets a literal.
                    // For example, a default of 0 gives "'0' AS `col`", and no default gives "''
                    // AS `col`". This keeps the insert from breaking the constraint. Nullable new
                    // columns are left out.
                    if (tableInfo.notNull && !tempTableInfos.contains(tableInfo)) {
                        val column = "`" + tableInfo.name + "`"
                        intoColumns.add(column)
                        selectColumns.add(
                            (if (tableInfo.defaultValue != null) "'" + tableInfo.defaultValue + "' AS " else "'' AS ") + column
                        )
                    }
                }
                // With no matching columns the insert is skipped, but the temporary table is still
                // dropped.
                if (intoColumns.size != 0) {
                    // REPLACE INTO overwrites any row whose unique key already exists in the
                    // recreated table.
                    db.execSQL(
                        "REPLACE INTO `" + tableName + "` (" + TextUtils.join(",", intoColumns) + ") SELECT " +
                            TextUtils.join(",", selectColumns) + " FROM " + tempTableName + ";"
                    )
                }
                // If the insert throws, this drop is skipped; the next upgrade's DROP IF EXISTS
                // clears the leftover table.
                db.execSQL("DROP TABLE " + tempTableName)
            } catch (e: SQLException) {
                Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e)
            }
        }
    }

}
