// Stand-in for Google sign-in's GoogleSignInAccount (never produced: nobody signs in through the stand-in).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private String mId;
    private String mEmail;
    private String mDisplayName;

    private GoogleSignInAccount() {
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
