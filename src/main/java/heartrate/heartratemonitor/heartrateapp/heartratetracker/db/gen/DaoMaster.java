/*
 * Sets up the greenDAO schema, version 1, whose only table belongs to HeartRateInfoDao. Both
 * constructors wrap the database and register that DAO's config, and each newSession call builds a
 * DaoSession from those configs. OpenHelper creates the table when the database file is first
 * created. HeartRateDb opens it through OpenHelper's writable database and keeps one session.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the heart-rate record database (schema: HeartRateInfoDao).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists is passed straight to HeartRateInfoDao.createTable; OpenHelper passes false,
     * since onCreate only runs on a newly created file.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HeartRateInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HeartRateInfoDao.class);
    }

    /**
     * Uses the Session identity scope, so within one session, loading the same key again returns
     * the same cached entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database is first opened. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
