package defPackage;

/** Kinds of card in the editor's picture lists: an ad among the gallery pictures, or the input card. */
public enum CardType {
    GALLERY_AD, INPUT
}
