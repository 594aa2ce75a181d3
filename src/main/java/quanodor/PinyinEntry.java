package quanodor;

/** One character of a looked-up text: Latin (1), Chinese with its pinyin (2) or other (3). */
public class PinyinEntry {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    public final int type;
    public final String pinyin;

    public PinyinEntry(int type, String pinyin) {
        this.type = type;
        this.pinyin = pinyin;
    }
}
