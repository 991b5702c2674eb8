package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.1 (not served by any registry): Description, a text drawn in the
 * chart's lower right corner when enabled.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
