package com.zenvalin.magazine.activities;

import android.os.Bundle;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

public class BasePopupActivity extends BaseActivity{

    /**
     * Theme applied on phones only; a subclass can change it before onCreate runs.
     */
    public int style = R.style.AppTheme_NoActionBar;

    @Override
    public void finish() {
        super.finish();
        if (!AppConfiguration.getDeviceType().equals("phone")) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate to take effect. Other device types get a fade
        // instead.
        if(AppConfiguration.getDeviceType().equals("phone")){
            setTheme(style);
        }else{
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        super.onCreate(savedInstanceState);
    }
}
