/*
 * Declares the Room operations on the MedicationReminderSlotModel table: insert-or-replace, delete
 * and update matched by primary key, and a read of every row.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface MedicationReminderSlotDao {

    /**
     * A model whose pkey matches a stored row replaces that row. A pkey of 0 inserts a new row
     * with a generated key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMedicationRemSlot(MedicationReminderSlotModel medicationreminderslotModel);

    @Delete
    void deleteMedicationRemSlot(MedicationReminderSlotModel medicationreminderslotModel);

    @Update
    void updateMedicationRemSlot(MedicationReminderSlotModel medicationreminderslotModel);

    @Query("SELECT * FROM MedicationReminderSlotModel")
    List<MedicationReminderSlotModel> getMedicationRemSlot();

}
