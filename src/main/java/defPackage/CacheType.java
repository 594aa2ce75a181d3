package defPackage;

/**
 * Kind of a cached record. Purchases keep their state by ordinal (1 = purchased, as Play Billing numbers it);
 * material packs and lists use the kinds after them.
 */
public enum CacheType {
    NEW_PURCHASE, PURCHASED, DEFAULT, TYPE_A, MEDIA, COVER, PLAIN, MASK, PRIMARY, SECONDARY, TERTIARY
}
