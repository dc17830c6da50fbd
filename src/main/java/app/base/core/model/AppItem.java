package app.base.core.model;

/**
 * One installed app in the favourites picker; Gson stores it in PrefsManager, so the fields stay
 * plain.
 */
public class AppItem {

    private boolean selected;
    private String appName;
    private String packageName;
    /**
     * AppsLoadTask always passes 0 here; ControlCenterService loads icons from the PackageManager
     * by package name instead.
     */
    private int icon;

    public AppItem(boolean selected, String appName, String packageName, int icon) {
        this.selected = selected;
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
