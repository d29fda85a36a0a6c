/*
 * Keeps favourite symptoms in the SymptomFavModel table of the RoomDatabase passed to the
 * constructor. It uses two prepared statements built once per instance, plus a fresh SELECT for
 * each read. addfavSymptom and deletefavSymptom each run one statement inside its own transaction,
 * so a failed bind or write rolls back. getsymptomFav turns every row into a new SymptomFavModel.
 * The insert keys on symid and replaces any row with the same id; the delete matches on symid
 * alone.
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

public class Symptoms_fav_Dao_Impl implements Symptoms_fav_Dao {
  /**
   * The one database that both adapters and the query method work on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSymptomFavModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSymptomFavModel;

  public Symptoms_fav_Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the INSERT once and reuses it; for each call, bind fills the five placeholders in
    // column order.
    this.__insertionAdapterOfSymptomFavModel = new EntityInsertionAdapter<SymptomFavModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SymptomFavModel`(`symid`,`symptom_organization_name`,`symptom_title`,`symptom_concatinated_group_name`,`symptomFullSummary`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SymptomFavModel value) {
        // Placeholders are 1-based. symid is an int widened to long, so 42 goes in as 42L. Each
        // string is bound, or set with bindNull when null, because bindString rejects null.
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
    // Only symid is bound, so a model whose other fields differ from the stored row still deletes
    // it. A symid with no matching row deletes nothing and raises no error.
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
  public void addfavSymptom(SymptomFavModel symptomFavModel) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back; the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSymptomFavModel.insert(symptomFavModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletefavSymptom(SymptomFavModel symptomFavModel) {
    __db.beginTransaction();
    try {
      // handle binds this model's symid and runs the DELETE once.
      __deletionAdapterOfSymptomFavModel.handle(symptomFavModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SymptomFavModel> getsymptomFav() {
    final String _sql = "SELECT * FROM SymptomFavModel";
    // Takes a pooled query holder with zero arguments; it has to be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfSymid = _cursor.getColumnIndexOrThrow("symid");
      final int _cursorIndexOfSymptomOrganizationName = _cursor.getColumnIndexOrThrow("symptom_organization_name");
      final int _cursorIndexOfSymptomTitle = _cursor.getColumnIndexOrThrow("symptom_title");
      final int _cursorIndexOfSymptomConcatinatedGroupName = _cursor.getColumnIndexOrThrow("symptom_concatinated_group_name");
      final int _cursorIndexOfSymptomFullSummary = _cursor.getColumnIndexOrThrow("symptomFullSummary");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<SymptomFavModel> _result = new ArrayList<SymptomFavModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SymptomFavModel _item;
        final int _tmpSymid;
        // A NULL symid reads as 0, and NULL text columns come back as null Strings passed straight
        // to the constructor.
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
      // Runs on both return and exception, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }
}
