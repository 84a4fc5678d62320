/*
 * Holds a user account record: login and contact fields, passwords, audit and validity times,
 * free-usage values, paging numbers, text-to-speech settings and a list of TTSMapBean timbre
 * mappings. Fields are private with plain getters and setters, which store and return values
 * without checks or copies. toString writes every field into one string.
 */
package com.dramevan.voicedirector.net.bean.response;

import java.util.List;

public class User {

    private String userPassword;
    /**
     * Status and gender are strings, so any coded values they hold are not checked here.
     */
    private String userStatus;
    private String gender;
    private String openId;
    private String userPhone;
    /**
     * Paging numbers and total are primitive ints, so they read 0 when never set; every other
     * field reads null.
     */
    private int pageSize;
    private int total;
    private int pageNo;
    private String customerId;
    /**
     * Start and end times, like create and update times, are strings, and no ordering between them
     * is enforced.
     */
    private String startTime;
    private String userEmail;
    private String creator;
    private String nickName;
    private String newPassword;
    private String updateTime;
    private String userName;
    private String userId;
    private String userSysInitial;
    private String userCount;
    private String createTime;
    /**
     * Held as a single string, not a list of users.
     */
    private String userVOS;
    private String userAccount;
    private String ids;
    private String updator;
    private String endTime;
    /**
     * Validity, free-usage and TTS usage values are all kept as strings, so callers must parse any
     * number or date they need from them.
     */
    private String validate;
    private String freeSec;
    private String freeSta;
    private String freeDate;
    private String ttsUseTimes;
    private String ttsAppId;
    private String ttsToken;
    /**
     * The only list field; its TTSMapBean entries pair mapper keys with values.
     */
    private List<TTSMapBean> timbreList;

    /**
     * Every field is written out as stored, including userPassword, newPassword and ttsToken, so
     * the result carries those values wherever it is printed or logged. Null strings appear as
     * null inside the quotes, e.g. nickName='null'. timbreList uses the list's own toString, and
     * since TTSMapBean has no toString its entries print as class name and hash.
     */
    @Override
    public String toString() {
        return "User{" +
                "userPassword='" + userPassword + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", gender='" + gender + '\'' +
                ", openId='" + openId + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", pageNo=" + pageNo +
                ", customerId='" + customerId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", creator='" + creator + '\'' +
                ", nickName='" + nickName + '\'' +
                ", newPassword='" + newPassword + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", userSysInitial='" + userSysInitial + '\'' +
                ", userCount='" + userCount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userVOS='" + userVOS + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", ids='" + ids + '\'' +
                ", updator='" + updator + '\'' +
                ", endTime='" + endTime + '\'' +
                ", validate='" + validate + '\'' +
                ", freeSec='" + freeSec + '\'' +
                ", freeSta='" + freeSta + '\'' +
                ", freeDate='" + freeDate + '\'' +
                ", ttsUseTimes='" + ttsUseTimes + '\'' +
                ", ttsAppId='" + ttsAppId + '\'' +
                ", ttsToken='" + ttsToken + '\'' +
                ", timbreList=" + timbreList +
                '}';
    }

    /**
     * Getters return the stored field directly; int getters give 0 and the rest null when nothing
     * was set.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFreeDate() {
        return freeDate;
    }

    public String getFreeSec() {
        return freeSec;
    }

    public String getFreeSta() {
        return freeSta;
    }

    public String getGender() {
        return gender;
    }

    public String getIds() {
        return ids;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Paging values as stored; nothing here keeps pageNo within total or pageSize.
     */
    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored list itself, so changes made through it change this User's list.
     */
    public List<TTSMapBean> getTimbreList() {
        return timbreList;
    }

    public int getTotal() {
        return total;
    }

    public String getTtsAppId() {
        return ttsAppId;
    }

    public String getTtsToken() {
        return ttsToken;
    }

    public String getTtsUseTimes() {
        return ttsUseTimes;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdator() {
        return updator;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserSysInitial() {
        return userSysInitial;
    }

    public String getUserVOS() {
        return userVOS;
    }

    public String getValidate() {
        return validate;
    }

    /**
     * Setters assign the given value as is, with no validation, so null or empty strings are
     * accepted.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreeDate(String freeDate) {
        this.freeDate = freeDate;
    }

    public void setFreeSec(String freeSec) {
        this.freeSec = freeSec;
    }

    public void setFreeSta(String freeSta) {
        this.freeSta = freeSta;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Any int is accepted, including 0 or negative page numbers.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller and this User share one
     * list.
     */
    public void setTimbreList(List<TTSMapBean> timbreList) {
        this.timbreList = timbreList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTtsAppId(String ttsAppId) {
        this.ttsAppId = ttsAppId;
    }

    public void setTtsToken(String ttsToken) {
        this.ttsToken = ttsToken;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    /**
     * Email and phone are stored without format checks.
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stored as given, and toString will include it.
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserSysInitial(String userSysInitial) {
        this.userSysInitial = userSysInitial;
    }

    public void setUserVOS(String userVOS) {
        this.userVOS = userVOS;
    }

    /**
     * Validity is kept as free text, and no format is checked here.
     */
    public void setValidate(String validate) {
        this.validate = validate;
    }
}
