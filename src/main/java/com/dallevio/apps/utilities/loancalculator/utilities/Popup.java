/*
 * Static helpers that each show one dialog fragment. Each helper gets the fragment from the
 * fragment's newInstance factory and shows it through the support fragment manager of the given
 * context under a fixed tag. The context must be a FragmentActivity, because each helper casts it
 * and a ClassCastException is thrown otherwise. The rewarded helper also passes a RewardedAd and a
 * FinishVideo callback to its fragment before showing it.
 */
package com.dallevio.apps.utilities.loancalculator.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dallevio.apps.utilities.loancalculator.fragments.FeedbackDialogFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.ImagesDialogFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.RateusDialogFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.RewardedPopUpFragment;
import com.dallevio.apps.utilities.loancalculator.interfaces.FinishVideo;

public class Popup {
    private static final String TAG = "QuickConverter";
    private static AlertDialog alertDialog;
    private static Context contextFull;
    private static Activity contextPopup;
    private static View viewPop;

    public static void RatePopup(Context context) {
        RateusDialogFragment rateDialog = new RateusDialogFragment();
        // Casting to FragmentActivity is the only way these helpers reach a FragmentManager. An
        // application or service context fails here.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        rateDialog = RateusDialogFragment.newInstance();
        // The tag "rateus dialog" names this fragment in the manager, so it can later be found by
        // that tag.
        rateDialog.show(manager, "rateus dialog");
    }

    public static void Feedback(Context context) {
        FeedbackDialogFragment feedbackDialog = new FeedbackDialogFragment();
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        feedbackDialog = FeedbackDialogFragment.newInstance();
        feedbackDialog.show(manager, "feedbak dialog");
    }

    public static void ImageLoan(Context context) {
        ImagesDialogFragment imagesDialog = new ImagesDialogFragment();
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        imagesDialog = ImagesDialogFragment.newInstance();
        imagesDialog.show(manager, "images dialog");
    }

    /**
     * Shows the rewarded-video dialog, which receives the ad to play and the callback to run when
     * the video finishes.
     */
    public static void ShowRewardedPopup(Context context, RewardedAd rewardedAd, FinishVideo finishVideo) {
        RewardedPopUpFragment rewardedDialog = new RewardedPopUpFragment();
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        rewardedDialog = RewardedPopUpFragment.newInstance();
        // Both setters run before show, so the fragment already holds the ad and the callback when
        // it is attached and displayed.
        rewardedDialog.setRewardedVideoAd(rewardedAd);
        rewardedDialog.setFinishVideo(finishVideo);
        rewardedDialog.show(manager, "rewarded dialog");
    }
}
