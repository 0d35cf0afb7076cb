package com.dorbenia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.HashMap;

public class UserSessionManager {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREFER_NAME = "AndroidExample";

    private static final String IS_USER_LOGIN = "IsUserLoggedIn";

    public static final String KEY_MOBILE = "mobile";

    public static final String KEY_PASSWORD = "password";

    public static final String JSON_PROFILE = "profile_name";
    public static final String LAST_ID="last_id";
    public static final String LAST_CART_BIKE="last_cart_bike";
    public static final String BIKE_COUNT="bike_count";
    public static final String BIKE_NAME="bike_name";
    // Constructor
    public UserSessionManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = preferences.edit();
    }

    public void CreateUserLoginSession(String mobile, String password
            , String profile_name) {

        editor.putBoolean(IS_USER_LOGIN, true);

        // Storing mobile in pref
        editor.putString(KEY_MOBILE, mobile);

        // Storing only a SHA-256 digest of the password in pref, never the password itself
        editor.putString(KEY_PASSWORD, digest(password));

        // Storing profile_name in pref
        editor.putString(JSON_PROFILE, profile_name);

        // commit changes
        editor.commit();
    }

    private static String digest(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public void LastID( String c_id){
        editor.putString(LAST_ID,c_id);
        editor.commit();
    }
    public void BikeCount(String count){
        editor.putString(BIKE_COUNT,count);
        editor.commit();
    }
    public void Last_Cart_Page(String bike){
        editor.putString(LAST_CART_BIKE,bike);
        editor.commit();
    }

    // Check for login
    public boolean checkLogin() {
        // Check login status
        if (!this.isUserLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent intent = new Intent(context, Login_activity.class);
            // Closing all the Activities
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            context.startActivity(intent);

            return true;
        }
        return false;
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();

        // user mobile
        user.put(KEY_MOBILE, preferences.getString(KEY_MOBILE, null));

        // user password
        user.put(KEY_PASSWORD, preferences.getString(KEY_PASSWORD, null));

        // user name
        user.put(JSON_PROFILE, preferences.getString(JSON_PROFILE, null));

        user.put(LAST_ID,preferences.getString(LAST_ID,null));

        user.put(LAST_CART_BIKE,preferences.getString(LAST_CART_BIKE,null));

        user.put(BIKE_COUNT,preferences.getString(BIKE_COUNT,null));

        // return user
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all user data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to MainActivity
        Intent i = new Intent(context, MainActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    public boolean isUserLoggedIn() {
        return preferences.getBoolean(IS_USER_LOGIN, false);
    }
}
