/*
 * Builds and opens the SQLite file behind SymptomRecentDatabase. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and checks the one SymptomFavModel table, then
 * passes it to the configured open-helper factory under the configured file name. On each open,
 * the delegate stores the database and starts the invalidation tracker before the registered
 * callbacks run. The DAO is built on first request and then shared by every caller of this
 * instance.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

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
 * This is Room's concrete SymptomRecentDatabase. It holds the same entity as favourites, in its own
 * file, so its schema and identity hash are those of SymptomFavDatabase_Impl.
 */
public class SymptomRecentDatabase_Impl extends SymptomRecentDatabase {
  /**
   * volatile, so a DAO published inside the lock in symptomrecentDao is seen by threads that read
   * this field without taking the lock.
   */
  private volatile Symptoms_recent_Dao _symptomsRecentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper checks an existing file against schema version 1 and the identity hash passed
    // after the delegate, so the hash written in createAllTables must stay equal to it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types, NOT NULL flags and primary key here must match the TableInfo built in
        // validateMigration, or a migrated file fails that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SymptomFavModel` (`symid` INTEGER NOT NULL, `symptom_organization_name` TEXT, `symptom_title` TEXT, `symptom_concatinated_group_name` TEXT, `symptomFullSummary` TEXT, PRIMARY KEY(`symid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single hash row, however often the tables
        // are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d07dd1dc7459add1871ce59f923ba3c6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table and its hash row stay.
        _db.execSQL("DROP TABLE IF EXISTS `SymptomFavModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and callbacks run, so both already see it as
        // open.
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
        // Expected shape: symid is the only key column (position 1) and NOT NULL, the four text
        // columns are nullable (position 0), and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsSymptomFavModel = new HashMap<String, TableInfo.Column>(5);
        _columnsSymptomFavModel.put("symid", new TableInfo.Column("symid", "INTEGER", true, 1));
        _columnsSymptomFavModel.put("symptom_organization_name", new TableInfo.Column("symptom_organization_name", "TEXT", false, 0));
        _columnsSymptomFavModel.put("symptom_title", new TableInfo.Column("symptom_title", "TEXT", false, 0));
        _columnsSymptomFavModel.put("symptom_concatinated_group_name", new TableInfo.Column("symptom_concatinated_group_name", "TEXT", false, 0));
        _columnsSymptomFavModel.put("symptomFullSummary", new TableInfo.Column("symptomFullSummary", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSymptomFavModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSymptomFavModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSymptomFavModel = new TableInfo("SymptomFavModel", _columnsSymptomFavModel, _foreignKeysSymptomFavModel, _indicesSymptomFavModel);
        final TableInfo _existingSymptomFavModel = TableInfo.read(_db, "SymptomFavModel");
        // Any difference from the table actually read from the file throws, which stops the open
        // and reports both shapes.
        if (! _infoSymptomFavModel.equals(_existingSymptomFavModel)) {
          throw new IllegalStateException("Migration didn't properly handle SymptomFavModel(com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.SymptomFavModel).\n"
                  + " Expected:\n" + _infoSymptomFavModel + "\n"
                  + " Found:\n" + _existingSymptomFavModel);
        }
      }
    }, "d07dd1dc7459add1871ce59f923ba3c6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only SymptomFavModel is watched, so queries observe changes to that table alone.
    return new InvalidationTracker(this, "SymptomFavModel");
  }

  @Override
  public Symptoms_recent_Dao symptomrecentDao() {
    // Lock-free fast path; the second null check inside synchronized keeps two racing threads from
    // building two DAOs.
    if (_symptomsRecentDao != null) {
      return _symptomsRecentDao;
    } else {
      synchronized(this) {
        if(_symptomsRecentDao == null) {
          _symptomsRecentDao = new Symptoms_recent_Dao_Impl(this);
        }
        return _symptomsRecentDao;
      }
    }
  }
}
