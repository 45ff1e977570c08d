/*
 * Inflates pop_up_rewarded and wires its three buttons. Watch shows or loads a rewarded ad and
 * keeps the popup open until the reward arrives. Donate reports at once and closes, and no thanks
 * only closes. rewardedVideoAd holds either an ad supplied by the caller or one loaded here on
 * demand.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.interfaces.FinishVideo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Popup offering a rewarded video or a donation. The reward answers finishVideo with 1, the
 * donation with 0; closing answers nothing. Set the ad and the callback before showing it.
 */
public class RewardedPopUpFragment extends DialogFragment {

    /**
     * Null means no ad is ready. A tap on watch then loads one, and a failed load sets this back
     * to null.
     */
    private RewardedAd rewardedVideoAd;
    private FinishVideo finishVideo;

    public RewardedPopUpFragment() {

    }

    public static RewardedPopUpFragment newInstance() {
        RewardedPopUpFragment fragment = new RewardedPopUpFragment();
        Bundle argumentos = new Bundle();
        fragment.setArguments(argumentos);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.pop_up_rewarded, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.popUpAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchVideo();
            }
        });
        view.findViewById(R.id.popUpDonate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 marks the donation choice; the callback decides what donating means.
                finishVideo.finish(0);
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

    /**
     * Shows the ad given, or loads one first when none was given.
     */
    private void watchVideo() {
        // Captured before the asynchronous load so the callback shows the ad on the activity that
        // asked for it.
        final Activity activity = getActivity();
        if (rewardedVideoAd != null) {
            showVideo(activity);
        } else {
            // The ad unit id comes from string resources. The callback fires later, and the popup
            // stays open meanwhile.
            RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    rewardedVideoAd = rewardedAd;
                    showVideo(activity);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Nothing is shown and the popup stays open, so another tap on watch tries a
                    // new load.
                    rewardedVideoAd = null;
                }
            });
        }
    }

    private void showVideo(Activity activity) {
        // Closing the ad without earning the reward calls nothing here, so the popup stays open.
        rewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // The callback hears 1 before the popup closes.
                finishVideo.finish(1);
                // The reward may arrive while the ad covers the activity, after its state is saved.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Optional: an ad passed here is shown at once on a watch tap, skipping the load.
     */
    public void setRewardedVideoAd(RewardedAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    public void setFinishVideo(FinishVideo finishVideo) {
        this.finishVideo = finishVideo;
    }
}
