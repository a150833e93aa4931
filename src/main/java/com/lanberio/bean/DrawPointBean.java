/*
 * Holds one pen point as two public float coordinates.
 */
package com.lanberio.bean;

/**
 * 课件画笔上的一个点，坐标按 640×480 的参考画布记录。
 * 两个坐标相同的点相等，这样 CopyOnWriteArraySet 会滤掉手指停在原处时重复记录的点。
 */
public class DrawPointBean {
    public float x;
    public float y;

    public DrawPointBean(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DrawPointBean)) return false;
        DrawPointBean that = (DrawPointBean) o;
        // Float.compare treats NaN as equal to itself and 0.0 as unlike -0.0, matching
        // floatToIntBits, so equal points always hash alike.
        return Float.compare(that.x, x) == 0 && Float.compare(that.y, y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}
