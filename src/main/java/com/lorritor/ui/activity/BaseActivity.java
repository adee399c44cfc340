/*
 * Adds no behaviour to AppCompatActivity; MainActivity and PhotoWall extend it.
 */
package com.lorritor.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
