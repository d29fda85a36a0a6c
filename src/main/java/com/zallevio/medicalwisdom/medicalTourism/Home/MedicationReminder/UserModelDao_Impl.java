/*
 * Stores, changes, removes and lists medication entries held as UserModel rows in one SQLite table
 * through Room. The constructor builds three statement adapters over the shared RoomDatabase: an
 * insert that replaces on key clash, a delete keyed by code, and an update that binds code both as
 * the new value and as the WHERE key. Each write method wraps its adapter call in a transaction.
 * getMedication reads every row back through a cursor and passes the columns to the UserModel
 * constructor in the same order the insert binds them.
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

public class UserModelDao_Impl implements UserModelDao {
  /**
   * Shared by all three adapters and the read query, so every statement runs on the same database
   * and transaction state.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserModel;

  public UserModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 goes through nullif(?, 0), so a code of 0 reaches the table as NULL while
        // any other value is stored as given. OR REPLACE makes an insert with an existing code
        // overwrite that row instead of failing: inserting code 5 twice leaves one row holding the
        // second entry's values.
        return "INSERT OR REPLACE INTO `UserModel`(`code`,`Medicationname`,`Medicationdoseform`,`Medicationdose`,`MedicationStartDate`,`MedicationActiveInactive`,`MedicationUserValue`,`MedicationUserUnit`,`MedicationUserDoseQuantity`,`MedicationEndDate`,`MedicationTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        // Positions follow the column list in createQuery: 1 is code, and 2 to 11 are the text
        // fields in the same order. Each text field maps Java null to SQL NULL. Adding or
        // reordering a column means changing this query, this bind, the update bind and the cursor
        // reads together.
        stmt.bindLong(1, value.code);
        if (value.Medicationname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Medicationname);
        }
        if (value.Medicationdoseform == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Medicationdoseform);
        }
        if (value.Medicationdose == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Medicationdose);
        }
        if (value.MedicationStartDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.MedicationStartDate);
        }
        if (value.MedicationActiveInactive == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.MedicationActiveInactive);
        }
        if (value.MedicationUserValue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.MedicationUserValue);
        }
        if (value.MedicationUserUnit == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.MedicationUserUnit);
        }
        if (value.MedicationUserDoseQuantity == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.MedicationUserDoseQuantity);
        }
        if (value.MedicationEndDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.MedicationEndDate);
        }
        if (value.MedicationTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.MedicationTime);
        }
      }
    };
    this.__deletionAdapterOfUserModel = new EntityDeletionOrUpdateAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // Only code identifies the row; the other fields of the passed object are ignored, and a
        // code matching no row deletes nothing.
        return "DELETE FROM `UserModel` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        stmt.bindLong(1, value.code);
      }
    };
    this.__updateAdapterOfUserModel = new EntityDeletionOrUpdateAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // skipping the row, and updateMedication's transaction then rolls back.
        return "UPDATE OR ABORT `UserModel` SET `code` = ?,`Medicationname` = ?,`Medicationdoseform` = ?,`Medicationdose` = ?,`MedicationStartDate` = ?,`MedicationActiveInactive` = ?,`MedicationUserValue` = ?,`MedicationUserUnit` = ?,`MedicationUserDoseQuantity` = ?,`MedicationEndDate` = ?,`MedicationTime` = ? WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        stmt.bindLong(1, value.code);
        if (value.Medicationname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Medicationname);
        }
        if (value.Medicationdoseform == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Medicationdoseform);
        }
        if (value.Medicationdose == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Medicationdose);
        }
        if (value.MedicationStartDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.MedicationStartDate);
        }
        if (value.MedicationActiveInactive == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.MedicationActiveInactive);
        }
        if (value.MedicationUserValue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.MedicationUserValue);
        }
        if (value.MedicationUserUnit == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.MedicationUserUnit);
        }
        if (value.MedicationUserDoseQuantity == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.MedicationUserDoseQuantity);
        }
        if (value.MedicationEndDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.MedicationEndDate);
        }
        if (value.MedicationTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.MedicationTime);
        }
        // Placeholder 12 is the WHERE key and repeats value.code, so the row is found by its
        // current code and code is rewritten to the same value, never moved to a new key.
        stmt.bindLong(12, value.code);
      }
    };
  }

  @Override
  public void addMedication(UserModel userModel) {
    // setTransactionSuccessful is reached only if insert returns normally. endTransaction in
    // finally then commits, or rolls back when an exception skipped that call, and the exception
    // still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserModel.insert(userModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMedication(UserModel userModel) {
    __db.beginTransaction();
    try {
      // Same begin, mark and end pattern as addMedication; handle reports how many rows matched,
      // but the count is discarded here, so a missing row gives no sign to the caller.
      __deletionAdapterOfUserModel.handle(userModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMedication(UserModel userModel) {
    __db.beginTransaction();
    try {
      // Same transaction pattern; an abort from OR ABORT skips setTransactionSuccessful, so
      // nothing of the update is kept.
      __updateAdapterOfUserModel.handle(userModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserModel> getMedication() {
    final String _sql = "SELECT * FROM UserModel";
    // The second argument is the number of bind arguments, and this query has none. The statement
    // is taken from a shared pool and must be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column, which skips the loop but still runs the finally block.
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfMedicationname = _cursor.getColumnIndexOrThrow("Medicationname");
      final int _cursorIndexOfMedicationdoseform = _cursor.getColumnIndexOrThrow("Medicationdoseform");
      final int _cursorIndexOfMedicationdose = _cursor.getColumnIndexOrThrow("Medicationdose");
      final int _cursorIndexOfMedicationStartDate = _cursor.getColumnIndexOrThrow("MedicationStartDate");
      final int _cursorIndexOfMedicationActiveInactive = _cursor.getColumnIndexOrThrow("MedicationActiveInactive");
      final int _cursorIndexOfMedicationUserValue = _cursor.getColumnIndexOrThrow("MedicationUserValue");
      final int _cursorIndexOfMedicationUserUnit = _cursor.getColumnIndexOrThrow("MedicationUserUnit");
      final int _cursorIndexOfMedicationUserDoseQuantity = _cursor.getColumnIndexOrThrow("MedicationUserDoseQuantity");
      final int _cursorIndexOfMedicationEndDate = _cursor.getColumnIndexOrThrow("MedicationEndDate");
      final int _cursorIndexOfMedicationTime = _cursor.getColumnIndexOrThrow("MedicationTime");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<UserModel> _result = new ArrayList<UserModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserModel _item;
        final int _tmpCode;
        // code is read as an int. The text columns come back as null where the stored value is
        // NULL, so nulls written by the binds return unchanged.
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpMedicationname;
        _tmpMedicationname = _cursor.getString(_cursorIndexOfMedicationname);
        final String _tmpMedicationdoseform;
        _tmpMedicationdoseform = _cursor.getString(_cursorIndexOfMedicationdoseform);
        final String _tmpMedicationdose;
        _tmpMedicationdose = _cursor.getString(_cursorIndexOfMedicationdose);
        final String _tmpMedicationStartDate;
        _tmpMedicationStartDate = _cursor.getString(_cursorIndexOfMedicationStartDate);
        final String _tmpMedicationActiveInactive;
        _tmpMedicationActiveInactive = _cursor.getString(_cursorIndexOfMedicationActiveInactive);
        final String _tmpMedicationUserValue;
        _tmpMedicationUserValue = _cursor.getString(_cursorIndexOfMedicationUserValue);
        final String _tmpMedicationUserUnit;
        _tmpMedicationUserUnit = _cursor.getString(_cursorIndexOfMedicationUserUnit);
        final String _tmpMedicationUserDoseQuantity;
        _tmpMedicationUserDoseQuantity = _cursor.getString(_cursorIndexOfMedicationUserDoseQuantity);
        final String _tmpMedicationEndDate;
        _tmpMedicationEndDate = _cursor.getString(_cursorIndexOfMedicationEndDate);
        final String _tmpMedicationTime;
        _tmpMedicationTime = _cursor.getString(_cursorIndexOfMedicationTime);
        // Argument order must match the column order here. Every argument after the first is a
        // String, so swapping two would compile and quietly put values in the wrong fields.
        _item = new UserModel(_tmpCode,_tmpMedicationname,_tmpMedicationdoseform,_tmpMedicationdose,_tmpMedicationStartDate,_tmpMedicationActiveInactive,_tmpMedicationUserValue,_tmpMedicationUserUnit,_tmpMedicationUserDoseQuantity,_tmpMedicationEndDate,_tmpMedicationTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
