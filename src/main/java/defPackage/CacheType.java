package defPackage;

/**
 * Kind of a cached record. Purchases keep their state by ordinal (1 = purchased, as Play Billing numbers it);
 * material packs and lists use the kinds after them: PRIMARY, SECONDARY and TERTIARY are the three pack lists
 * (SpiralMenuView, SpiralMenuPresenter, TaskMenuFragment), one value each for the list, its packs and its items.
 */
public enum CacheType {
    NEW_PURCHASE, PURCHASED, DEFAULT, PRIMARY, SECONDARY, TERTIARY
}
