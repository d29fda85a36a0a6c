package com.zallevio.medicalwisdom.medicalTourism.Home.Upload;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for one uploaded medical document: its type (an R.string id as text), its date and
 * the image as Base64 text.
 */
@Entity
public class UserMedicalDetailModel {
    @PrimaryKey(autoGenerate = true)
    public int imageid;
    public String imagetype;
    public String imagedate;
    public String image;

    public UserMedicalDetailModel(int imageid, String imagetype, String imagedate, String image) {
        this.imageid = imageid;
        this.imagetype = imagetype;
        this.imagedate = imagedate;
        this.image = image;
    }
}
