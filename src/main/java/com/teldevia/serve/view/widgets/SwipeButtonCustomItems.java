/*
 * Holds the settings a SwipeButton reads directly through package access, plus the abstract action
 * it calls on a confirmed swipe. Each setter returns this, so calls can chain after an anonymous
 * subclass, as setDefaultSetting does. All colours start equal, so by default the trail is one
 * flat colour.
 */
package com.teldevia.serve.view.widgets;

/**
 * Look and behaviour of a SwipeButton: the trail drawn behind the finger (color1, then color2 over
 * color2Width pixels, then color3), the colour once confirmed, how far the finger must go (a
 * fraction of the width), the texts while pressed and once confirmed, and the confirm action.
 */
public abstract class SwipeButtonCustomItems {
    int gradientColor1 = 0xFF01CF9B;
    int gradientColor2 = 0xFF01CF9B;
    /**
     * With 0, mid equals trailX, so the gradient runs straight from colour1 to colour2 over the
     * whole trail.
     */
    int gradientColor2Width = 0;
    int gradientColor3 = 0xFF01CF9B;
    int postConfirmationColor = 0xFF01CF9B;
    /**
     * Values above 1 can never be reached, because the trail is clamped to the button width.
     */
    double actionConfirmDistanceFraction = 0.7;
    /**
     * Null leaves the text unchanged while pressed; the same holds for actionConfirmText on
     * confirm.
     */
    String buttonPressText;
    String actionConfirmText;

    public abstract void onSwipeConfirm();

    public SwipeButtonCustomItems setGradientColor1(int gradientColor1) {
        this.gradientColor1 = gradientColor1;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor2(int gradientColor2) {
        this.gradientColor2 = gradientColor2;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor2Width(int gradientColor2Width) {
        this.gradientColor2Width = gradientColor2Width;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor3(int gradientColor3) {
        this.gradientColor3 = gradientColor3;
        return this;
    }

    public SwipeButtonCustomItems setPostConfirmationColor(int postConfirmationColor) {
        this.postConfirmationColor = postConfirmationColor;
        return this;
    }

    public SwipeButtonCustomItems setActionConfirmDistanceFraction(double actionConfirmDistanceFraction) {
        this.actionConfirmDistanceFraction = actionConfirmDistanceFraction;
        return this;
    }

    public SwipeButtonCustomItems setButtonPressText(String buttonPressText) {
        this.buttonPressText = buttonPressText;
        return this;
    }

    public SwipeButtonCustomItems setActionConfirmText(String actionConfirmText) {
        this.actionConfirmText = actionConfirmText;
        return this;
    }
}
