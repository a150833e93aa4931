/*
 * Lists the six seats clockwise from the top, with ids "1" to "6", plus ALL with id "-1" for every
 * seat. Each seat carries a drawable and a display name. The setters change the shared constants.
 */
package uniform.custom.constants;

import uniform.custom.R;

public enum SeatConstants {

    TOP("1",  R.drawable.sit_top,"神击摘星手"),
    RIGHT_TOP("2", R.drawable.sit_right_top,"神击右骁卫"),
    RIGHT_BOTTOM("3", R.drawable.sit_right_bottom, "神击右龙卫"),
    BOTTOM("4", R.drawable.sit_bottom,"神击安防使"),
    LEFT_BOTTOM("5", R.drawable.sit_left_bottom, "神击左龙卫"),
    LEFT_TOP("6", R.drawable.sit_left_top,"神击左骁卫"),
    ALL("-1", R.drawable.sit_all,"全部");

    private String id;
    private String name;
    private int pic;

    /**
     * The parameters run id, pic, name, which differs from the field order.
     */
    SeatConstants(String id, int pic,String name) {
        this.id = id;
        this.name = name;
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPic() {
        return pic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
