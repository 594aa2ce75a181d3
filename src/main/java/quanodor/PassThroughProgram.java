/*
 * A GlProgram whose only override, describe, returns StringTable.decodeSecond().
 */
package quanodor;

public class PassThroughProgram extends GlProgram {

    @Override
    public String describe() {
        return StringTable.decodeSecond();
    }
}
