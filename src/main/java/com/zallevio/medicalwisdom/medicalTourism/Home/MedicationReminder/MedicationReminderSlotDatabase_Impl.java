/*
 * Opens and maintains the SQLite file for the slot database. createOpenHelper gives Room a
 * delegate that creates or drops the table, forwards create and open events to registered
 * callbacks, and checks after a migration that the table has the expected layout. The delegate is
 * built with schema version 1 and a fixed string that is also written into room_master_table. The
 * DAO is created lazily, once per database instance, and then reused.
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

public class MedicationReminderSlotDatabase_Impl extends MedicationReminderSlotDatabase {
  private volatile MedicationReminderSlotDao _medicationReminderSlotDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // pkey is an AUTOINCREMENT integer key. ReminderId and BroadcastId are NOT NULL, and
        // Timeslot is the only column that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MedicationReminderSlotModel` (`pkey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ReminderId` INTEGER NOT NULL, `Timeslot` TEXT, `BroadcastId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 stores the fixed string, and the same string is passed to RoomOpenHelper
        // below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d2e03ca358728d6e4015302a865b30a4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the slot table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `MedicationReminderSlotModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker set up before callbacks run, so
        // callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Describes each column by name, type, whether it is NOT NULL, and its primary-key position;
      // pkey is 1 and the others are 0. There are no foreign keys or indices. Any difference from
      // the table read from the file throws IllegalStateException, which shows both layouts.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMedicationReminderSlotModel = new HashMap<String, TableInfo.Column>(4);
        _columnsMedicationReminderSlotModel.put("pkey", new TableInfo.Column("pkey", "INTEGER", true, 1));
        _columnsMedicationReminderSlotModel.put("ReminderId", new TableInfo.Column("ReminderId", "INTEGER", true, 0));
        _columnsMedicationReminderSlotModel.put("Timeslot", new TableInfo.Column("Timeslot", "TEXT", false, 0));
        _columnsMedicationReminderSlotModel.put("BroadcastId", new TableInfo.Column("BroadcastId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedicationReminderSlotModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedicationReminderSlotModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedicationReminderSlotModel = new TableInfo("MedicationReminderSlotModel", _columnsMedicationReminderSlotModel, _foreignKeysMedicationReminderSlotModel, _indicesMedicationReminderSlotModel);
        final TableInfo _existingMedicationReminderSlotModel = TableInfo.read(_db, "MedicationReminderSlotModel");
        if (! _infoMedicationReminderSlotModel.equals(_existingMedicationReminderSlotModel)) {
          throw new IllegalStateException("Migration didn't properly handle MedicationReminderSlotModel(com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationReminderSlotModel).\n"
                  + " Expected:\n" + _infoMedicationReminderSlotModel + "\n"
                  + " Found:\n" + _existingMedicationReminderSlotModel);
        }
      }
    }, "d2e03ca358728d6e4015302a865b30a4");
    // configuration.name is the file name chosen in getDatabase's builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Watches the slot table so that Room observers are notified after writes to it.
    return new InvalidationTracker(this, "MedicationReminderSlotModel");
  }

  @Override
  public MedicationReminderSlotDao medicationReminderSlotDao() {
    // The volatile field lets the unlocked fast path see a fully built DAO. The second null check
    // inside the lock ensures that only one DAO is created when two threads race.
    if (_medicationReminderSlotDao != null) {
      return _medicationReminderSlotDao;
    } else {
      synchronized(this) {
        if(_medicationReminderSlotDao == null) {
          _medicationReminderSlotDao = new MedicationReminderSlotDao_Impl(this);
        }
        return _medicationReminderSlotDao;
      }
    }
  }
}
