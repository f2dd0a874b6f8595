/*
 * Activity that only sets the shared swipe-list layout, with no adapter, data or listeners
 * attached.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mirovan.uyizhai.R;

public class MainBlcok1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_swipe_list);
    }
}
