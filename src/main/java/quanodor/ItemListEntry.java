package quanodor;

/** One priced item of a product list, with the key it is stored under. */
public class ItemListEntry {
    private final String id;
    private final float price;
    private String key;

    public ItemListEntry(String id, float price) {
        this.id = id;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
