/*
 * Wraps a list of strings in an ArrayAdapter that uses the platform's simple spinner layouts for
 * the closed view and the dropdown.
 */
package com.lorritor.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachDataSource(List<String> dataset) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, dataset);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        // The first entry is selected again each time a data source is attached, replacing any
        // earlier selection.
        setSelection(0);
    }
}
