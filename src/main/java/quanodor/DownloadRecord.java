package quanodor;

import java.util.List;

/** A group of materials as the store lists them: its id, name, cover, icon, description and items. */
public class DownloadRecord {
    private final int id;
    private final String name;
    private final String url;
    private final String icon;
    private final String desc;
    private final List<MaterialItem2> materials;

    public DownloadRecord(int id, String name, String url, String icon, String desc, List<MaterialItem2> materials) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.desc = desc;
        this.materials = materials;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    /** the group's cover */
    public final String getUrl() {
        return url;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getDesc() {
        return desc;
    }

    public final List<MaterialItem2> getMaterials() {
        return materials;
    }
}
