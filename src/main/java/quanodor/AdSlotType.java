package quanodor;

/** How a feed slot shows its ad (AdSlot3's mode). */
public enum AdSlotType {
    DEFAULT
}
