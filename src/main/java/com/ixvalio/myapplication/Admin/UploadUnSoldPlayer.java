package com.ixvalio.myapplication.Admin;

import android.os.Bundle;

/**
 * The sold-player form writing to "UnSold"/<role> instead, which the UnSold role lists read. The
 * records have the same fields.
 */
public class UploadUnSoldPlayer extends UploadSoldPlayer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        node = "UnSold";
        super.onCreate(savedInstanceState);
        heading.setText("Upload unsold player");
    }
}
