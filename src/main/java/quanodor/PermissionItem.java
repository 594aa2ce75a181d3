package quanodor;

/** One entry of the permission list: the permissions it asks for and how it looks granted and denied. */
public class PermissionItem {
    public String[] permissions;
    public boolean required;
    public String title;
    public String subTitle;
    public int iconRes;
    public int grantedTitleColor;
    public int grantedSubTitleColor;
    public int grantedBackground;
    public int deniedColor;
    public int deniedSubTitleColor;
    public int deniedBackground;
}
