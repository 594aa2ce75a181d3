package quanodor;

/** How a material is unlocked: its type code 0..4 from the server; callers name the kinds by what they do. */
public enum MaterialType {
    DEFAULT,
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4;

    /** unlocked by following the app's social account */
    public static final MaterialType UNLOCK_BY_FOLLOW = TYPE_1;
    public static final MaterialType SOCIAL_LOCKED = TYPE_1;
    public static final MaterialType PRODUCT = TYPE_1;
    public static final MaterialType TEMPLATE = TYPE_1;
    public static final MaterialType VIP = TYPE_1;
    /** unlocked by watching a rewarded ad */
    public static final MaterialType REWARDED = TYPE_2;
    public static final MaterialType LOCKED = TYPE_2;
    public static final MaterialType REMOTE = TYPE_2;
}
