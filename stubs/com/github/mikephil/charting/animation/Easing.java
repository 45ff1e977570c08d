// Stand-in for MPAndroidChart's easing functions: only the option the app names; the stand-in
// chart does not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutSine
    }
}
