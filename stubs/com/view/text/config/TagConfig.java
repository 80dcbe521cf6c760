// Stand-in for the TagTextView library's com.view.text.config.TagConfig: how one tag at the start of a
// TagTextView looks (a text tag with colours and size, or an image tag with its size); sizes are pixels.
package com.view.text.config;

public class TagConfig {

    public enum Type { TEXT, IMAGE }

    private final Type type;
    private String text = "";
    private int textColor = 0xFFFFFFFF;
    private float textSize;
    private int backgroundColor;
    private int imageWidth;
    private int imageHeight;
    private int marginRight;
    private int imageResource;

    public TagConfig(Type type) {
        this.type = type;
    }

    public Type getType() { return type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public int getMarginRight() { return marginRight; }
    public void setMarginRight(int marginRight) { this.marginRight = marginRight; }
    public int getImageResource() { return imageResource; }
    public void setImageResource(int imageResource) { this.imageResource = imageResource; }
}
