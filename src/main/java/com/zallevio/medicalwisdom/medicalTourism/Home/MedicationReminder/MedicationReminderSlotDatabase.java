/*
 * Declares the Room database that holds the slot table at schema version 1 and hands out one
 * shared instance.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {MedicationReminderSlotModel.class}, version = 1, exportSchema = false)
public abstract class MedicationReminderSlotDatabase extends RoomDatabase {

    public abstract MedicationReminderSlotDao medicationReminderSlotDao();

    private static MedicationReminderSlotDatabase INSTANCE;

    // Builds the database on the first call, using the application context so the stored instance
    // does not keep an Activity alive. allowMainThreadQueries lets DAO calls run on the UI thread
    // without Room throwing. Later calls return the same instance and ignore their context.
    public static MedicationReminderSlotDatabase getDatabase(final Context context)
    {
        if(INSTANCE == null){
            INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(), MedicationReminderSlotDatabase.class, "medicationreminderslot_db")
                            .allowMainThreadQueries()
                            .build();
        }
        return INSTANCE;
    }
}
