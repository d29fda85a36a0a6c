/*
 * Backs Symptoms_recent_Dao with the same row mapping used for favourites. addrecentSymptom
 * upserts by symid, deleterecentSymptom removes by symid, and getsymptomRecent reads every row
 * into SymptomFavModel objects. Rows come back in no set order, since the SELECT has no ORDER BY.
 * Each write method runs in its own transaction on __db, and the statements prepared in the
 * constructor are reused across calls.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Same table and statements as Symptoms_fav_Dao_Impl, run on the SymptomRecentDatabase passed in,
 * whose file ("symptoms_recent_db") is not the favourites' one. A row written here is not returned
 * by getsymptomFav.
 */
public class Symptoms_recent_Dao_Impl implements Symptoms_recent_Dao {
  /**
   * The recent-symptom database that every statement and query of this instance runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSymptomFavModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSymptomFavModel;

  public Symptoms_recent_Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: writing a model whose symid is already stored overwrites that whole row
    // instead of failing on the key.
    this.__insertionAdapterOfSymptomFavModel = new EntityInsertionAdapter<SymptomFavModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SymptomFavModel`(`symid`,`symptom_organization_name`,`symptom_title`,`symptom_concatinated_group_name`,`symptomFullSummary`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SymptomFavModel value) {
        // Binds symid first, then the four strings in the order of the column list. Any null
        // string becomes SQL NULL rather than being passed to bindString.
        stmt.bindLong(1, value.symid);
        if (value.symptom_organization_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.symptom_organization_name);
        }
        if (value.symptom_title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symptom_title);
        }
        if (value.symptom_concatinated_group_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.symptom_concatinated_group_name);
        }
        if (value.symptomFullSummary == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.symptomFullSummary);
        }
      }
    };
    // The DELETE reads nothing from the model except symid.
    this.__deletionAdapterOfSymptomFavModel = new EntityDeletionOrUpdateAdapter<SymptomFavModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SymptomFavModel` WHERE `symid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SymptomFavModel value) {
        stmt.bindLong(1, value.symid);
      }
    };
  }

  @Override
  public void addrecentSymptom(SymptomFavModel symptomFavModel) {
    // Begin, mark successful, end: if the insert throws, the mark is never set and endTransaction
    // discards the write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSymptomFavModel.insert(symptomFavModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleterecentSymptom(SymptomFavModel symptomFavModel) {
    __db.beginTransaction();
    try {
      // Deleting an entry that is not in this table is a no-op.
      __deletionAdapterOfSymptomFavModel.handle(symptomFavModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SymptomFavModel> getsymptomRecent() {
    final String _sql = "SELECT * FROM SymptomFavModel";
    // Acquired from a shared pool with no bind arguments, and returned to it in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looked up by name, so the mapping still holds if the table's column order differs; an
      // absent column throws before any row is read.
      final int _cursorIndexOfSymid = _cursor.getColumnIndexOrThrow("symid");
      final int _cursorIndexOfSymptomOrganizationName = _cursor.getColumnIndexOrThrow("symptom_organization_name");
      final int _cursorIndexOfSymptomTitle = _cursor.getColumnIndexOrThrow("symptom_title");
      final int _cursorIndexOfSymptomConcatinatedGroupName = _cursor.getColumnIndexOrThrow("symptom_concatinated_group_name");
      final int _cursorIndexOfSymptomFullSummary = _cursor.getColumnIndexOrThrow("symptomFullSummary");
      // Presized to the cursor's count, so zero rows give an empty, non-null list.
      final List<SymptomFavModel> _result = new ArrayList<SymptomFavModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SymptomFavModel _item;
        final int _tmpSymid;
        // getInt gives 0 for a NULL symid; getString gives null for NULL text.
        _tmpSymid = _cursor.getInt(_cursorIndexOfSymid);
        final String _tmpSymptom_organization_name;
        _tmpSymptom_organization_name = _cursor.getString(_cursorIndexOfSymptomOrganizationName);
        final String _tmpSymptom_title;
        _tmpSymptom_title = _cursor.getString(_cursorIndexOfSymptomTitle);
        final String _tmpSymptom_concatinated_group_name;
        _tmpSymptom_concatinated_group_name = _cursor.getString(_cursorIndexOfSymptomConcatinatedGroupName);
        final String _tmpSymptomFullSummary;
        _tmpSymptomFullSummary = _cursor.getString(_cursorIndexOfSymptomFullSummary);
        _item = new SymptomFavModel(_tmpSymid,_tmpSymptom_organization_name,_tmpSymptom_title,_tmpSymptom_concatinated_group_name,_tmpSymptomFullSummary);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes and the query returns to the pool whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
