/*
 * Room access for favourite symptoms stored as SymptomFavModel rows. Callers can read every row,
 * insert a row (replacing any row with the same primary key) or delete a given row.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface Symptoms_fav_Dao {

    @Query("SELECT * FROM SymptomFavModel")
    List<SymptomFavModel> getsymptomFav();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addfavSymptom(SymptomFavModel symptom);


    @Delete
    public void deletefavSymptom(SymptomFavModel symptom);
}
