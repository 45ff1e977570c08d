/*
 * Builds two number pickers from the constructor's day and hour and lets the user adjust them. On
 * OK it hands both values straight to the target fragment's onActivityResult and closes; cancel
 * closes without a result. The caller must have set a target fragment, since OK calls it directly.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.dallevio.apps.utilities.loancalculator.R;

/**
 * Picks the reminder's day of the month (1 to 31) and hour (1 to 24). OK answers the target
 * fragment with result code 560 and the extras "dayRemember" and "hourRemember".
 */
@SuppressLint("ValidFragment")
public class ScheduleDialogFragment extends DialogFragment {

    private int day;
    private int hour;

    /**
     * A day or hour below 1 (0 or -1, no reminder) starts the picker at 1.
     */
    public ScheduleDialogFragment(int day, int hour) {
        // For example, day 0 and hour 15 open the pickers at 1 and 15.
        this.day = day > 0 ? day : 1;
        this.hour = hour > 0 ? hour : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.pop_up_schedule, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final NumberPicker pickerDay = view.findViewById(R.id.pickerDay);
        pickerDay.setMinValue(1);
        pickerDay.setMaxValue(31);
        // Limits are set before the value, so the picker already has its 1 to 31 range when the
        // start value is applied.
        pickerDay.setValue(day);
        final NumberPicker pickerHour = view.findViewById(R.id.pickerHour);
        pickerHour.setMinValue(1);
        pickerHour.setMaxValue(24);
        pickerHour.setValue(hour);
        view.findViewById(R.id.popUpAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("dayRemember", pickerDay.getValue());
                intent.putExtra("hourRemember", pickerHour.getValue());
                // Calls the target directly rather than through the activity. It passes the
                // request code given with setTargetFragment and the fixed code 560 that the target
                // can match on.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 560, intent);
                dismiss();
            }
        });
        view.findViewById(R.id.popUpNoThanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
