/*
 * Separate Room database in the file "symptoms_recent_db" that stores SymptomFavModel rows as the
 * recent-symptoms list and hands out one lazily built instance per process with its
 * Symptoms_recent_Dao.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {SymptomFavModel.class}, version = 1, exportSchema = false)
public abstract class SymptomRecentDatabase extends RoomDatabase {
    private static SymptomRecentDatabase INSTANCE;
    public static SymptomRecentDatabase getDatabase(final Context context)
    {
        if(INSTANCE==null)
        {
            // A file name different from the favorites database keeps the two lists apart, even
            // though both use the same entity and table name. Main-thread queries are allowed so
            // the adapter's tap handler can write here directly.
            INSTANCE= Room.databaseBuilder(context.getApplicationContext(),SymptomRecentDatabase.class,"symptoms_recent_db").allowMainThreadQueries().build();
        }
        return INSTANCE;
    }

    public abstract Symptoms_recent_Dao symptomrecentDao();
}
