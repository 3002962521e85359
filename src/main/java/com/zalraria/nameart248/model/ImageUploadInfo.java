/*
 * Data holder for an app name and thirty-six key strings. The keys fall into three groups, full,
 * native and banner, each numbered 1 to 12, with no suffix on number 1. All fields are public, so
 * callers may read or assign them directly as well as through the accessors below. @Keep tells
 * code shrinking to leave the class and its names in place.
 */
package com.zalraria.nameart248.model;

import androidx.annotation.Keep;

@Keep
public class ImageUploadInfo {

    /**
     * Declared in name order, not in the order the constructor takes them. A field left unassigned
     * stays null.
     */
    public String appName,fbBannerKey,fbBannerKey10,fbBannerKey11,fbBannerKey12,fbBannerKey2,fbBannerKey3,fbBannerKey4,fbBannerKey5,fbBannerKey6,fbBannerKey7,fbBannerKey8,fbBannerKey9,fbFullKey,fbFullKey10,fbFullKey11,fbFullKey12,fbFullKey2,fbFullKey3,fbFullKey4,fbFullKey5,fbFullKey6,fbFullKey7,fbFullKey8,fbFullKey9,fbNativeKey,fbNativeKey10,fbNativeKey11,fbNativeKey12,fbNativeKey2,fbNativeKey3,fbNativeKey4,fbNativeKey5,fbNativeKey6,fbNativeKey7,fbNativeKey8,fbNativeKey9;

    /**
     * Builds an instance with every field null, for code that creates the object first and assigns
     * fields afterwards.
     */
    public ImageUploadInfo(){

    }
    /**
     * Arguments come as appName and then, for each number n from 1 to 12, the full, native and
     * banner keys. So for n the full key is argument 3n-1, the native key 3n and the banner key
     * 3n+1. For n = 2 that is positions 5, 6 and 7, and the call takes 37 arguments in all.
     */
    public ImageUploadInfo(String appName, String fbFullKey, String fbNativeKey, String fbBannerKey, String fbFullKey2, String fbNativeKey2, String fbBannerKey2, String fbFullKey3, String fbNativeKey3, String fbBannerKey3, String fbFullKey4, String fbNativeKey4, String fbBannerKey4, String fbFullKey5, String fbNativeKey5, String fbBannerKey5, String fbFullKey6, String fbNativeKey6, String fbBannerKey6, String fbFullKey7, String fbNativeKey7, String fbBannerKey7, String fbFullKey8, String fbNativeKey8, String fbBannerKey8, String fbFullKey9, String fbNativeKey9, String fbBannerKey9, String fbFullKey10, String fbNativeKey10, String fbBannerKey10, String fbFullKey11, String fbNativeKey11, String fbBannerKey11, String fbFullKey12, String fbNativeKey12, String fbBannerKey12) {
        // Each argument is stored as given, with no null or empty check, so the getters return
        // exactly what was passed.
        this.appName = appName;
        this.fbFullKey = fbFullKey;
        this.fbNativeKey = fbNativeKey;
        // Assignments follow the argument order one triple at a time, which makes a misplaced
        // argument easy to spot against the parameter list.
        this.fbBannerKey = fbBannerKey;
        this.fbFullKey2 = fbFullKey2;
        this.fbNativeKey2 = fbNativeKey2;
        this.fbBannerKey2 = fbBannerKey2;
        this.fbFullKey3 = fbFullKey3;
        this.fbNativeKey3 = fbNativeKey3;
        this.fbBannerKey3 = fbBannerKey3;
        this.fbFullKey4 = fbFullKey4;
        this.fbNativeKey4 = fbNativeKey4;
        this.fbBannerKey4 = fbBannerKey4;
        this.fbFullKey5 = fbFullKey5;
        this.fbNativeKey5 = fbNativeKey5;
        this.fbBannerKey5 = fbBannerKey5;
        this.fbFullKey6 = fbFullKey6;
        this.fbNativeKey6 = fbNativeKey6;
        this.fbBannerKey6 = fbBannerKey6;
        this.fbFullKey7 = fbFullKey7;
        this.fbNativeKey7 = fbNativeKey7;
        this.fbBannerKey7 = fbBannerKey7;
        this.fbFullKey8 = fbFullKey8;
        this.fbNativeKey8 = fbNativeKey8;
        this.fbBannerKey8 = fbBannerKey8;
        this.fbFullKey9 = fbFullKey9;
        this.fbNativeKey9 = fbNativeKey9;
        this.fbBannerKey9 = fbBannerKey9;
        this.fbFullKey10 = fbFullKey10;
        this.fbNativeKey10 = fbNativeKey10;
        this.fbBannerKey10 = fbBannerKey10;
        this.fbFullKey11 = fbFullKey11;
        this.fbNativeKey11 = fbNativeKey11;
        this.fbBannerKey11 = fbBannerKey11;
        this.fbFullKey12 = fbFullKey12;
        this.fbNativeKey12 = fbNativeKey12;
        this.fbBannerKey12 = fbBannerKey12;
    }

    /**
     * The getters below return the stored reference unchanged, and return null for a key never
     * set.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Banner getters run in the text order of their names, so 10, 11 and 12 come before 2.
     * getFbBannerKey returns the unsuffixed number 1 key.
     */
    public String getFbBannerKey() {
        return fbBannerKey;
    }

    /**
     * Returns constructor argument 31, since 3 × 10 + 1 = 31.
     */
    public String getFbBannerKey10() {
        return fbBannerKey10;
    }

    public String getFbBannerKey11() {
        return fbBannerKey11;
    }

    /**
     * Returns the last constructor argument, 37, since 3 × 12 + 1 = 37.
     */
    public String getFbBannerKey12() {
        return fbBannerKey12;
    }

    /**
     * Returns constructor argument 7.
     */
    public String getFbBannerKey2() {
        return fbBannerKey2;
    }

    public String getFbBannerKey3() {
        return fbBannerKey3;
    }

    public String getFbBannerKey4() {
        return fbBannerKey4;
    }

    public String getFbBannerKey5() {
        return fbBannerKey5;
    }

    public String getFbBannerKey6() {
        return fbBannerKey6;
    }

    public String getFbBannerKey7() {
        return fbBannerKey7;
    }

    public String getFbBannerKey8() {
        return fbBannerKey8;
    }

    public String getFbBannerKey9() {
        return fbBannerKey9;
    }

    /**
     * Full key getters follow the same text order, with getFbFullKey returning the number 1 key,
     * argument 2.
     */
    public String getFbFullKey() {
        return fbFullKey;
    }

    /**
     * Returns constructor argument 29, since 3 × 10 − 1 = 29.
     */
    public String getFbFullKey10() {
        return fbFullKey10;
    }

    /**
     * Returns constructor argument 5.
     */
    public String getFbFullKey2() {
        return fbFullKey2;
    }

    public String getFbFullKey3() {
        return fbFullKey3;
    }

    public String getFbFullKey4() {
        return fbFullKey4;
    }

    public String getFbFullKey5() {
        return fbFullKey5;
    }

    public String getFbFullKey6() {
        return fbFullKey6;
    }

    public String getFbFullKey7() {
        return fbFullKey7;
    }

    public String getFbFullKey8() {
        return fbFullKey8;
    }

    public String getFbFullKey9() {
        return fbFullKey9;
    }

    /**
     * Native key getters, again in text order, starting from the unsuffixed number 1 key, argument
     * 3.
     */
    public String getFbNativeKey() {
        return fbNativeKey;
    }

    /**
     * Returns constructor argument 30, since 3 × 10 = 30.
     */
    public String getFbNativeKey10() {
        return fbNativeKey10;
    }

    /**
     * Returns constructor argument 6.
     */
    public String getFbNativeKey2() {
        return fbNativeKey2;
    }

    public String getFbNativeKey3() {
        return fbNativeKey3;
    }

    public String getFbNativeKey4() {
        return fbNativeKey4;
    }

    public String getFbNativeKey5() {
        return fbNativeKey5;
    }

    public String getFbNativeKey6() {
        return fbNativeKey6;
    }

    public String getFbNativeKey7() {
        return fbNativeKey7;
    }

    public String getFbNativeKey8() {
        return fbNativeKey8;
    }

    public String getFbNativeKey9() {
        return fbNativeKey9;
    }

    /**
     * Each setter replaces one field with the given value, null included, and leaves the others
     * untouched.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Banner setters, in the same text order as the banner getters.
     */
    public void setFbBannerKey(String fbBannerKey) {
        this.fbBannerKey = fbBannerKey;
    }

    public void setFbBannerKey10(String fbBannerKey10) {
        this.fbBannerKey10 = fbBannerKey10;
    }

    public void setFbBannerKey11(String fbBannerKey11) {
        this.fbBannerKey11 = fbBannerKey11;
    }

    /**
     * Overwrites the value that the constructor took as its last argument.
     */
    public void setFbBannerKey12(String fbBannerKey12) {
        this.fbBannerKey12 = fbBannerKey12;
    }

    public void setFbBannerKey2(String fbBannerKey2) {
        this.fbBannerKey2 = fbBannerKey2;
    }

    public void setFbBannerKey3(String fbBannerKey3) {
        this.fbBannerKey3 = fbBannerKey3;
    }

    public void setFbBannerKey4(String fbBannerKey4) {
        this.fbBannerKey4 = fbBannerKey4;
    }

    public void setFbBannerKey5(String fbBannerKey5) {
        this.fbBannerKey5 = fbBannerKey5;
    }

    public void setFbBannerKey6(String fbBannerKey6) {
        this.fbBannerKey6 = fbBannerKey6;
    }

    public void setFbBannerKey7(String fbBannerKey7) {
        this.fbBannerKey7 = fbBannerKey7;
    }

    public void setFbBannerKey8(String fbBannerKey8) {
        this.fbBannerKey8 = fbBannerKey8;
    }

    public void setFbBannerKey9(String fbBannerKey9) {
        this.fbBannerKey9 = fbBannerKey9;
    }

    /**
     * Full key setters. setFbFullKey assigns the number 1 key.
     */
    public void setFbFullKey(String fbFullKey) {
        this.fbFullKey = fbFullKey;
    }

    public void setFbFullKey10(String fbFullKey10) {
        this.fbFullKey10 = fbFullKey10;
    }

    public void setFbFullKey2(String fbFullKey2) {
        this.fbFullKey2 = fbFullKey2;
    }

    public void setFbFullKey3(String fbFullKey3) {
        this.fbFullKey3 = fbFullKey3;
    }

    public void setFbFullKey4(String fbFullKey4) {
        this.fbFullKey4 = fbFullKey4;
    }

    public void setFbFullKey5(String fbFullKey5) {
        this.fbFullKey5 = fbFullKey5;
    }

    public void setFbFullKey6(String fbFullKey6) {
        this.fbFullKey6 = fbFullKey6;
    }

    public void setFbFullKey7(String fbFullKey7) {
        this.fbFullKey7 = fbFullKey7;
    }

    public void setFbFullKey8(String fbFullKey8) {
        this.fbFullKey8 = fbFullKey8;
    }

    public void setFbFullKey9(String fbFullKey9) {
        this.fbFullKey9 = fbFullKey9;
    }

    /**
     * Native key setters, running from the unsuffixed number 1 key through 12 in text order.
     */
    public void setFbNativeKey(String fbNativeKey) {
        this.fbNativeKey = fbNativeKey;
    }

    public void setFbNativeKey10(String fbNativeKey10) {
        this.fbNativeKey10 = fbNativeKey10;
    }

    public void setFbNativeKey11(String fbNativeKey11) {
        this.fbNativeKey11 = fbNativeKey11;
    }

    public void setFbNativeKey12(String fbNativeKey12) {
        this.fbNativeKey12 = fbNativeKey12;
    }

    public void setFbNativeKey2(String fbNativeKey2) {
        this.fbNativeKey2 = fbNativeKey2;
    }

    public void setFbNativeKey3(String fbNativeKey3) {
        this.fbNativeKey3 = fbNativeKey3;
    }

    public void setFbNativeKey4(String fbNativeKey4) {
        this.fbNativeKey4 = fbNativeKey4;
    }

    public void setFbNativeKey5(String fbNativeKey5) {
        this.fbNativeKey5 = fbNativeKey5;
    }

    public void setFbNativeKey6(String fbNativeKey6) {
        this.fbNativeKey6 = fbNativeKey6;
    }

    public void setFbNativeKey7(String fbNativeKey7) {
        this.fbNativeKey7 = fbNativeKey7;
    }

    public void setFbNativeKey8(String fbNativeKey8) {
        this.fbNativeKey8 = fbNativeKey8;
    }

    public void setFbNativeKey9(String fbNativeKey9) {
        this.fbNativeKey9 = fbNativeKey9;
    }
}
