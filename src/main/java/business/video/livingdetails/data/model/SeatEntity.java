/*
 * fastjson fills a seat through the no-argument constructor. The one-argument constructor makes a
 * probe holding only a seat id, which matches a full entry in contains, indexOf or remove, because
 * equality looks at nothing else.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A seat of the classroom and who sits in it. Two entities are equal when their seat ids are.
 */
public class SeatEntity implements Serializable {
    @JSONField(name = "seat_id")
    private String seatId;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "user_name")
    private String userName;
    @JSONField(name = "role_id")
    private String roleId;

    public SeatEntity() {
    }

    public SeatEntity(String seatId) {
        this.seatId = seatId;
    }

    /**
     * User and role are ignored, and two seats that both have a null id count as equal, so a
     * HashSet keeps one entry per seat id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SeatEntity && java.util.Objects.equals(seatId, ((SeatEntity) o).seatId);
    }

    @Override
    public int hashCode() {
        // Hashed on seatId alone, to agree with equals, giving 0 when it is null; changing seatId
        // after adding the entry to a HashSet or HashMap makes it unreachable there.
        return java.util.Objects.hashCode(seatId);
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

}
