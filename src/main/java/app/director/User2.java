/*
 * Holds one user's account record: contact fields, avatar, vip flag and free-period values.
 * Equality is decided by id alone.
 */
package app.director;

import java.io.Serializable;

/** 用户信息 */
public final class User2 implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long id;
    public String userId;
    public String avatar;
    public String phone;
    public String email;
    public boolean vip;
    public String validate;
    public String freeDate;
    public long freeTime;
    public String name;

    @Override
    public final boolean equals(Object obj) {
        // A user with a null id equals nothing, itself included.
        if (id == null) return false;
        if (obj instanceof User2) {
            Long id = ((User2) obj).id;
            return (id != null) && (this.id.longValue() == id.longValue());
        }
        return false;
    }

    public User2() {
    }

    /**
     * Sets every field except name, which stays null.
     */
    public User2(Long id, String userId, String avatar, String phone, String email,
                 boolean vip, String validate, String freeDate, long freeTime) {
        this.id = id;
        this.userId = userId;
        this.avatar = avatar;
        this.phone = phone;
        this.email = email;
        this.vip = vip;
        this.validate = validate;
        this.freeDate = freeDate;
        this.freeTime = freeTime;
    }

    @Override
    public final String toString() {
        // Phone, email, avatar, vip and name are left out of this text.
        return "User : "+ id + ", userId : " + userId + ", validate : " + validate + ", freeDate : " + freeDate
                + ", freetime : " + freeTime;
    }
}
