/*
 * Room data access for UserModel rows: insert, read all, update and delete, with update and delete
 * matching rows by the code primary key.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface UserModelDao {
    /**
     * REPLACE removes an existing row with the same code before inserting.
     */
    @Insert(onConflict = REPLACE)
    void addMedication(UserModel userModel);

    @Query("SELECT * FROM UserModel")
    List<UserModel> getMedication();

    @Update
    void updateMedication(UserModel userModel);

    @Delete
    void deleteMedication(UserModel userModel);


}
