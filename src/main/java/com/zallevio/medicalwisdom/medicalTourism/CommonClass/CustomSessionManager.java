/*
 * Keeps a login flag and the user's email in a private SharedPreferences file and routes to the
 * login or home screen from that flag. A session is created with createLoginSession and ended with
 * logoutUser, which wipes the file and starts the login screen in a fresh task. One editor, taken
 * in the constructor, is shared by every write in the class. A put becomes visible to isLoggedIn
 * and getUserDetails only after commit is called on that editor.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.LoginActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;

import java.util.HashMap;

public class CustomSessionManager {
    // Shared pref mode
    int PRIVATE_MODE = 0;
    Context _context;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    private static final String PREF_NAME = "AndroidHivePref";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_EMAIL = "UserEmail";


    public CustomSessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /**
     * commit writes synchronously, so isLoggedIn reads true as soon as this returns.
     */
    public void createLoginSession(String UserEmail){
        // Storing login value as TRUE
        this.editor.putBoolean(IS_LOGIN,true);
        // Storing email in pref
        this.editor.putString(KEY_EMAIL,UserEmail);

        // commit changes
        this.editor.commit();
    }

    /**
     * Routing depends only on the stored flag. FLAG_ACTIVITY_NEW_TASK is set on both paths because
     * _context may not be an activity, and starting an activity from such a context requires it.
     * On the login path, CLEAR_TASK with NEW_TASK also empties the existing task first.
     */
    public void checkLogin() {

        SharedPreferenceClass sharedpref = new SharedPreferenceClass(_context);

        if (!this.isLoggedIn()){

            Intent i=new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.editor.putBoolean(IS_LOGIN,true);
            _context.startActivity(i);
        }else{
            Intent i=new Intent(_context, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }

    }

    /**
     * The email is null if no session was ever created or after logoutUser cleared the file.
     */
    public HashMap<String, String> getUserDetails() {

        HashMap<String, String> user = new HashMap<String, String>();
        // user email
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        return user;
    }

    public void logoutUser(){

        SharedPreferenceClass sharedpref = new SharedPreferenceClass(_context);
        sharedpref.setLoginType("UserLoggedOut");

        // When an editor commits, clear runs before any puts, whatever the call order. This commit
        // therefore removes the stored email and leaves IS_LOGIN set to false.
        this.editor.putBoolean(IS_LOGIN,false);

        // Clearing all data from Shared Preferences
        this.editor.clear();
        this.editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
