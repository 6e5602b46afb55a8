package com.galtetia.android.activity;

import android.view.animation.Animation;

class StartAnimationListener implements Animation.AnimationListener {
    final StartActivity activity;

    StartAnimationListener(StartActivity startactivity) {
        activity = startactivity;
    }

    /**
     * Only the end of the animation matters; start and repeat are ignored. A screen that a tap on
     * detail or ignore already closed opens nothing more.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.isFinishing()) {
            activity.goToMain();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
