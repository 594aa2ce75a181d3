/*
 * Menu entry built on MaterialItem2 whose MenuItemType, column count, row count and MenuItemStyle
 * are fixed at construction. Key, group, path and priority stay mutable, and getLabel, getImageUrl
 * and getBadgeCount just read the group, path and priority fields. Equality and hashing use only
 * the four fixed fields. MenuAdapter reads type2 to choose each row's layout.
 */
package defPackage;

import quanodor.ItemKind;
import quanodor.LayerItem;
import kotlin.jvm.internal.Intrinsics;
import quanodor.MaterialItem2;
import quanodor.StringDecryptor;

public final class MenuItem2 extends MaterialItem2 implements LayerItem {
    /**
     * The ordinal of this type is the view type MenuAdapter gives the item's row.
     */
    private final MenuItemType type2;
    private final int columns;
    private final int rows;
    private final MenuItemStyle style;
    /**
     * Starts as an empty string rather than null; group and path start as null and priority at 0.
     */
    private String key = "";
    private String group;
    private String path;
    private int priority;

    public final MenuItemType getType2() {
        return this.type2;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final int getRows() {
        return this.rows;
    }

    // Uses default values for the arguments whose bits are set in mask.
    public MenuItem2(MenuItemType menuItemType, int columns, int rows, MenuItemStyle menuItemStyle, int mask, Object defaultConstructorMarker) {
        // Bit 2 replaces columns with 0, bit 4 replaces rows with 0, and bit 8 replaces the style
        // with DEFAULT. The type and the marker are passed on untouched. For example, mask 12 with
        // columns 3 and rows 2 keeps 3 columns but uses 0 rows and the DEFAULT style.
        this(menuItemType, (mask & 2) != 0 ? 0 : columns, (mask & 4) != 0 ? 0 : rows, (mask & 8) != 0 ? MenuItemStyle.DEFAULT : menuItemStyle);
    }

    public final MenuItemStyle getStyle() {
        return this.style;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getGroup() {
        return this.group;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    /** the tab (group) the item is listed under */
    public final String getLabel() {
        return this.group;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    /** the picture of an image item */
    public final String getImageUrl() {
        return this.path;
    }

    /** above 0 for items that need the subscription */
    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /** the item shows the subscription badge while this is above 0 */
    public final int getBadgeCount() {
        return this.priority;
    }

    public MenuItem2(MenuItemType menuItemType, int columns, int rows, MenuItemStyle menuItemStyle) {
        // The base item gets two empty strings and ItemKind.DEFAULT; only the fields below come
        // from the arguments.
        super("", "", ItemKind.DEFAULT);
        // Both checks throw when the type or style is null.
        Intrinsics.checkParameterIsNotNull(menuItemType, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(menuItemStyle, StringDecryptor.decrypt(""));
        this.type2 = menuItemType;
        this.columns = columns;
        this.rows = rows;
        this.style = menuItemStyle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItem2)) {
            return false;
        }

        MenuItem2 menuItem2 = (MenuItem2) obj;
        // Key, group, path and priority are ignored, so two items of the same type, size and style
        // are equal even when their keys differ.
        return Intrinsics.areEqual(this.type2, menuItem2.type2) && this.columns == menuItem2.columns && this.rows == menuItem2.rows && Intrinsics.areEqual(this.style, menuItem2.style);
    }

    @Override
    public int hashCode() {
        MenuItemType menuItemType = this.type2;
        // Hashes the same four fields as equals, which keeps the two consistent: ((hash(type) * 31
        // + columns) * 31 + rows) * 31 + hash(style).
        int hashCode = (((((menuItemType != null ? menuItemType.hashCode() : 0) * 31) + this.columns) * 31) + this.rows) * 31;
        MenuItemStyle menuItemStyle = this.style;
        return hashCode + (menuItemStyle != null ? menuItemStyle.hashCode() : 0);
    }

    public String toString() {
        // Joins the four equality fields with StringDecryptor results placed between them.
        return StringDecryptor.decrypt("") + this.type2 + StringDecryptor.decrypt("") + this.columns + StringDecryptor.decrypt("") + this.rows + StringDecryptor.decrypt("") + this.style + StringDecryptor.decrypt("");
    }
}
