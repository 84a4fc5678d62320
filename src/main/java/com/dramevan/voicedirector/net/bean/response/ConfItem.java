/*
 * Holds one configuration entry: role fields, invitation code and value, audit fields and paging
 * numbers, plus discount title, description and pay count values. As a Describable it reports its
 * role name as its description. ConfResult keeps a list of these and orders them by parsing
 * getRoleType as an integer, so the roleType string decides the display order.
 */
package com.dramevan.voicedirector.net.bean.response;

import app.director.Describable;

public class ConfItem implements Describable {
    private String roleName;
    private String roleValue;
    private String roleKind;
    private String invitationCode;
    private String roleId;
    private String invitationValue;
    private String creator;
    private String createTime;
    /**
     * Unlike ConfResult, where confVOS is a list of items, here it is held as a plain string.
     */
    private String confVOS;
    private String updateTime;
    private String roleType;
    private String updator;
    private String roleCode;
    /**
     * Paging numbers are primitives, so they read 0 when never set.
     */
    private int pageSize;
    private int total;
    private int pageNo;

    /**
     * These discount and pay count fields have no counterpart in ConfResult.
     */
    private String mDiscountDescription;

    public String getDiscountDescription() {
        return mDiscountDescription;
    }

    public void setDiscountDescription(String mDiscountDescription) {
        this.mDiscountDescription = mDiscountDescription;
    }

    public String getConfVOS() {
        return confVOS;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Returns the role name, so wherever a Describable is shown this item shows its roleName, or
     * null if none was set.
     */
    @Override
    public String getDescription() {
        return getRoleName();
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitationValue() {
        return invitationValue;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleKind() {
        return roleKind;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Kept as a string, and ConfResult.getSortedConfVOS parses it; a value that is not a plain
     * integer, such as null or "2a", puts that item last.
     */
    public String getRoleType() {
        return roleType;
    }

    public String getRoleValue() {
        return roleValue;
    }

    public int getTotal() {
        return total;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdator() {
        return updator;
    }

    /**
     * Setters store the values as given, with no checks.
     */
    public void setConfVOS(String confVOS) {
        this.confVOS = confVOS;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInvitationValue(String invitationValue) {
        this.invitationValue = invitationValue;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleKind(String roleKind) {
        this.roleKind = roleKind;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setRoleValue(String roleValue) {
        this.roleValue = roleValue;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    /**
     * Defaults to 0 until setPayCount is called.
     */
    private int mPayCount;

    public int getPayCount() {
        return mPayCount;
    }

    public void setPayCount(int mPayCount) {
        this.mPayCount = mPayCount;
    }

    /**
     * Null until setDiscountTitle is called.
     */
    private String mDiscountTitle;

    public String getDiscountTitle() {
        return mDiscountTitle;
    }

    public void setDiscountTitle(String mDiscountTitle) {
        this.mDiscountTitle = mDiscountTitle;
    }



}
