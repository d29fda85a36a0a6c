package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Reads and writes a SymptomFavModel table like Symptoms_fav_Dao, but in SymptomRecentDatabase's own
 * file, so recent and favourite entries do not share rows.
 */
@Dao
public interface Symptoms_recent_Dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void addrecentSymptom(SymptomFavModel symptomFavModel);

    @Delete
    public void deleterecentSymptom(SymptomFavModel symptomFavModel);

    @Query("SELECT * FROM SymptomFavModel")
    public List<SymptomFavModel> getsymptomRecent();
}
