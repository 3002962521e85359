/*
 * Data holder for three public strings with matching accessors; @Keep keeps its names through code
 * shrinking.
 */
package com.zalraria.nameart248.model;

import androidx.annotation.Keep;

@Keep
public class UploadUploadInfo {

    public String appName,appLink;
    public String value;

    /**
     * Leaves all three fields null, for code that fills them afterwards.
     */
    public UploadUploadInfo(){

    }
    /**
     * Takes value second, between appName and appLink, unlike the order of the field declarations.
     */
    public UploadUploadInfo(String appName, String value, String appLink) {
        this.appName = appName;
        this.value = value;
        this.appLink = appLink;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getValue() {
        return value;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
