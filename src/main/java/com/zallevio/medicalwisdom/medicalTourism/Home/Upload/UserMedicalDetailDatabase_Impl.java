/*
 * Room database for the UserMedicalDetailModel table at schema version 1. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates the one table, and hands it to the
 * configured helper factory. Room compares the identity hash stored in room_master_table with the
 * one given to RoomOpenHelper. The invalidation tracker watches the same table, and the DAO is
 * built lazily and shared.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Upload;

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
 * This is Room's concrete UserMedicalDetailDatabase. Its table and column definitions must agree
 * with the fields of UserMedicalDetailModel.
 */
public class UserMedicalDetailDatabase_Impl extends UserMedicalDetailDatabase {
  /**
   * This is volatile so the unlocked read in userMedicalDetailDao sees a fully built DAO published
   * by another thread.
   */
  private volatile UserMedicalDetailDao _userMedicalDetailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. Raising the entity's schema without changing both it and
    // the hash below makes Room reject the existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This runs only when the database file is first created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserMedicalDetailModel` (`imageid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagetype` TEXT, `imagedate` TEXT, `image` TEXT)");
        // room_master_table keeps a single row, id 42, holding the identity hash. INSERT OR
        // REPLACE overwrites it instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the one passed to RoomOpenHelper below. On open, Room
        // compares the two to detect a schema that changed without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5b72da19460929a2e72d7891d0402d79\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped. room_master_table stays and is rewritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `UserMedicalDetailModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is guarded.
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
        // This is the expected schema. Each Column takes a name, a type, a not-null flag and a
        // primary-key position. imageid is the only not-null column and the first key column, and
        // the other three are nullable with position 0.
        final HashMap<String, TableInfo.Column> _columnsUserMedicalDetailModel = new HashMap<String, TableInfo.Column>(4);
        _columnsUserMedicalDetailModel.put("imageid", new TableInfo.Column("imageid", "INTEGER", true, 1));
        _columnsUserMedicalDetailModel.put("imagetype", new TableInfo.Column("imagetype", "TEXT", false, 0));
        _columnsUserMedicalDetailModel.put("imagedate", new TableInfo.Column("imagedate", "TEXT", false, 0));
        _columnsUserMedicalDetailModel.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMedicalDetailModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMedicalDetailModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMedicalDetailModel = new TableInfo("UserMedicalDetailModel", _columnsUserMedicalDetailModel, _foreignKeysUserMedicalDetailModel, _indicesUserMedicalDetailModel);
        // The live table's schema is read back from the database. Any difference in columns,
        // types, nullability, keys, foreign keys or indices makes the open fail with the exception
        // below.
        final TableInfo _existingUserMedicalDetailModel = TableInfo.read(_db, "UserMedicalDetailModel");
        if (! _infoUserMedicalDetailModel.equals(_existingUserMedicalDetailModel)) {
          throw new IllegalStateException("Migration didn't properly handle UserMedicalDetailModel(com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailModel).\n"
                  + " Expected:\n" + _infoUserMedicalDetailModel + "\n"
                  + " Found:\n" + _existingUserMedicalDetailModel);
        }
      }
    }, "5b72da19460929a2e72d7891d0402d79");
    // A null configuration name gives an in-memory database that is lost when it is closed.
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
    return new InvalidationTracker(this, "UserMedicalDetailModel");
  }

  @Override
  public UserMedicalDetailDao userMedicalDetailDao() {
    // The fast path skips the lock. The second null check inside the lock stops two threads from
    // each creating a DAO.
    if (_userMedicalDetailDao != null) {
      return _userMedicalDetailDao;
    } else {
      synchronized(this) {
        if(_userMedicalDetailDao == null) {
          _userMedicalDetailDao = new UserMedicalDetailDao_Impl(this);
        }
        return _userMedicalDetailDao;
      }
    }
  }
}
