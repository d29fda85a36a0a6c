/*
 * Room database that holds SymptomFavModel rows in the file "symptoms_fav_db" and exposes one
 * lazily built instance per process together with its Symptoms_fav_Dao.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {SymptomFavModel.class}, version = 1, exportSchema = false)
public abstract class SymptomFavDatabase extends RoomDatabase {
    private static  SymptomFavDatabase INSTANCE;
    public static SymptomFavDatabase getDatabase(final Context context)
    {
        if(INSTANCE==null)
        {
            // The application context keeps the singleton from holding on to an Activity, and
            // allowMainThreadQueries lets the adapter's handlers run queries on the UI thread.
            INSTANCE= Room.databaseBuilder(context.getApplicationContext(),SymptomFavDatabase.class,"symptoms_fav_db").allowMainThreadQueries().build();
        }
        return INSTANCE;
    }

    public abstract Symptoms_fav_Dao symptomfavDao();
}
