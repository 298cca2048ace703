/*
 * Gives empty start and repeat callbacks, so subclasses of this abstract class need to implement
 * only onAnimationEnd.
 */
package app.drawing;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
