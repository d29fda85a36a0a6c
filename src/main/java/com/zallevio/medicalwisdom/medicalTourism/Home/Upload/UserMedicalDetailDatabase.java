/*
 * Holds one Room database file, usermedicaldetail_db, with the UserMedicalDetailModel table at
 * schema version 1, and hands out its DAO. getDatabase builds it on the first call and returns the
 * same object afterwards. allowMainThreadQueries lets FullImage run its delete on the UI thread.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Upload;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {UserMedicalDetailModel.class}, version = 1, exportSchema = false)
public abstract class UserMedicalDetailDatabase extends RoomDatabase {
    public abstract UserMedicalDetailDao userMedicalDetailDao();

    private static UserMedicalDetailDatabase INSTANCE;

    public static UserMedicalDetailDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), UserMedicalDetailDatabase.class, "usermedicaldetail_db").allowMainThreadQueries().build();
        }
        return INSTANCE;
    }
}
