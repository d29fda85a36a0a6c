package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class MedicationReminderSlotModel {

    /**
     * pkey stays 0 on new objects. The insert SQL turns 0 into NULL so SQLite picks the key, and
     * the read path sets the stored key through setPkey.
     */
    @PrimaryKey(autoGenerate = true)
    int pkey;
    @ColumnInfo(name = "ReminderId")
    public int reminderId;
    @ColumnInfo(name = "Timeslot")
    public String timeslot;
    @ColumnInfo(name = "BroadcastId")
    public int broadcastId;

    public int getPkey() {
        return pkey;
    }

    public void setPkey(int pkey) {
        this.pkey = pkey;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }


    /**
     * This is the only constructor, and the DAO's read path also uses it. pkey is not a parameter,
     * so a newly built model has key 0 and is inserted as a new row.
     */
    public MedicationReminderSlotModel(int reminderId, String timeslot, int broadcastid) {
        this.reminderId=reminderId;
        this.timeslot=timeslot;
        this.broadcastId=broadcastid;
    }
}
