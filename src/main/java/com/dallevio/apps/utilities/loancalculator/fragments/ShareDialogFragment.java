/*
 * Inflates pop_up_share. When the user agrees, it builds a link to this app's store listing, hands
 * it to the host activity's ShareDialog and closes; "no thanks" just closes. The dialog must be
 * hosted by MainActivity, because the share button casts getActivity() to it.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.facebook.share.model.ShareLinkContent;

/**
 * "Share and get rewarded" dialog. Sharing posts the app's store link through MainActivity's
 * ShareDialog; MainActivity turns the share's result into the reward.
 */
public class ShareDialogFragment extends DialogFragment {

    public ShareDialogFragment() {

    }

    /**
     * Attaches an empty arguments Bundle; nothing here reads it.
     */
    public static ShareDialogFragment newInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle argumentos = new Bundle();
        fragment.setArguments(argumentos);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.pop_up_share, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.popUpAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from the running package name, so a package a.b gives a link
                // ending in ?id=a.b.
                String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                ((MainActivity) getActivity()).getShareDialog().show(new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(link))
                        .build());
                // Closes as soon as the share UI is launched, without waiting for its outcome.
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
