/*
 * Plain data holder for one installed app: icon, label, version, package name and a user-app flag.
 * It has no logic.
 */
package com.selvovel.base.bean;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用信息
 */
public class AppBean {
    private Drawable appIcon;
    private String appName;
    private String appVersion;
    private String packageName;
    /**
     * Defaults to false until set.
     */
    private boolean userApp;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }
}
