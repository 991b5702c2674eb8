/*
 * Shows the printer layout, extending Activity directly rather than BaseActivity, with no further
 * behaviour.
 */
package com.elvino.jiumao.ui;

import android.app.Activity;
import android.os.Bundle;

import com.elvino.jiumao.R;

public class PrinterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
    }
}
