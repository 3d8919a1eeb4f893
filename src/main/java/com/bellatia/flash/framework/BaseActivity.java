package com.bellatia.flash.framework;

import android.support.v7.app.AppCompatActivity;

import com.bellatia.flash.utils.Application;

/**
 * Base activity that recycles its content views when it is destroyed.
 */


public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        // Recycles the views under the content root before the superclass tear-down runs.
        Application.recursiveRecycle(findViewById(android.R.id.content));
        super.onDestroy();
    }
}
