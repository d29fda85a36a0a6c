/*
 * Normalises display strings, replacing missing, empty or literal "null" values with "Not Given",
 * and Base64-encodes a password's UTF-8 bytes.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.util.Base64;

public class StringFormatter {

//code for checking for any null values

    public String getFormattedString(String checkableValue) {

        String result;

        try {

            // A null argument throws here and is caught below, so it also yields Not Given. For
            // example, "  null " and "   " both become Not Given, and " abc " becomes "abc".
            checkableValue = checkableValue.trim();
            if (checkableValue == null
                    || checkableValue.matches("null")
                    || checkableValue.equals("null")
                    || checkableValue.matches("")) {

                checkableValue = "Not Given";
            }
            result = checkableValue.trim();

        } catch (Exception e) {
            result = "Not Given";


        }


        return result;
    }

    //code for password encoder
    public String passwordFormatter(String password) {
        String result = "";
        try {


            //password encoder
            String base64 = Base64.encodeToString((password).getBytes("UTF-8"), Base64.DEFAULT);
            // Base64.DEFAULT ends its output with a newline, which trim removes: "abc" becomes
            // "YWJj". Any failure leaves the empty string.
            result = String.valueOf(base64).trim();


        } catch (Exception e) {
        }

        return result;
    }
}
