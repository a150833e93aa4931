/*
 * Holds a width and height, set only in the constructor, which PickerBuilder passes on as the crop
 * ratio.
 */
package component.imageselect.matisse.crop;

/**
 * 裁剪比例
 */
public class CropRatio {
    private int width;
    private int height;

    public CropRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
