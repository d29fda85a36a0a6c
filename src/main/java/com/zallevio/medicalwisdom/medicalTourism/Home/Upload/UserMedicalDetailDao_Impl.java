/*
 * Carries out UserMedicalDetailDao against the RoomDatabase given to the constructor; FullImage
 * deletes rows through it. The insert and delete use statements prepared once in the constructor,
 * and each runs in its own transaction. The read runs a plain SELECT over all rows and builds one
 * UserMedicalDetailModel per row from imageid, imagetype, imagedate and image.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Upload;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UserMedicalDetailDao_Impl implements UserMedicalDetailDao {
  /**
   * The single database behind both adapters and the read.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserMedicalDetailModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserMedicalDetailModel;

  public UserMedicalDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserMedicalDetailModel = new EntityInsertionAdapter<UserMedicalDetailModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when imageid is 0, so a new model built with id 0 does not land
        // on key 0. Where imageid is the table's integer primary key, SQLite then assigns the next
        // rowid. A non-zero id instead replaces the row that has that id.
        return "INSERT OR REPLACE INTO `UserMedicalDetailModel`(`imageid`,`imagetype`,`imagedate`,`image`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMedicalDetailModel value) {
        // imageid is always bound, even when it is 0, and nullif decides its stored value; the
        // three strings bind NULL when null.
        stmt.bindLong(1, value.imageid);
        if (value.imagetype == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.imagetype);
        }
        if (value.imagedate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imagedate);
        }
        if (value.image == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image);
        }
      }
    };
    // Matches on imageid only; an id with no matching row removes nothing and raises no error.
    this.__deletionAdapterOfUserMedicalDetailModel = new EntityDeletionOrUpdateAdapter<UserMedicalDetailModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserMedicalDetailModel` WHERE `imageid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMedicalDetailModel value) {
        stmt.bindLong(1, value.imageid);
      }
    };
  }

  @Override
  public void addusermedicaldetail(UserMedicalDetailModel userMedicalDetailModel) {
    // If the insert throws, setTransactionSuccessful is never reached, so endTransaction rolls
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMedicalDetailModel.insert(userMedicalDetailModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteusermedicaldetail(UserMedicalDetailModel userMedicalDetailModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserMedicalDetailModel.handle(userMedicalDetailModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserMedicalDetailModel> getusermedicaldetail() {
    final String _sql = "SELECT * FROM UserMedicalDetailModel";
    // A pooled holder with zero arguments, released in finally once the rows are mapped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfImageid = _cursor.getColumnIndexOrThrow("imageid");
      final int _cursorIndexOfImagetype = _cursor.getColumnIndexOrThrow("imagetype");
      final int _cursorIndexOfImagedate = _cursor.getColumnIndexOrThrow("imagedate");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      // Presized to the row count, so an empty table returns an empty list.
      final List<UserMedicalDetailModel> _result = new ArrayList<UserMedicalDetailModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMedicalDetailModel _item;
        final int _tmpImageid;
        // A NULL imageid reads as 0, and NULL text comes back as a null String.
        _tmpImageid = _cursor.getInt(_cursorIndexOfImageid);
        final String _tmpImagetype;
        _tmpImagetype = _cursor.getString(_cursorIndexOfImagetype);
        final String _tmpImagedate;
        _tmpImagedate = _cursor.getString(_cursorIndexOfImagedate);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item = new UserMedicalDetailModel(_tmpImageid,_tmpImagetype,_tmpImagedate,_tmpImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping finishes or throws, so the cursor and the pooled statement are always
      // given back.
      _cursor.close();
      _statement.release();
    }
  }
}
