/*
 * Stand-in for the ParticleSmasher library: "smashing" fades the view out; reShowView brings it
 * back.
 */
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }

    public void reShowView(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    public static class SmashAnimator {
        private final View view;

        SmashAnimator(View view) {
            this.view = view;
        }

        /**
         * Style and multiples are ignored here; in ParticleSmasher they shape the particle burst.
         */
        public SmashAnimator setStyle(int style) {
            return this;
        }

        public SmashAnimator setHorizontalMultiple(float multiple) {
            return this;
        }

        public SmashAnimator setVerticalMultiple(float multiple) {
            return this;
        }

        public void start() {
            view.animate().alpha(0f).setDuration(500).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
        }
    }
}
