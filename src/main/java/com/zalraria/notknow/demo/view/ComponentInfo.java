/*
 * Mutable record of where and how one image sits: ComponentView.setComponentInfo turns x and y
 * into left and top margins, width and height into the layout size, rotation into the view's
 * rotation in degrees, and resourceId into the image it shows. The type is only ever set, and
 * setComponentInfo does not read it.
 */
package com.zalraria.notknow.demo.view;

/**
 * Position, size, rotation and image of one ComponentView.
 */
public class ComponentInfo {
    private int x;
    private int y;
    private int width;
    private int height;
    private float rotation;
    private int resourceId;
    private String type;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
