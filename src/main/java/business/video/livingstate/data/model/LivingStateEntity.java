/*
 * Response model pairing an integer status with an optional nested RtsConfig, both filled by the
 * BaseModel machinery through the plain getters and setters. The nested config is a flat holder of
 * eight integer values with no logic of its own, so callers must interpret each number themselves.
 */
package business.video.livingstate.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

public class LivingStateEntity extends BaseModel<LivingStateEntity> {

    /**
     * Stays null until set, and nothing here substitutes a default config, so callers must
     * null-check before reading its values.
     */
    private RtsConfig rtis_config;
    /**
     * Primitive field, so it reads 0 when never set and 0 cannot be told apart from an explicit
     * zero.
     */
    private int status;

    public RtsConfig getRtis_config() {
        return rtis_config;
    }

    public void setRtis_config(RtsConfig rtis_config) {
        this.rtis_config = rtis_config;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Serializable on its own, independent of the enclosing entity.
     */
    public static class RtsConfig implements Serializable {
        private int checkTime;
        private int seat;
        private int sign;
        private int qa;
        private int wall;
        private int magic;
        private int online;
        private int all;

        public int getAll() {
            return all;
        }

        public int getCheckTime() {
            return checkTime;
        }

        public int getMagic() {
            return magic;
        }

        public int getOnline() {
            return online;
        }

        public int getQa() {
            return qa;
        }

        public int getSeat() {
            return seat;
        }

        public int getSign() {
            return sign;
        }

        public int getWall() {
            return wall;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public void setCheckTime(int checkTime) {
            this.checkTime = checkTime;
        }

        public void setMagic(int magic) {
            this.magic = magic;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setQa(int qa) {
            this.qa = qa;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public void setWall(int wall) {
            this.wall = wall;
        }
    }

}
