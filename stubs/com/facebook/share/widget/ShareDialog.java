// Stand-in for Facebook's share dialog: opens the system share sheet with the link, for a result
// under Facebook's share request code, so the activity's onActivityResult sees the share return.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    /** The request code Facebook's share dialog uses for its activity result. */
    private static final int SHARE_REQUEST_CODE = 64207;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Keeps nothing: the result reaches the activity's onActivityResult instead. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    /** Starts the share sheet (ACTION_SEND, text/plain, the link as text) for a result. */
    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        activity.startActivityForResult(Intent.createChooser(send, null), SHARE_REQUEST_CODE);
    }
}
