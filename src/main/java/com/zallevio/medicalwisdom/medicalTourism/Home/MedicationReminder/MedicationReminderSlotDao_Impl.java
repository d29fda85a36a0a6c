/*
 * Implements the slot DAO on a RoomDatabase by binding model fields into prepared SQL. The
 * constructor builds three statement adapters for insert, delete and update. Each adapter pairs a
 * SQL string with a bind method that fills its placeholders by position. Each write method runs
 * one adapter inside a transaction, and the read method turns cursor rows back into models.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class MedicationReminderSlotDao_Impl implements MedicationReminderSlotDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMedicationReminderSlotModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMedicationReminderSlotModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMedicationReminderSlotModel;

  public MedicationReminderSlotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedicationReminderSlotModel = new EntityInsertionAdapter<MedicationReminderSlotModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a pkey of 0 into NULL so SQLite assigns the next autoincrement key. A
        // model with pkey 5 instead replaces row 5.
        return "INSERT OR REPLACE INTO `MedicationReminderSlotModel`(`pkey`,`ReminderId`,`Timeslot`,`BroadcastId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicationReminderSlotModel value) {
        stmt.bindLong(1, value.getPkey());
        stmt.bindLong(2, value.reminderId);
        // Timeslot is the only nullable column, so a null string must be bound as SQL NULL rather
        // than passed to bindString.
        if (value.timeslot == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.timeslot);
        }
        stmt.bindLong(4, value.broadcastId);
      }
    };
    this.__deletionAdapterOfMedicationReminderSlotModel = new EntityDeletionOrUpdateAdapter<MedicationReminderSlotModel>(__db) {
      @Override
      public String createQuery() {
        // Only pkey is matched; the other fields of the passed model are ignored. If no row has
        // that key, nothing is deleted.
        return "DELETE FROM `MedicationReminderSlotModel` WHERE `pkey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicationReminderSlotModel value) {
        stmt.bindLong(1, value.getPkey());
      }
    };
    this.__updateAdapterOfMedicationReminderSlotModel = new EntityDeletionOrUpdateAdapter<MedicationReminderSlotModel>(__db) {
      @Override
      public String createQuery() {
        // pkey is bound twice, as the new value in position 1 and as the WHERE key in position 5.
        // Both come from getPkey, so the key itself never changes. A key with no row updates
        // nothing.
        return "UPDATE OR ABORT `MedicationReminderSlotModel` SET `pkey` = ?,`ReminderId` = ?,`Timeslot` = ?,`BroadcastId` = ? WHERE `pkey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicationReminderSlotModel value) {
        stmt.bindLong(1, value.getPkey());
        stmt.bindLong(2, value.reminderId);
        if (value.timeslot == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.timeslot);
        }
        stmt.bindLong(4, value.broadcastId);
        stmt.bindLong(5, value.getPkey());
      }
    };
  }

  @Override
  public void addMedicationRemSlot(MedicationReminderSlotModel medicationreminderslotModel) {
    // setTransactionSuccessful is reached only if the insert returns normally. endTransaction then
    // commits, or rolls back when the insert threw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMedicationReminderSlotModel.insert(medicationreminderslotModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMedicationRemSlot(MedicationReminderSlotModel medicationreminderslotModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMedicationReminderSlotModel.handle(medicationreminderslotModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMedicationRemSlot(MedicationReminderSlotModel medicationreminderslotModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMedicationReminderSlotModel.handle(medicationreminderslotModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MedicationReminderSlotModel> getMedicationRemSlot() {
    final String _sql = "SELECT * FROM MedicationReminderSlotModel";
    // Zero bind arguments; the statement is taken from Room's pool and must be released
    // afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looks up each column position once before the loop. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("ReminderId");
      final int _cursorIndexOfTimeslot = _cursor.getColumnIndexOrThrow("Timeslot");
      final int _cursorIndexOfBroadcastId = _cursor.getColumnIndexOrThrow("BroadcastId");
      final List<MedicationReminderSlotModel> _result = new ArrayList<MedicationReminderSlotModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicationReminderSlotModel _item;
        final int _tmpReminderId;
        _tmpReminderId = _cursor.getInt(_cursorIndexOfReminderId);
        final String _tmpTimeslot;
        // A NULL Timeslot comes back as a null String.
        _tmpTimeslot = _cursor.getString(_cursorIndexOfTimeslot);
        final int _tmpBroadcastId;
        _tmpBroadcastId = _cursor.getInt(_cursorIndexOfBroadcastId);
        // The constructor takes only the three data fields, so the key is read and applied
        // separately with setPkey.
        _item = new MedicationReminderSlotModel(_tmpReminderId,_tmpTimeslot,_tmpBroadcastId);
        final int _tmpPkey;
        _tmpPkey = _cursor.getInt(_cursorIndexOfPkey);
        _item.setPkey(_tmpPkey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
