/*
 * Shows a pop-up of nine icon choices and reports the tapped one back to the fragment that opened
 * it. A tap maps the view id to a short key, passes it to the target fragment's onActivityResult
 * with the target request code and result code 540, then dismisses. Views and clicks are bound by
 * ButterKnife in onCreateView and released in onDestroyView.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.loancalculator.R;

public class ImagesDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    /**
     * Holds the key of the last tapped icon; each click on a bound id overwrites it before it is
     * sent.
     */
    private String imageReturn="";

    public ImagesDialogFragment() {

    }

    public static ImagesDialogFragment newInstance() {
        ImagesDialogFragment fragment = new ImagesDialogFragment();
        Bundle argumentos = new Bundle();
        fragment.setArguments(argumentos);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.pop_up_images, container);
        unbinder = ButterKnife.bind(this, view);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the click bindings; this must stay paired with the single bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.imgCasa, R.id.imgMoney, R.id.imgDepto,R.id.imgEduction,R.id.imgCredit,R.id.imgHospital,R.id.imgGifts,R.id.imgSport,R.id.imgCar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgCasa:
                imageReturn="casa";
                break;
            case R.id.imgMoney:
                imageReturn="money";
                break;
            case R.id.imgDepto:
                imageReturn="depto";
                break;
            case R.id.imgEduction:
                imageReturn="education";
                break;
            case R.id.imgCredit:
                imageReturn="credit";
                break;
            case R.id.imgHospital:
                imageReturn="hospital";
                break;
            case R.id.imgGifts:
                imageReturn="gifts";
                break;
            case R.id.imgSport:
                imageReturn="sport";
                break;
            case R.id.imgCar:
                imageReturn="car";
                break;
        }

        // The key is put on the host activity's own intent, which is then passed as the result
        // data, so the extra also stays on that intent afterwards; the receiving fragment must
        // check for result code 540.
        getTargetFragment().onActivityResult(getTargetRequestCode(), 540, getActivity().getIntent().putExtra("imageReturn",imageReturn));
        dismiss();
    }
}
