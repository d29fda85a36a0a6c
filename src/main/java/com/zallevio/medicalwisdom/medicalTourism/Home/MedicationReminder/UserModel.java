/*
 * Room entity holding one saved medication reminder as a row with an int key and ten text columns.
 * SpecificTimeRemindersForMedication builds it from shared preferences plus the server's nid and
 * inserts it through UserModelDao. Fields are public and also have getters and setters, and the
 * constructor's parameter names match the fields.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class UserModel {

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMedicationname() {
        return Medicationname;
    }

    public void setMedicationname(String medicationname) {
        Medicationname = medicationname;
    }

    public String getMedicationdoseform() {
        return Medicationdoseform;
    }

    public void setMedicationdoseform(String medicationdoseform) {
        Medicationdoseform = medicationdoseform;
    }

    public String getMedicationdose() {
        return Medicationdose;
    }

    public void setMedicationdose(String medicationdose) {
        Medicationdose = medicationdose;
    }

    public String getMedicationStartDate() {
        return MedicationStartDate;
    }

    public void setMedicationStartDate(String medicationStartDate) {
        MedicationStartDate = medicationStartDate;
    }

    public String getMedicationActiveInactive() {
        return MedicationActiveInactive;
    }

    public void setMedicationActiveInactive(String medicationActiveInactive) {
        MedicationActiveInactive = medicationActiveInactive;
    }

    public String getMedicationUserValue() {
        return MedicationUserValue;
    }

    public void setMedicationUserValue(String medicationUserValue) {
        MedicationUserValue = medicationUserValue;
    }

    public String getMedicationUserUnit() {
        return MedicationUserUnit;
    }

    public void setMedicationUserUnit(String medicationUserUnit) {
        MedicationUserUnit = medicationUserUnit;
    }

    public String getMedicationUserDoseQuantity() {
        return MedicationUserDoseQuantity;
    }

    public void setMedicationUserDoseQuantity(String medicationUserDoseQuantity) {
        MedicationUserDoseQuantity = medicationUserDoseQuantity;
    }

    public String getMedicationEndDate() {
        return MedicationEndDate;
    }

    public void setMedicationEndDate(String medicationEndDate) {
        MedicationEndDate = medicationEndDate;
    }

    public String getMedicationTime() {
        return MedicationTime;
    }

    public void setMedicationTime(String medicationTime) {
        MedicationTime = medicationTime;
    }

    /**
     * autoGenerate assigns a key only when code is 0 on insert; a non-zero code, such as the
     * server nid set by the reminder screen, is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    public int code;
    public String Medicationname;
    /**
     * In the shown flow this holds the dose-form preference as stored, the decimal text of a
     * string resource id rather than display text.
     */
    public String Medicationdoseform;
    public String Medicationdose;
    public String MedicationStartDate;
    public String MedicationActiveInactive;
    /**
     * Receives the frequency preference as stored, a resource id in text form, not the hour count
     * sent to the server.
     */
    public String MedicationUserValue;
    public String MedicationUserUnit;
    public String MedicationUserDoseQuantity;
    public String MedicationEndDate;
    /**
     * Start time as "HH:mm" from the reminder screen.
     */
    public String MedicationTime;


    /**
     * Room can build rows read from the table through this constructor, matching each parameter to
     * the column of the same name.
     */
    public UserModel(int code, String Medicationname, String Medicationdoseform, String Medicationdose, String MedicationStartDate, String MedicationActiveInactive, String MedicationUserValue, String MedicationUserUnit, String MedicationUserDoseQuantity, String MedicationEndDate, String MedicationTime) {
        this.code = code;
        this.Medicationname = Medicationname;
        this.Medicationdoseform = Medicationdoseform;
        this.Medicationdose = Medicationdose;
        this.MedicationStartDate = MedicationStartDate;
        this.MedicationActiveInactive = MedicationActiveInactive;
        this.MedicationUserValue = MedicationUserValue;
        this.MedicationUserUnit = MedicationUserUnit;
        this.MedicationUserDoseQuantity = MedicationUserDoseQuantity;
        this.MedicationEndDate = MedicationEndDate;
        this.MedicationTime = MedicationTime;
    }




}
