/*
 * Declares the Room operations on the UserMedicalDetailModel table. add replaces a row with the
 * same key, get returns all rows, and delete removes the row matched by the entity's key.
 * UserMedicalDetailDao_Impl carries them out.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Upload;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface UserMedicalDetailDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void addusermedicaldetail(UserMedicalDetailModel userMedicalDetailModel);

    @Query("SELECT * FROM UserMedicalDetailModel")
    public List<UserMedicalDetailModel> getusermedicaldetail();

    @Delete
    public void deleteusermedicaldetail(UserMedicalDetailModel userMedicalDetailModel);
}
