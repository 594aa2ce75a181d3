/*
 * A GlProgram whose one override, describe, returns StringTable.getKeyPrefix().
 */
package quanodor;

public class GrainProgram extends GlProgram {

    @Override
    public String describe() {
        return StringTable.getKeyPrefix();
    }
}
