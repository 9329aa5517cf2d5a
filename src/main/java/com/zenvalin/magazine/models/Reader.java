/*
 * Keeps the signed-in reader's profile in memory and mirrors it to a private JSON file in the
 * app's file directory, so a session survives restarts. The constructor restores the file through
 * setReaderData, which merges incoming data into the stored copy, rewrites the file and refreshes
 * the public fields. Signing out deletes the file, clears the fields and posts
 * UserSessionChangedEvent so listeners can react.
 */
package com.zenvalin.magazine.models;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.events.UserSessionChangedEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Reader {

    private static final String TAG = "Reader";
    private static final String PATH_USER = "tmp_usr.json";

    /**
     * Built once when the class loads, so the file is read at that moment and ApplicationManager
     * must already have an application context.
     */
    private static final Reader ourInstance = new Reader();

    public String token;
    public String password;
    public String fullname;
    public String email;
    public boolean isSubscribeNewsletter;
    public JSONObject customData;

    /**
     * The only session flag; isUserSession reports it directly, so a reader with an unconfirmed
     * email counts as signed out.
     */
    private boolean isEmailConfirmed;
    private File readerFile;

    public static Reader getInstance() {
        return ourInstance;
    }

    /**
     * Passing the restored file back through setReaderData rewrites the same content and fills the
     * fields from it.
     */
    public Reader() {
        customData = new JSONObject();
        // get file path
        readerFile = ApplicationManager.getInstance().getApplicationContext().getFileStreamPath(PATH_USER);

        // restore user data
        JSONObject json = getReaderData();
        if (json != null) {
            setReaderData(json);
        }
    }

    /**
     * Fields are reset only when the file existed and was deleted; with no file they keep their
     * in-memory values.
     */
    private void deleteLocalUserData() {
        // check if file exist or not
        if (readerFile.exists()) {
            if (readerFile.delete()) {
                fullname = null;
                email = null;
                token = null;
                password = null;
                customData = new JSONObject();
                isEmailConfirmed = false;
                isSubscribeNewsletter = false;
            } else {
                Log.e(TAG, "error delete user cache");
            }
        }
    }
    /**
     * get reader data stored in the file
     */
    private JSONObject getReaderData() {
        // check if file exist or not
        if (readerFile.exists()) {
            try {
                FileInputStream inputStream = ApplicationManager.getInstance().getApplicationContext().openFileInput(PATH_USER);
                // Sizes the buffer from available() and reads once, then decodes with the platform
                // default charset.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer); // read file
                String jsonStr = new String(buffer); // convert to string

                JSONObject json;
                // An empty file gives null, the same as a missing file, unreadable file or invalid
                // JSON.
                if (jsonStr.length() > 0) {
                    inputStream.close(); // close the stream
                    // convert to json obj
                    json = new JSONObject(jsonStr);

                    return json;
                } else {
                    inputStream.close(); // close the stream
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private void logout() {
        // delete the user file
        deleteLocalUserData();
        // raise an event that the session changed
        EventBus.getDefault().post(new UserSessionChangedEvent());
    }

    private void showAlertConfirmationLogout(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setMessage("Hi " + fullname + ", Are you sure want to sign out?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs only on YES; NO has no listener, so the dialog just closes
                        // and nothing changes.
                        logout();
                    }
                })
                .setNegativeButton("NO", null)
                .show();
    }

    public boolean isUserSession() {
        return isEmailConfirmed;
    }

    /**
     * requiresConfirmation is unboxed, so it must not be null.
     */
    public void logoutUser(Context context, Boolean requiresConfirmation) {
        if (requiresConfirmation) {
            showAlertConfirmationLogout(context);
        } else {
            logout();
        }
    }

    /**
     * With no stored file, the incoming object is saved as is. Otherwise only the listed keys
     * already in the stored copy are overwritten, and keys the stored copy lacks are dropped.
     */
    public void setReaderData(JSONObject json) {
        try {
            JSONObject jsonData = getReaderData();

            if (jsonData != null) {
                if (jsonData.has("created_at")) {
                    try {
                        // Each key has its own catch: if the incoming object lacks the key,
                        // json.get throws and the stored value is kept.
                        jsonData.put("created_at", json.get("created_at"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("custom_data")) {
                    try {
                        Object data = json.get("custom_data");
                        // JSONObject.NULL prints as "null", so a JSON null leaves the stored
                        // custom data unchanged; a non-object value throws in getJSONObject and is
                        // caught.
                        if (data != null && !data.toString().equals("null")) {
                            jsonData.put("custom_data", json.getJSONObject("custom_data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("email")) {
                    try {
                        jsonData.put("email", json.get("email"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("email_confirmed")) {
                    try {
                        jsonData.put("email_confirmed", json.get("email_confirmed"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("last_sign_in_at")) {
                    try {
                        jsonData.put("last_sign_in_at", json.get("last_sign_in_at"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("name")) {
                    try {
                        jsonData.put("name", json.get("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("newsletter")) {
                    try {
                        jsonData.put("newsletter", json.get("newsletter"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("sign_in_count")) {
                    try {
                        jsonData.put("sign_in_count", json.get("sign_in_count"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("source")) {
                    try {
                        jsonData.put("source", json.get("source"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("token")) {
                    try {
                        jsonData.put("token", json.get("token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonData.has("updated_at")) {
                    try {
                        jsonData.put("updated_at", json.get("updated_at"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // continue with the merged stored data
                json = jsonData;
            }

            // save reader data, without the password
            JSONObject storedData = new JSONObject(json.toString());
            // The copy is made first so removing the password touches only what is written, not
            // the json used for the fields below. Because the saved file never holds a password
            // and merged data comes from that file, password is only set when no file existed yet.
            storedData.remove("password");
            // MODE_PRIVATE replaces the file's whole content with this object.
            FileOutputStream fos = ApplicationManager.getInstance().getApplicationContext().openFileOutput(PATH_USER, Context.MODE_PRIVATE);
            fos.write(storedData.toString().getBytes());
            fos.close();

            // Set local settings based on new Values
            try {
                // These reads share one catch, so a missing key stops the rest: without "name",
                // email, token and both flags keep their old values.
                fullname = json.getString("name");
                email = json.getString("email");
                token = json.getString("token");
                isEmailConfirmed = json.getBoolean("email_confirmed");
                isSubscribeNewsletter = json.getBoolean("newsletter");
                if (json.has("password")) {
                    password = json.getString("password");
                }


                // Applies the same null rule as the merge, so a null or non-object custom_data
                // keeps the previous customData.
                if (json.has("custom_data")) {
                    try {
                        Object data = json.get("custom_data");
                        if (data != null && !data.toString().equals("null")) {
                            customData = json.getJSONObject("custom_data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
