// Stand-in for Google Mobile Ads' load error: the stand-in ads never fail, so nothing makes one.
package com.google.android.gms.ads;

public class LoadAdError {
}
