// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full-screen cast controller. Its layout holds the views the app's subclasses look up: the
 * controller layout with its inner controls layout (status text, closed captions button), the ad
 * container and the ad label. With no cast session here, the controls show nothing.
 */
public class ExpandedControllerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(no.amedia.direktesport.R.layout.cast_expanded_controller_activity);
    }
}
