/*
 * Keeps small app values in one Android SharedPreferences file: login and signup profile fields,
 * flags, symptom and prescription selections, image details, medication settings, location,
 * language and a token. The constructor opens the file and creates one editor that every setter
 * reuses; each setter stages its change and commits at once, so the value is saved before the
 * setter returns. Getters read straight from the preferences object and return null for a key
 * never written, except isFirstTimeLaunch, which defaults to true. No state is kept beyond the
 * file itself, and calls need no order beyond building the object with a context.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceClass
{
    // Shared preferences file name
    private static final String PREF_NAME = "AndroidHivePref";

    /**
     * Key for the first-launch flag, the one entry in this file written with putBoolean rather
     * than putString; setFirstTimeLaunch writes it and isFirstTimeLaunch reads it.
     */
    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    /**
     * Mode passed to getSharedPreferences; 0 is the value of Context.MODE_PRIVATE. It is an
     * instance field but is read once, in the constructor, so changing it afterwards has no effect
     * on an existing object.
     */
    int PRIVATE_MODE = 0;
    /**
     * Key read by getUserLoginType; it differs from KEY_SET_LOGIN_TYPE, so setLoginType and
     * setUserLoginType store two independent values, and writing one leaves the other as it was.
     */
    public static final String SET_USER_LOGIN_TYPE = "SET_USER_LOGIN_TYPE";


    /**
     * Keys ending in _SIGNUP and _LOGIN hold parallel copies of profile fields; writing a signup
     * value does not touch the matching login value, so code that needs both must set both.
     */
    public static final String KEY_EMAIL_SIGNUP = "KEY_EMAIL_SIGNUP";
    public static final String KEY_PHONE_NO_SIGNUP = "KEY_PHONE_NO_SIGNUP";

    public static final String KEY_SET_LOGIN_TYPE = "KEY_SET_LOGIN_TYPE";
    /**
     * The stored key string is LOGIN_ID, not the constant's name. Key strings are what end up in
     * the file, so changing any value in this list leaves data saved under the old string
     * unreachable.
     */
    public static final String KEY_SET_LOGIN_ID = "LOGIN_ID";
    public static final String KEY_SET_LOGIN_USER_NAME = "KEY_SET_LOGIN_USER_NAME";
    public static final String KEY_SET_SIGNUP_ID = "KEY_SET_SIGNUP_ID";

    public static final String KEY_PASSWORD_SIGNUP = "KEY_PASSWORD_SIGNUP";
    public static final String KEY_setRecordFullName_SIGNUP = "KEY_setRecordFullName_SIGNUP";
    public static final String KEY_setRecordFirstName_SIGNUP = "KEY_setRecordFirstName_SIGNUP";
    public static final String KEY_setRecordLastName_SIGNUP = "KEY_setRecordLastName_SIGNUP";
    public static final String KEY_setCurrentSessionGender_SIGNUP = "KEY_setCurrentSessionGender_SIGNUP";
    public static final String KEY_setCurrentSessionDOB_SIGNUP = "KEY_setCurrentSessionDOB_SIGNUP";
    public static final String KEY_setRecordFullName_LOGIN = "KEY_setRecordFullName_LOGIN";
    public static final String KEY_PHONE_NO_LOGIN = "KEY_PHONE_NO_LOGIN";
    public static final String KEY_EMAIL_LOGIN = "KEY_EMAIL_LOGIN";
    public static final String KEY_PASSWORD_LOGIN = "KEY_PASSWORD_LOGIN";
    public static final String KEY_setCurrentSessionGender_LOGIN = "KEY_setCurrentSessionGender_LOGIN";
    public static final String KEY_setCurrentSessionZip_LOGIN = "KEY_setCurrentSessionZip_LOGIN";
    public static final String KEY_setCurrentSessionDOB_LOGIN = "KEY_setCurrentSessionDOB_LOGIN";
    public static final String KEY_BLOOD_GROUP_LOGIN = "KEY_BLOOD_GROUP_LOGIN";
    public static final String KEY_PATIENT_ADDRESS_LOGIN = "KEY_PATIENT_ADDRESS_LOGIN";
    public static final String KEY_PATIENT_ADDRESS_STATE_LOGIN = "KEY_PATIENT_ADDRESS_STATE_LOGIN";
    // All Shared Preferences Keys
    public static final String KEY_IMAGE_BIT_MAP = "KEY_IMAGE_BIT_MAP";
    /**
     * The temporary image key is separate from KEY_IMAGE_BIT_MAP, so the two image values can be
     * held at the same time without overwriting each other.
     */
    public static final String KEY_TEMP_IMAGE_BIT_MAP = "KEY_TEMP_IMAGE_BIT_MAP";

    /**
     * Medication time is written by setMedicatonTime; putString on a key that already holds a
     * value replaces it.
     */
    public static final String KEY_MEDICATION_Time = "KEY_MEDICATION_Time";


    public static final String KEY_SYMPTOM_NAME = "KEY_SYMPTOM_NAME";
    public static final String KEY_Issue_NAME = "KEY_Issue_NAME";
    public static final String KEY_MEDICATION_NAME = "KEY_MEDICATION_NAME";
    public static final String KEY_DOCTOR_NOTE = "KEY_DOCTOR_NOTE";
    public static final String KEY_REFFERED_DOCTOR = "KEY_REFFERED_DOCTOR";
    public static final String KEY_TO_DO_NAME = "KEY_TO_DO_NAME";
    public static final String KEY_IMAGE_NAME = "KEY_IMAGE_NAME";
    public static final String KEY_IMAGE_LOCATION = "KEY_IMAGE_LOCATION";
    public static final String KEY_IMAGE_FILE_ID = "KEY_IMAGE_FILE_ID";
    /**
     * Flags in this class, such as user image, best practice, ePrescription and time slot, are
     * stored as Strings rather than booleans, so callers compare against whatever text they wrote,
     * and an unset flag reads back as null.
     */
    public static final String KEY_USER_IMAGE_FLAG = "KEY_USER_IMAGE_FLAG";
    public static final String KEY_SYMPTOM_NAME_SEARCH_TERM = "KEY_SYMPTOM_NAME_SEARCH_TERM";
    public static final String KEY_SYMPTOM_TITLE = "KEY_SYMPTOM_TITLE";
    public static final String KEY_SYMPTOM_TITLE_DETAILS = "KEY_SYMPTOM_TITLE_DETAILS";
    public static final String KEY_BEST_PRACTICE_FLAG = "KEY_BEST_PRACTICE_FLAG";
    public static final String KEY_ePrescription_FLAG = "KEY_ePrescription_FLAG";
    public static final String KEY_PRESCRIPTION_PATIENT_NAME = "KEY_PRESCRIPTION_PATIENT_NAME";
    public static final String KEY_VITAL_NAME = "KEY_VITAL_NAME";


    /**
     * Context used only to open the preferences file in the constructor; the reference stays held
     * for the life of this object.
     */
    Context _context;

    public static final String KEY_TIME_SLOT_FLAG = "KEY_TIME_SLOT_FLAG";
    /**
     * KEY_SET_MEDICATIONS_NAME is a different key from KEY_MEDICATION_NAME, so setMedicationName
     * and setmedicationname keep separate values even though their names differ only in letter
     * case.
     */
    public static final String KEY_SET_MEDICATIONS_NAME = "KEY_SET_MEDICATIONS_NAME";
    public static final String KEY_SET_MEDICATIONS_DOSES_VALUE = "KEY_SET_MEDICATIONS_DOSES_VALUE";
    /**
     * The list dose value and the single dose value use separate keys, so setting one leaves the
     * other unchanged.
     */
    public static final String KEY_SET_MEDICATIONS_LIST_DOSES_VALUE = "KEY_SET_MEDICATIONS_LIST_DOSES_VALUE";
    public static final String KEY_SET_MEDICATIONS_DOSES_FORM = "KEY_SET_MEDICATIONS_DOSES_FORM";

    /**
     * Medication detail keys; their setters store the caller's strings as given, so the format of
     * codes, frequencies and dates is decided entirely by the code that writes them.
     */
    public static final String KEY_SET_Medication_Coded_Value  = "KEY_SET_Medication_Coded_Value";
    public static final String KEY_SET_Medication_Frequency_Value  = "KEY_SET_Medication_Frequency_Value";
    public static final String KEY_SET_Medication_Frequency_Unit  = "KEY_SET_Medication_Frequency_Unit";
    public static final String KEY_SET_Medication_Start_date  = "KEY_SET_Medication_Start_date";
    public static final String KEY_SET_Medication_End_date  = "KEY_SET_Medication_End_date";
    public static final String KEY_SET_Medication_Active_Inactive  = "KEY_SET_Medication_Active_Inactive";

    /**
     * Coordinates are kept as Strings; nothing here parses or checks them, so a reader must parse
     * the text itself and handle null when no position was stored.
     */
    public static final String KEY_SET_CURRENT_LATITUDE  = "KEY_SET_CURRENT_LATITUDE";
    public static final String KEY_SET_CURRENT_LONGITUDE  = "KEY_SET_CURRENT_LONGITUDE";
    public static final String KEY_SET_CURRENT_LANGUAGE  = "KEY_SET_CURRENT_LANGUAGE";

    public static final String KEY_TOKEN  = "KEY_TOKEN";

    /**
     * Preferences handle opened once in the constructor. Android hands out one shared in-memory
     * instance per file name within a process, so a getter here also sees values committed through
     * another instance of this class.
     */
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Constructor
    public SharedPreferenceClass(Context context)
    {
        // Stores the context and then opens the file; a null context fails with a
        // NullPointerException on the next line, before any field is usable.
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor serves every setter. Each setter stages its change and commits straight away,
        // so no edits are left pending from one call to the next.
        editor = pref.edit();
    }

    /**
     * Stores the login user name. Android's editor treats putString with a null value as a
     * removal, so passing null clears the entry and getLoginUsername then returns null.
     */
    public void setLoginUsername(String data)
    {
        // The commit below writes synchronously and blocks the calling thread until the file is
        // saved; the boolean it returns is not passed back to the caller.
        editor.remove(KEY_SET_LOGIN_USER_NAME);
        editor.putString(KEY_SET_LOGIN_USER_NAME, data);

        // commit changes
        editor.commit();

    }

    /**
     * Returns null when no user name has been saved or when null was saved, so callers check for
     * null before using the value.
     */
    public String getLoginUsername() {
        String text = pref.getString(KEY_SET_LOGIN_USER_NAME, null);
        return text;
    }

    /**
     * Same remove, put and commit steps as setLoginUsername, applied to the login phone number,
     * which is stored apart from the signup phone number.
     */
    public void setLoginUserPhoneNo(String data)
    {
        editor.remove(KEY_PHONE_NO_LOGIN);
        editor.putString(KEY_PHONE_NO_LOGIN, data);

        // commit changes
        editor.commit();

    }

    public String getLoginUserPhoneNo() {
        String text = pref.getString(KEY_PHONE_NO_LOGIN, null);
        return text;
    }

    /**
     * Login email is stored under KEY_EMAIL_LOGIN, independent of the signup email under
     * KEY_EMAIL_SIGNUP.
     */
    public void setLoginUserEmail(String data)
    {
        editor.remove(KEY_EMAIL_LOGIN);
        editor.putString(KEY_EMAIL_LOGIN, data);

        // commit changes
        editor.commit();

    }

    public String getLoginUserEmail() {
        String text = pref.getString(KEY_EMAIL_LOGIN, null);
        return text;
    }

    public void setLoginPatientAddress(String data)
    {
        editor.remove(KEY_PATIENT_ADDRESS_LOGIN);
        editor.putString(KEY_PATIENT_ADDRESS_LOGIN, data);

        // commit changes
        editor.commit();

    }

    public String getLoginPatientAddress() {
        String text = pref.getString(KEY_PATIENT_ADDRESS_LOGIN, null);
        return text;
    }

    /**
     * Date of birth is saved as the caller's string unchanged; no parsing or format check takes
     * place, so readers get back exactly the format the writer used.
     */
    public void set_LoginCurrentSessionDOB(String data)
    {
        editor.remove(KEY_setCurrentSessionDOB_LOGIN);
        editor.putString(KEY_setCurrentSessionDOB_LOGIN, data);

        // commit changes
        editor.commit();

    }
    public String get_LoginCurrentSessionDOB() {
        String text = pref.getString(KEY_setCurrentSessionDOB_LOGIN, null);
        return text;
    }

    /**
     * Blood group is kept as free text; nothing here limits it to a fixed set of values.
     */
    public void setLoginBloodgrp(String data)
    {
        editor.remove(KEY_BLOOD_GROUP_LOGIN);
        editor.putString(KEY_BLOOD_GROUP_LOGIN, data);

        // commit changes
        editor.commit();

    }
    public String getLoginBloodgrp() {
        String text = pref.getString(KEY_BLOOD_GROUP_LOGIN, null);
        return text;


    }

    public void setLoginCurrentSessionGender(String data)
    {
        editor.remove(KEY_setCurrentSessionGender_LOGIN);
        editor.putString(KEY_setCurrentSessionGender_LOGIN, data);

        // commit changes
        editor.commit();

    }
    public String getLoginCurrentSessionGender() {
        String text = pref.getString(KEY_setCurrentSessionGender_LOGIN, null);
        return text;
    }

    /**
     * Address state has its own key, so updating the main address through setLoginPatientAddress
     * leaves the saved state unchanged.
     */
    public void setLoginPatientAddressState(String data)
    {
        editor.remove(KEY_PATIENT_ADDRESS_STATE_LOGIN);
        editor.putString(KEY_PATIENT_ADDRESS_STATE_LOGIN, data);

        // commit changes
        editor.commit();

    }
    public String getLoginPatientAddressState() {
        String text = pref.getString(KEY_PATIENT_ADDRESS_STATE_LOGIN, null);
        return text;
    }

    /**
     * Zip is kept as text rather than a number, so a value such as 01234 reads back with its
     * leading zero.
     */
    public void setLoginCurrentSessionZip(String data)
    {
        editor.remove(KEY_setCurrentSessionZip_LOGIN);
        editor.putString(KEY_setCurrentSessionZip_LOGIN, data);

        // commit changes
        editor.commit();

    }
    public String getLoginCurrentSessionZip() {
        String text = pref.getString(KEY_setCurrentSessionZip_LOGIN, null);
        return text;
    }

    /**
     * Stores the login password as given under KEY_PASSWORD_LOGIN, a separate entry from the
     * signup password.
     */
    public void setLoginPassword(String data)
    {
        editor.remove(KEY_PASSWORD_LOGIN);
        editor.putString(KEY_PASSWORD_LOGIN, data);

        // commit changes
        editor.commit();

    }

    public String getLoginPassword() {
        String text = pref.getString(KEY_PASSWORD_LOGIN, null);
        return text;
    }


    /**
     * Writes the provider login type under KEY_SET_LOGIN_TYPE without the remove step most setters
     * use; putString replaces any earlier value either way, and the commit saves it at once.
     */
    public void setLoginType(String ProviderLoginType){
        editor.putString(KEY_SET_LOGIN_TYPE, ProviderLoginType);
        editor.commit();
    }

    /**
     * Returns null until setLoginType has been called; setUserLoginType writes a different key and
     * does not affect this result.
     */
    public String getLoginType() {
        String text = pref.getString(KEY_SET_LOGIN_TYPE, null);
        return text;
    }

    /**
     * Stores under SET_USER_LOGIN_TYPE, the key used by getUserLoginType and distinct from the one
     * setLoginType writes.
     */
    public void setUserLoginType(String data)
    {
        editor.remove(SET_USER_LOGIN_TYPE);
        editor.putString(SET_USER_LOGIN_TYPE, data);
        // commit changes
        editor.commit();
    }
    public String getUserLoginType() {
        String text = pref.getString(SET_USER_LOGIN_TYPE, null);
        return text;
    }



    /**
     * User image flag, kept as a String; a caller that writes "true" must read back and compare
     * the same text.
     */
    public void setUserImageFlag(String data)
    {
        editor.remove(KEY_USER_IMAGE_FLAG);
        editor.putString(KEY_USER_IMAGE_FLAG, data);

        // commit changes
        editor.commit();
    }
    public String getUserImageFlag() {
        String text = pref.getString(KEY_USER_IMAGE_FLAG, null);
        return text;
    }



    /**
     * Symptom Search Term for Symptom
     */


    public void setSymptomNameSearchTerm(String data)
    {
        // Search term, selected title and title details are three independent keys; setting a new
        // search term does not clear the earlier title values, which stay readable until
        // overwritten.
        editor.remove(KEY_SYMPTOM_NAME_SEARCH_TERM);
        editor.putString(KEY_SYMPTOM_NAME_SEARCH_TERM, data);
        // commit changes
        editor.commit();
    }
    public String getSymptomNameSearchTerm() {
        String text = pref.getString(KEY_SYMPTOM_NAME_SEARCH_TERM, null);
        return text;
    }



    /**
     * Stores the chosen symptom title; it is read back with getSymptomSelectedTitle and is
     * independent of the details entry.
     */
    public void setSymptomSelectedTitle(String data)
    {
        editor.remove(KEY_SYMPTOM_TITLE);
        editor.putString(KEY_SYMPTOM_TITLE, data);
        // commit changes
        editor.commit();
    }

    public String getSymptomSelectedTitle() {
        String text = pref.getString(KEY_SYMPTOM_TITLE, null);
        return text;
    }

    public void setSymptomSelectedTitleDetails(String data)
    {
        editor.remove(KEY_SYMPTOM_TITLE_DETAILS);
        editor.putString(KEY_SYMPTOM_TITLE_DETAILS, data);
        // commit changes
        editor.commit();
    }

    public String getSymptomSelectedTitleDetails() {
        String text = pref.getString(KEY_SYMPTOM_TITLE_DETAILS, null);
        return text;
    }


    /**
     * Full, first and last signup names are stored separately and none is derived from the others,
     * so setting the full name leaves first and last unchanged.
     */
    public void setSignupRecordFullName(String data)
    {
        editor.remove(KEY_setRecordFullName_SIGNUP);
        editor.putString(KEY_setRecordFullName_SIGNUP, data);

        // commit changes
        editor.commit();

    }

    public String getSignupRecordFullName() {
        String text = pref.getString(KEY_setRecordFullName_SIGNUP, null);
        return text;
    }

    public void setSignupRecordFirstName(String data)
    {
        editor.remove(KEY_setRecordFirstName_SIGNUP);
        editor.putString(KEY_setRecordFirstName_SIGNUP, data);

        // commit changes
        editor.commit();

    }

    public String getSignupRecordFirstName() {
        String text = pref.getString(KEY_setRecordFirstName_SIGNUP, null);
        return text;
    }

    public void setSignupRecordLastName(String data)
    {
        editor.remove(KEY_setRecordLastName_SIGNUP);
        editor.putString(KEY_setRecordLastName_SIGNUP, data);

        // commit changes
        editor.commit();

    }

    public String getSignupRecordLastName() {
        String text = pref.getString(KEY_setRecordLastName_SIGNUP, null);
        return text;
    }

    public void setSignupUserEmail(String data)
    {
        editor.remove(KEY_EMAIL_SIGNUP);
        editor.putString(KEY_EMAIL_SIGNUP, data);

        // commit changes
        editor.commit();

    }

    public String getSignupUserEmail() {
        String text = pref.getString(KEY_EMAIL_SIGNUP, null);
        return text;
    }

    public void setSignupUserPhoneNo(String data)
    {
        editor.remove(KEY_PHONE_NO_SIGNUP);
        editor.putString(KEY_PHONE_NO_SIGNUP, data);

        // commit changes
        editor.commit();

    }

    public String getSignupUserPhoneNo() {
        String text = pref.getString(KEY_PHONE_NO_SIGNUP, null);
        return text;
    }

    /**
     * Signup password under KEY_PASSWORD_SIGNUP; it is not copied into the login password entry.
     */
    public void setSignupPassword(String data)
    {
        editor.remove(KEY_PASSWORD_SIGNUP);
        editor.putString(KEY_PASSWORD_SIGNUP, data);

        // commit changes
        editor.commit();

    }

    public String getSignupPassword() {
        String text = pref.getString(KEY_PASSWORD_SIGNUP, null);
        return text;
    }

    public void setSignupGender(String data)
    {
        editor.remove(KEY_setCurrentSessionGender_SIGNUP);
        editor.putString(KEY_setCurrentSessionGender_SIGNUP, data);

        // commit changes
        editor.commit();

    }
    public String getSignupGender() {
        String text = pref.getString(KEY_setCurrentSessionGender_SIGNUP, null);
        return text;
    }

    /**
     * Signup date of birth, kept as text under its own key apart from the login date of birth.
     */
    public void set_SignupDOB(String data)
    {
        editor.remove(KEY_setCurrentSessionDOB_SIGNUP);
        editor.putString(KEY_setCurrentSessionDOB_SIGNUP, data);

        // commit changes
        editor.commit();

    }
    public String get_SignupDOB() {
        String text = pref.getString(KEY_setCurrentSessionDOB_SIGNUP, null);
        return text;
    }



    //Register First Time Status

    public void setFirstTimeLaunch(boolean isFirstTime)
    {
        // Stored as a real boolean, unlike the string-valued flags elsewhere in this class.
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit changes
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true when the flag has never been written, so a fresh install reports a
        // first launch until setFirstTimeLaunch(false) is called; clearing the app's data deletes
        // the file and brings back the true default.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }


    /**
     * Login
     */

    public void setLoginRecordFullName(String data)
    {
        // Login full name is separate from the signup full name; copying a value from one to the
        // other is left to callers.
        editor.remove(KEY_setRecordFullName_LOGIN);
        editor.putString(KEY_setRecordFullName_LOGIN, data);

        // commit changes
        editor.commit();

    }

    public String getLoginRecordFullName() {
        String text = pref.getString(KEY_setRecordFullName_LOGIN, null);
        return text;
    }

    /**
     * camera Image Parameter
     */

    public void setImageLocation(String data)
    {
        // Image location, name and file id are three independent keys; saving a new location
        // leaves the other two holding whatever was last stored.
        editor.remove(KEY_IMAGE_LOCATION);
        editor.putString(KEY_IMAGE_LOCATION, data);

        // commit changes
        editor.commit();

    }

    public String getImageLocation() {
        String text = pref.getString(KEY_IMAGE_LOCATION, null);
        return text;
    }


    public void setImageName(String data)
    {
        editor.remove(KEY_IMAGE_NAME);
        editor.putString(KEY_IMAGE_NAME, data);

        // commit changes
        editor.commit();

    }

    public String getImageName() {
        String text = pref.getString(KEY_IMAGE_NAME, null);
        return text;
    }


    public void setImageFid(String data)
    {
        editor.remove(KEY_IMAGE_FILE_ID);
        editor.putString(KEY_IMAGE_FILE_ID, data);

        // commit changes
        editor.commit();
    }

    public String getImageFid() {
        String text = pref.getString(KEY_IMAGE_FILE_ID, null);
        return text;
    }


    /**
     * The image bitmap value is kept as whatever String the caller supplies; nothing here converts
     * between bitmaps and text.
     */
    public void setImageBitMap(String data)
    {
        editor.remove(KEY_IMAGE_BIT_MAP);
        editor.putString(KEY_IMAGE_BIT_MAP, data);

        // commit changes
        editor.commit();
    }

    public String getImageBitMap() {
        String text = pref.getString(KEY_IMAGE_BIT_MAP, null);
        return text;
    }


    /**
     * Temporary image slot with its own key, so writing it leaves the main image value untouched.
     */
    public void setTempImageBitMap(String data)
    {
        editor.remove(KEY_TEMP_IMAGE_BIT_MAP);
        editor.putString(KEY_TEMP_IMAGE_BIT_MAP, data);

        // commit changes
        editor.commit();
    }

    public String getTempImageBitMap() {
        String text = pref.getString(KEY_TEMP_IMAGE_BIT_MAP, null);
        return text;
    }


    /**
     * Record Medication Time
     */

    public void setMedicatonTime(String data){
        // Overwrites the medication time and commits; a null argument clears the entry.
        editor.putString(KEY_MEDICATION_Time, data);
        editor.commit();

    }

    public String getMedicatonTime() {
        String text = pref.getString(KEY_MEDICATION_Time, null);
        return text;
    }


    /**
     * Record Time Slot Flag
     */

    public void setTimeSlotFlag(String data)
    {
        // Time slot flag as text; getTimeSlotFlag returns null until this has been called.
        editor.remove(KEY_TIME_SLOT_FLAG);
        editor.putString(KEY_TIME_SLOT_FLAG, data);
        // commit changes
        editor.commit();
    }

    public String getTimeSlotFlag() {
        String text = pref.getString(KEY_TIME_SLOT_FLAG, null);
        return text;
    }


    /**
     * From Best Practice
     */

    public String getAddBestPracticeFlag() {
        // Reads the best practice flag; it returns null until setAddBestPracticeFlag has stored a
        // value.
        String text = pref.getString(KEY_BEST_PRACTICE_FLAG, null);
        return text;
    }

    public void setAddBestPracticeFlag(String data) {
        editor.remove(KEY_BEST_PRACTICE_FLAG);
        editor.putString(KEY_BEST_PRACTICE_FLAG, data);
        editor.commit();
    }


    /**
     * ePrescription_FLAG
     */



    public void setePrescriptionFlag(String data) {
        // ePrescription flag under KEY_ePrescription_FLAG, independent of the best practice flag.
        editor.remove(KEY_ePrescription_FLAG);
        editor.putString(KEY_ePrescription_FLAG, data);
        // commit changes
        editor.commit();
    }
    public String getePrescriptionFlag() {
        String text = pref.getString(KEY_ePrescription_FLAG, null);
        return text;
    }

    /**
     * Prescription Parameter
     */

    public void setprescriptionpatientname(String data) {
        // Patient name for a prescription, kept apart from the login and signup name entries.
        editor.remove(KEY_PRESCRIPTION_PATIENT_NAME);
        editor.putString(KEY_PRESCRIPTION_PATIENT_NAME, data);
        // commit changes
        editor.commit();
    }
    public String getprescriptionpatientname() {
        String text = pref.getString(KEY_PRESCRIPTION_PATIENT_NAME, null);
        return text;
    }

    /**
     * Vital, symptom, issue, medication, doctor note, referred doctor and to-do names each use
     * their own key with the same remove, put and commit steps.
     */
    public void setvitalname(String data){
        editor.remove(KEY_VITAL_NAME);
        editor.putString(KEY_VITAL_NAME, data);
        // commit changes
        editor.commit();
    }

    public String getvitalname(){
        String text = pref.getString(KEY_VITAL_NAME, null);
        return text;
    }

    public void setsymptomname(String data){
        editor.remove(KEY_SYMPTOM_NAME);
        editor.putString(KEY_SYMPTOM_NAME, data);
        // commit changes
        editor.commit();
    }

    public String getsymptomname(){
        String text = pref.getString(KEY_SYMPTOM_NAME, null);
        return text;
    }

    public void setissuename(String data){
        editor.remove(KEY_Issue_NAME);
        editor.putString(KEY_Issue_NAME, data);
        // commit changes
        editor.commit();
    }

    public String getissuename(){
        String text = pref.getString(KEY_Issue_NAME, null);
        return text;
    }

    /**
     * Uses KEY_MEDICATION_NAME, not the KEY_SET_MEDICATIONS_NAME key used by setMedicationName, so
     * the two methods do not share a value.
     */
    public void setmedicationname(String data){
        editor.remove(KEY_MEDICATION_NAME);
        editor.putString(KEY_MEDICATION_NAME, data);
        // commit changes
        editor.commit();
    }

    public String getmedicationname(){
        String text = pref.getString(KEY_MEDICATION_NAME, null);
        return text;
    }

    public void setpres_docnote(String data){
        editor.remove(KEY_DOCTOR_NOTE);
        editor.putString(KEY_DOCTOR_NOTE, data);
        // commit changes
        editor.commit();
    }

    public String getpres_docnote(){
        String text = pref.getString(KEY_DOCTOR_NOTE, null);
        return text;
    }

    public void setreffereddoc(String data){
        editor.remove(KEY_REFFERED_DOCTOR);
        editor.putString(KEY_REFFERED_DOCTOR, data);
        // commit changes
        editor.commit();
    }

    public String getreffereddoc(){
        String text = pref.getString(KEY_REFFERED_DOCTOR, null);
        return text;
    }

    public void settodoname(String data){
        editor.remove(KEY_TO_DO_NAME);
        editor.putString(KEY_TO_DO_NAME, data);
        // commit changes
        editor.commit();
    }

    public String gettodoname(){
        String text = pref.getString(KEY_TO_DO_NAME, null);
        return text;
    }

    /**
     * Login
     */

    public void setLoginUserId(String data)
    {
        // Login user id, written under the stored key string LOGIN_ID.
        editor.remove(KEY_SET_LOGIN_ID);
        editor.putString(KEY_SET_LOGIN_ID, data);
        // commit changes
        editor.commit();
    }

    public String getLoginUserId() {
        String text = pref.getString(KEY_SET_LOGIN_ID, null);
        return text;
    }


    /**
     * Medication Parameter
     */

    public void setSeletedMedicatonCodedValue(String data){
        // Coded medication value, overwritten with putString and committed; null clears it.
        editor.putString(KEY_SET_Medication_Coded_Value, data);
        editor.commit();
    }

    public String getSeletedMedicatonCodedValue() {
        String text = pref.getString(KEY_SET_Medication_Coded_Value, null);
        return text;
    }


    /**
     * Frequency value and frequency unit are stored apart; nothing here pairs or checks them
     * against each other.
     */
    public void setMedicatonFrequencyValue(String data){
        editor.putString(KEY_SET_Medication_Frequency_Value, data);
        editor.commit();
    }

    public String getMedicatonFrequencyValue() {
        String text = pref.getString(KEY_SET_Medication_Frequency_Value, null);
        return text;
    }


    public void setMedicatonFrequencyUnit(String data){
        editor.putString(KEY_SET_Medication_Frequency_Unit, data);
        editor.commit();
    }

    public String getMedicatonFrequencyUnit() {
        String text = pref.getString(KEY_SET_Medication_Frequency_Unit, null);
        return text;
    }


    /**
     * Start and end dates are independent strings; nothing here checks that the end date comes
     * after the start date.
     */
    public void setMedicatonStartDate(String data){
        editor.putString(KEY_SET_Medication_Start_date, data);
        editor.commit();
    }

    public String getMedicatonStartDate() {
        String text = pref.getString(KEY_SET_Medication_Start_date, null);
        return text;
    }

    public void setMedicatonEndDate(String data){
        editor.putString(KEY_SET_Medication_End_date, data);
        editor.commit();
    }

    public String getMedicatonEndDate() {
        String text = pref.getString(KEY_SET_Medication_End_date, null);
        return text;
    }

    /**
     * Active or inactive state is stored as text rather than a boolean.
     */
    public void setMedicatonActiveInactive(String data){
        editor.putString(KEY_SET_Medication_Active_Inactive, data);
        editor.commit();
    }

    public String getMedicatonActiveInactive() {
        String text = pref.getString(KEY_SET_Medication_Active_Inactive, null);
        return text;
    }



    /**
     * Dose form has its own key, separate from both dose value keys.
     */
    public void setMedicationDoesFrom(String data){
        editor.putString(KEY_SET_MEDICATIONS_DOSES_FORM, data);
        editor.commit();
    }

    public String getMedicationDoesFrom() {
        String text = pref.getString(KEY_SET_MEDICATIONS_DOSES_FORM, null);
        return text;
    }

    public void setMedicationlistDoesValue(String data){
        editor.putString(KEY_SET_MEDICATIONS_LIST_DOSES_VALUE, data);
        editor.commit();
    }

    public String getMedicationlistDoesValue() {
        String text = pref.getString(KEY_SET_MEDICATIONS_LIST_DOSES_VALUE, null);
        return text;
    }

    public void setMedicationDoesValue(String data){
        editor.putString(KEY_SET_MEDICATIONS_DOSES_VALUE, data);
        editor.commit();
    }

    public String getMedicationDoesValue() {
        String text = pref.getString(KEY_SET_MEDICATIONS_DOSES_VALUE, null);
        return text;
    }


    /**
     * Writes KEY_SET_MEDICATIONS_NAME, the value getMedicationName reads back.
     */
    public void setMedicationName(String data){
        editor.putString(KEY_SET_MEDICATIONS_NAME, data);
        editor.commit();
    }

    public String getMedicationName() {
        String text = pref.getString(KEY_SET_MEDICATIONS_NAME, null);
        return text;
    }



    /**
     * Latitude and longitude are written in separate calls, each committing on its own, so a
     * reader between the two calls can see a new latitude paired with an old longitude.
     */
    public void setCurrentLatitude(String data){
        editor.putString(KEY_SET_CURRENT_LATITUDE, data);
        editor.commit();
    }

    public String getCurrentLatitude() {
        String text = pref.getString(KEY_SET_CURRENT_LATITUDE, null);
        return text;
    }

    public void setCurrentLongitude(String data){
        editor.putString(KEY_SET_CURRENT_LONGITUDE, data);
        editor.commit();
    }

    public String getCurrentLongitude() {
        String text = pref.getString(KEY_SET_CURRENT_LONGITUDE, null);
        return text;
    }


    public void setLanguage(String data){
        editor.putString(KEY_SET_CURRENT_LANGUAGE, data);
        editor.commit();
    }

    /**
     * Returns null until setLanguage has been called; no default language is supplied here.
     */
    public String getLanguage() {
        String text = pref.getString(KEY_SET_CURRENT_LANGUAGE, null);
        return text;
    }

    /**
     * Stores the token with the same remove, put and commit steps; passing null clears it.
     */
    public void setToken(String data)
    {
        editor.remove(KEY_TOKEN);
        editor.putString(KEY_TOKEN, data);
        // commit changes
        editor.commit();
    }

    /**
     * Returns null until a token has been saved, or after null was saved.
     */
    public String getToken() {
        String text = pref.getString(KEY_TOKEN, null);
        return text;
    }




}
