/*
 * Plain holder for a Qureka image and link, plus a helper that opens any given URL in a viewing
 * app.
 */
package com.ralleno.Clases;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * One Qureka ad entry: the image shown and the link it opens.
 */
public class Model {
    private String qimg, qlink;

    public String getQimg() {
        return qimg;
    }

    public void setQimg(String qimg) {
        this.qimg = qimg;
    }

    public String getQlink() {
        return qlink;
    }

    public void setQlink(String qlink) {
        this.qlink = qlink;
    }

    // Opens the link in the browser; the context may be an application context.
    public void DislpayQuAd(String url, Context context) {
        // The URL is parsed as given; no scheme is added here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
