/*
 * Opens the medication reminder database through Room. On first creation the open helper makes the
 * UserModel table and Room's identity table. After a migration it checks the table's shape against
 * the expected columns. On each open it records the database so queries can run. The DAO is built
 * lazily, once per database instance, and shared by all callers.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * This is Room's concrete AppDatabase. Its table and column definitions must agree with the
 * fields of UserModel.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the double-checked lazy creation in userDao hands a fully built DAO to other
   * threads.
   */
  private volatile UserModelDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches the version declared on AppDatabase. The string after the delegate is
    // the identity hash that Room checks against the stored one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This runs only when the database file is first created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserModel` (`code` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Medicationname` TEXT, `Medicationdoseform` TEXT, `Medicationdose` TEXT, `MedicationStartDate` TEXT, `MedicationActiveInactive` TEXT, `MedicationUserValue` TEXT, `MedicationUserUnit` TEXT, `MedicationUserDoseQuantity` TEXT, `MedicationEndDate` TEXT, `MedicationTime` TEXT)");
        // Room keeps the schema identity hash in this one-row table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the one passed to RoomOpenHelper below. On open, Room
        // compares the two to detect a schema that changed without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"876d94dd9f24b91a56fb6ad959532752\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only UserModel; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `UserModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs the callbacks registered on the builder after the tables exist.
        // AppDatabase.getDatabase registers none, so the list may be null or empty.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the registered callbacks run, so
        // those callbacks can already query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the SQL type, the not-null flag and the primary-key
        // position. So code is the first and only key column, and the other ten columns are
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsUserModel = new HashMap<String, TableInfo.Column>(11);
        // Only code is not-null, which matches INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in
        // createAllTables.
        _columnsUserModel.put("code", new TableInfo.Column("code", "INTEGER", true, 1));
        _columnsUserModel.put("Medicationname", new TableInfo.Column("Medicationname", "TEXT", false, 0));
        _columnsUserModel.put("Medicationdoseform", new TableInfo.Column("Medicationdoseform", "TEXT", false, 0));
        _columnsUserModel.put("Medicationdose", new TableInfo.Column("Medicationdose", "TEXT", false, 0));
        _columnsUserModel.put("MedicationStartDate", new TableInfo.Column("MedicationStartDate", "TEXT", false, 0));
        _columnsUserModel.put("MedicationActiveInactive", new TableInfo.Column("MedicationActiveInactive", "TEXT", false, 0));
        _columnsUserModel.put("MedicationUserValue", new TableInfo.Column("MedicationUserValue", "TEXT", false, 0));
        _columnsUserModel.put("MedicationUserUnit", new TableInfo.Column("MedicationUserUnit", "TEXT", false, 0));
        _columnsUserModel.put("MedicationUserDoseQuantity", new TableInfo.Column("MedicationUserDoseQuantity", "TEXT", false, 0));
        _columnsUserModel.put("MedicationEndDate", new TableInfo.Column("MedicationEndDate", "TEXT", false, 0));
        _columnsUserModel.put("MedicationTime", new TableInfo.Column("MedicationTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserModel = new TableInfo("UserModel", _columnsUserModel, _foreignKeysUserModel, _indicesUserModel);
        final TableInfo _existingUserModel = TableInfo.read(_db, "UserModel");
        // Any difference in columns, foreign keys or indices stops the open with an exception
        // whose message holds both the expected and the found shape. Without this check, the app
        // would go on running against a table of the wrong shape.
        if (! _infoUserModel.equals(_existingUserModel)) {
          throw new IllegalStateException("Migration didn't properly handle UserModel(com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.UserModel).\n"
                  + " Expected:\n" + _infoUserModel + "\n"
                  + " Found:\n" + _existingUserModel);
        }
      }
    }, "876d94dd9f24b91a56fb6ad959532752");
    // The file name comes from the configuration, which AppDatabase builds with "medication_db".
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Changes to this table are reported to observers through the tracker.
    return new InvalidationTracker(this, "UserModel");
  }

  @Override
  public UserModelDao userDao() {
    // This fast path takes no lock once the DAO exists. The lock only guards the first creation,
    // and the second null check inside it keeps two threads from each building a DAO.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserModelDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
