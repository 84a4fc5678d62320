/*
 * Holds a configuration listing: the same role, audit and paging fields as ConfItem plus the list
 * of ConfItem entries in confVOS. getSortedConfVOS returns a copy of that list reordered by
 * numeric roleType, highest first, with parseRoleType turning each roleType into an Integer or
 * null.
 */
package com.dramevan.voicedirector.net.bean.response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfResult {
    private String roleName;
    private String roleValue;
    private String roleKind;
    private String roleId;
    private String creator;
    private String createTime;
    /**
     * Must be non-null before getSortedConfVOS is called, since that method reads its size.
     */
    private List<ConfItem> confVOS;
    private String updateTime;
    private String roleType;
    private String updator;
    private String roleCode;
    private int pageSize;
    private int total;
    private int pageNo;

    /**
     * Returns the stored list itself, in its original order.
     */
    public List<ConfItem> getConfVOS() {
        return confVOS;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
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

    public String getRoleType() {
        return roleType;
    }

    public String getRoleValue() {
        return roleValue;
    }

    /**
     * Copies confVOS first so sorting never reorders the stored list. Example: roleTypes "3",
     * "10", "x", "1" come back as 10, 3, 1, x. Collections.sort is stable, so items with equal
     * roleTypes, and all non-numeric ones, keep their original relative order.
     */
    public List<ConfItem> getSortedConfVOS() {
        List<ConfItem> items = new ArrayList<>(this.confVOS.size());
        items.addAll(this.confVOS);
        Collections.sort(items, new Comparator<ConfItem>() {
            @Override
            public int compare(ConfItem a, ConfItem b) {
                Integer ka = parseRoleType(a);
                Integer kb = parseRoleType(b);
                if (ka == null || kb == null) {
                    // Items whose roleType is not a number go after all numeric ones.
                    return ka == null ? (kb == null ? 0 : 1) : -1;
                }
                // Subtracting ka from kb puts the larger roleType first: ka 3 and kb 10 give 7, so
                // b sorts ahead of a.
                return kb - ka;
            }
        });
        return items;
    }

    /**
     * Any exception, including the NumberFormatException for a null or non-numeric roleType,
     * becomes null, which the comparator treats as sorting last.
     */
    private static Integer parseRoleType(ConfItem item) {
        try {
            return Integer.parseInt(item.getRoleType());
        } catch (Exception e) {
            return null;
        }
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
     * Stores the caller's list reference, so later changes to it show in getConfVOS but not in a
     * copy already returned by getSortedConfVOS.
     */
    public void setConfVOS(List<ConfItem> confVOS) {
        this.confVOS = confVOS;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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
}
