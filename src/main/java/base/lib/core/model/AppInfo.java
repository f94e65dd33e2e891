/*
 * Holds one app's name, apk name, version fields, rank and url as strings. It has setters only.
 */
package base.lib.core.model;

/**
 * An app named in the update XML.
 */
public class AppInfo {
    private String apkName;
    private String appName;
    /**
     * Kept as text, so comparing two codes needs parsing first: as text, "10" sorts before "9".
     */
    private String versionCode;
    private String rank;
    private String versionName;
    private String url;

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
