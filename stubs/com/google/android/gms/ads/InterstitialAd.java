// Stand-in for Google Mobile Ads' full-screen ad: the app only names the type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
