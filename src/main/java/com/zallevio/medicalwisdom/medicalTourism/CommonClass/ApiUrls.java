/*
 * Holds the service endpoint addresses as strings, each built by joining a base address with a
 * path. The three base addresses can be overridden by JVM system properties of the same name and
 * otherwise fall back to built-in defaults. Field initializers run in declaration order, so each
 * derived URL is fixed when an ApiUrls is constructed. Changing a base field afterwards does not
 * update the URLs built from it.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

public class ApiUrls {
    public String BaseUrl = System.getProperty("BaseUrl", "http://legacy-service.example/webservice/code/index.php?");
    public String BaseUrl2 = System.getProperty("BaseUrl2", "https://prod-api.example:5100/");
    public String login = BaseUrl2 + "login";
    public String logout = BaseUrl2 + "logout";

    /**
     * BaseUrl ends in a query mark, so each of these paths lands after it in the final string, as
     * in index.php?/symptoms/searchSymtoms/.
     */
    public String symptomSearchUrl = BaseUrl + "/symptoms/searchSymtoms/";
    public String medication_reminder_insert = BaseUrl + "/medication_reminder/medication_reminder_insert/";
    public String updateRepeating_day = BaseUrl + "/medication_reminder/updateRepeating_day/";
    public String updateSpecific_time = BaseUrl + "/medication_reminder/updateSpecific_time/";
    public String updateStartDateTime = BaseUrl + "/medication_reminder/updateStartDateTime/";
    public String updateMedReminderForEveryXhours = BaseUrl + "/medication_reminder/updateMedReminderForEveryXhours/";

    public String edit_reminder_time_slot = BaseUrl2 + "medicationReminderSlot";
    /**
     * URLs ending in "=" expect the caller to append the id value, for example the reminder id 42
     * giving ...medicationReminder?reminderId=42.
     */
    public String delete_medication_reminder = BaseUrl2 + "medicationReminder?reminderId=";
    public String delete_reminder_time_slot = BaseUrl2 + "medicationReminderSlot?slotId=";
    public String get_reminder_time_slot_on_reminderid = BaseUrl2 + "medicationReminderSlot?reminderId=";
    public String add_medication_reminder_time_slot = BaseUrl2 + "medicationReminderSlot";
    public String show_medication_reminder = BaseUrl2 + "medicationReminder?patientId=";
    public String create_medication_reminder = BaseUrl2 + "medicationReminder";
    public String zallevioUrl = "http://company.example/";
    public String medicalwisdomurl = "http://product.example/";
    public String UserImage_Download = "http://prod-api.example/clinic/api/file/";
    public String MedTourbaseUrl = System.getProperty("MedTourbaseUrl", "https://travel-care-api.example/");
    public String MedTourloginUrl = MedTourbaseUrl + "api-auth-token/";
    public String MedToursignupUrl = MedTourbaseUrl + "signup/";
    public String MedTourNearbyHospitalUrl = MedTourbaseUrl + "medicalTourism/api/hospital";

    public String MedTourlogoutUrl = MedTourbaseUrl + "logout/";


}
