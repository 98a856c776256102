/*
 * Holds one entry's values as CharSequence fields, each with a plain getter and setter and no
 * checks or conversion. Most fields start as "" or "0", so their getters return a non-null value
 * before any setter runs. mBanId, mYob, mTime, mTv and mTwKwd have no initializer and return null
 * until set. A setter stores the reference it is given, so a null or a mutable CharSequence passed
 * in is kept as it is.
 */
package jp.soldalia.autoscrl;

public class Item {

    private CharSequence mTitle = "";
    private CharSequence mDescription = "";
    private CharSequence mSite = "";
    private CharSequence mDate = "";
    private CharSequence mLink = "";
    /**
     * Both flags default to the text "0", not a number, so callers compare or parse them as
     * strings.
     */
    private CharSequence mJsFlag = "0";
    private CharSequence mBrowserFlag = "0";
    private CharSequence mImage = "";

    /**
     * These two default to the text "0", so a caller that parses them gets 0 for an unset value
     * rather than a parse failure.
     */
    private CharSequence mHatebu = "0";
    private CharSequence mTwitter = "0";

    private CharSequence mId = "0";
    private CharSequence mCategory = "0";
    private CharSequence mTagNm = "0";
    private CharSequence mTagColor = "0";
    /**
     * These five fields have no default, so unlike the fields above, callers must handle a null
     * return from their getters.
     */
    private CharSequence mBanId;
    private CharSequence mYob;
    private CharSequence mTime;
    private CharSequence mTv ;
    private CharSequence mTwKwd;
    /**
     * Like the fields above it, this one defaults to "0" even though it follows the five
     * null-initialized fields.
     */
    private CharSequence mYobJn = "0";

    public CharSequence getDescription() {
        return mDescription;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself.
     */
    public void setDescription(CharSequence mDescription) {
        this.mDescription = mDescription;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public CharSequence getSite() {
        return mSite;
    }

    public void setSite(CharSequence site) {
        this.mSite = site;
    }

    public CharSequence getDate() {
        return mDate;
    }

    public void setDate(CharSequence date) {
        this.mDate = date;
    }

    public CharSequence getLink() {
        return mLink;
    }

    public void setLink(CharSequence link) {
        this.mLink = link;
    }

    public CharSequence getJsFlag() {
        return mJsFlag;
    }

    public void setJsFlag(CharSequence jsFlag) {
        this.mJsFlag = jsFlag;
    }

    public CharSequence getBrowserFlag() {
        return mBrowserFlag;
    }

    public void setBrowserFlag(CharSequence browserFlag) {
        this.mBrowserFlag = browserFlag;
    }

    public CharSequence getImage() {
        return mImage;
    }

    public void setImage(CharSequence image) {
        this.mImage = image;
    }

    public CharSequence getHatebu() {
        return mHatebu;
    }

    public void setHatebu(CharSequence mHatebu) {
        this.mHatebu = mHatebu;
    }

    public CharSequence getTwitter() {
        return mTwitter;
    }

    public void setTwitter(CharSequence mTwitter) {
        this.mTwitter = mTwitter;
    }

    public CharSequence getId() {
        return mId;
    }

    public void setId(CharSequence mId) {
        this.mId = mId;
    }

    public CharSequence getCategory() {
        return mCategory;
    }

    public void setCategory(CharSequence mCategory) {
        this.mCategory = mCategory;
    }

    public CharSequence getTagNm() {
        return mTagNm;
    }

    public void setTagNm(CharSequence mTagNm) {
        this.mTagNm = mTagNm;
    }

    public CharSequence getTagColor() {
        return mTagColor;
    }

    public void setTagColor(CharSequence mTagColor) {
        this.mTagColor = mTagColor;
    }

    public CharSequence getBanId() {
        return mBanId;
    }

    public void setBanId(CharSequence mBanId) {
        this.mBanId = mBanId;
    }

    public CharSequence getYob() {
        return mYob;
    }

    public void setYob(CharSequence mYob) {
        this.mYob = mYob;
    }

    public CharSequence getTime() {
        return mTime;
    }

    public void setTime(CharSequence mTime) {
        this.mTime = mTime;
    }

    public CharSequence getTv() {
        return mTv;
    }

    public void setTv(CharSequence mTv) {
        this.mTv = mTv;
    }

    public CharSequence getTwKwd() {
        return mTwKwd;
    }

    public void setTwKwd(CharSequence mTwKwd) {
        this.mTwKwd = mTwKwd;
    }

    public CharSequence getYobJn() {
        return mYobJn;
    }

    public void setYobJn(CharSequence mYobJn) {
        this.mYobJn = mYobJn;
    }

}
