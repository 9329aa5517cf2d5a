/*
 * Shows SettingsFragment as the whole content of the screen, under an action bar styled with the
 * navigation colors of the application bundle. setupActionBar runs before the fragment transaction
 * and does nothing when the activity has no support action bar.
 */
package com.zenvalin.magazine.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.fragments.SettingsFragment;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.helper.ToolbarHelper;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // replace on android.R.id.content places the fragment in the activity's root content view,
        // so this activity needs no layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The custom view is installed and the default title is hidden, so only the custom
            // title view is shown.
            actionBar.setCustomView(R.layout.custom_action_bar);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            int navBgColor =  ApplicationManager.getInstance().getBundle().getAppNavBackgroundColor();
            actionBar.setBackgroundDrawable(new ColorDrawable(navBgColor));

            // colorize back button
            int color =  ApplicationManager.getInstance().getBundle().getAppNavButtonColor();
            ToolbarHelper.colorizeActionbar(actionBar, color, this);
            // action_bar_title comes from custom_action_bar, so this lookup relies on
            // setCustomView above having installed that layout.
            TextView title = (TextView) findViewById(R.id.action_bar_title);
            title.setText(getString(R.string.TITLE_ACTIVITY_SETTINGS));
            title.setTextColor( ApplicationManager.getInstance().getBundle().getAppNavTitleColor());
        }
    }
}
