package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The local medication reminders. Version 1 has no migrations.
 */
@Database(entities = {UserModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserModelDao userDao();

    private static AppDatabase INSTANCE;

    // One instance per process, built from the application context, with main-thread queries
    // allowed.
    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "medication_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
