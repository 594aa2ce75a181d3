package quanodor;

/** Which splash ads come first: in the configured order, rewarded first or interstitial first. */
public enum ChannelType {
    ORDER,
    REWARD_FIRST,
    INTERSTITIAL_FIRST
}
