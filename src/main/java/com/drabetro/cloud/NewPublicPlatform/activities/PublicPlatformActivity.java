/*
 * Launches the page by adding the public platform fragment into the window's content area.
 */
package com.drabetro.cloud.NewPublicPlatform.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformFragment;

/**
 * The app's start screen: the public platform page.
 */
public class PublicPlatformActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, the fragment manager restores the fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewPublicPlatformFragment()).commit();
        }
    }
}
