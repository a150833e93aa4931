/*
 * Defines the six selectable live-room roles. Each role has a string id and two drawables, and
 * roleId2HeadImage turns an id from the server into an avatar image. The constants have setters,
 * so any change is seen by every user of the role and by the id lookup.
 */
package uniform.custom.constants;

import uniform.custom.R;

public enum RoleConstants {

    WSW("1", R.drawable.icon_role_wsw, R.drawable.icon_head_wsw, "魏书吾"),
    CXY("2", R.drawable.icon_role_cxy, R.drawable.icon_head_cxy,"崔晓迎"),
    SYT("3", R.drawable.icon_role_syt, R.drawable.icon_head_syt,"孙游天"),
    LS("4", R.drawable.icon_role_ls, R.drawable.icon_head_ls,"梁山"),
    LM("5", R.drawable.icon_role_lm, R.drawable.icon_head_lm,"娄梦"),
    SBY("6", R.drawable.icon_role_sby, R.drawable.icon_head_sby, "沈泊芸");

    /**
     * Enum constants are single shared instances, so calling a setter such as setId changes the
     * role for the whole process.
     */
    private String id;
    private String name;
    private int headPicRes;
    private int rolePicRes;
    /**
     * The constructor does not set this field, so it reads 0 until setPositionPicRes is called.
     */
    private int positionPicRes;

    /**
     * The parameters run id, rolePicRes, headPicRes, name. In each constant the first drawable is
     * therefore the role picture and the second is the head picture.
     */
    RoleConstants(String id,  int rolePicRes,int headPicRes , String name) {
        this.id = id;
        this.headPicRes = headPicRes;
        this.name = name;
        this.rolePicRes = rolePicRes;
    }

    /**
     * Checks the ids in declaration order. It calls equals on the constant's id, so a null roleId
     * does not throw. For example, "4" returns LS's head. Null, "7" or any unmatched id falls
     * through to WSW's head.
     */
    public static int roleId2HeadImage(String roleId){
        if (WSW.getId().equals(roleId)){
            return WSW.getHeadPicRes();
        }
        if (CXY.getId().equals(roleId)){
            return CXY.getHeadPicRes();
        }

        if (SYT.getId().equals(roleId)){
            return SYT.getHeadPicRes();
        }

        if (LS.getId().equals(roleId)){
            return LS.getHeadPicRes();
        }

        if (LM.getId().equals(roleId)){
            return LM.getHeadPicRes();
        }

        if (SBY.getId().equals(roleId)){
            return SBY.getHeadPicRes();
        }

        return WSW.getHeadPicRes();

    }

    public int getHeadPicRes() {
        return headPicRes;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPositionPicRes() {
        return positionPicRes;
    }

    public int getRolePicRes() {
        return rolePicRes;
    }

    public void setHeadPicRes(int headPicRes) {
        this.headPicRes = headPicRes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionPicRes(int positionPicRes) {
        this.positionPicRes = positionPicRes;
    }

    public void setRolePicRes(int rolePicRes) {
        this.rolePicRes = rolePicRes;
    }
}
