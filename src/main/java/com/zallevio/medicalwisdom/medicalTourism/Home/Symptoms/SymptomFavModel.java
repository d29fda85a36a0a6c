/*
 * Room entity for one saved symptom: a caller-chosen integer key plus four nullable text fields,
 * stored in a table named after the class. SymptomFavDatabase and SymptomRecentDatabase both use
 * it, so the favorite and recent tables share this layout.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class SymptomFavModel {

    @PrimaryKey
    public int symid;
    public String getSymptom_organization_name() {
        return symptom_organization_name;
    }
    public void setSymptom_organization_name(String symptom_organization_name) {
        this.symptom_organization_name = symptom_organization_name;
    }
    public String getSymptom_title() {
        return symptom_title;
    }

    public void setSymptom_title(String symptom_title) {
        this.symptom_title = symptom_title;
    }

    public int getSymid() {
        return symid;
    }

    public void setSymid(int symid) {
        this.symid = symid;
    }
    public String getSymptom_concatinated_group_name() {
        return symptom_concatinated_group_name;
    }

    public void setSymptom_concatinated_group_name(String symptom_concatinated_group_name) {
        this.symptom_concatinated_group_name = symptom_concatinated_group_name;
    }

    public String getSymptomFullSummary() {
        return symptomFullSummary;
    }

    public void setSymptomFullSummary(String symptomFullSummary) {
        this.symptomFullSummary = symptomFullSummary;
    }

    /**
     * Public fields with matching getters and setters; the adapter fills them through the setters.
     */
    public String symptom_organization_name;
    public String symptom_title;
    public String symptom_concatinated_group_name;
    public String symptomFullSummary;

    /**
     * Room matches these parameters to fields by name, so their order does not affect reading
     * rows. Callers that pass arguments by position must follow symid, organization, title, group,
     * summary.
     */
    public SymptomFavModel(int symid, String symptom_organization_name, String symptom_title, String symptom_concatinated_group_name, String symptomFullSummary) {
        this.symid = symid;
        this.symptom_organization_name = symptom_organization_name;
        this.symptom_title = symptom_title;
        this.symptom_concatinated_group_name = symptom_concatinated_group_name;
        this.symptomFullSummary = symptomFullSummary;
    }
}
