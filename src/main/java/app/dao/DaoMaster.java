/*
 * Builds sessions over the reminder alarm database. The constructor registers the alarm DAO's
 * config, newSession hands that config map to each DaoSession, and OpenHelper creates the table
 * when the database file is first made.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import com.android.module.framework.db.AlarmDao;

/**
 * Master of the reminder alarm database (schema: AlarmDao).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; a higher value on an existing database goes to onUpgrade, which
     * subclasses of OpenHelper define.
     */
    public static final int SCHEMA_VERSION = 1;
    public static final String DB_NAME = "alarm-db";

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db) {
        // false omits IF NOT EXISTS, so this must run only on a database that lacks the table, as
        // it does from onCreate.
        AlarmDao.createTable(db, false);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmDao.class);
    }

    public Database getDb() {
        return db;
    }

    public Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> getDaoConfigMap() {
        return daoConfigMap;
    }

    /**
     * Session scope caches loaded entities per session, so one row read twice in a session gives
     * the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables in onCreate; subclasses say what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context) {
            this(context, DB_NAME);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db);
        }
    }
}
