/*
 * Writes an effect record into a FlatBuffers table with four fields: strength as an offset in slot
 * 0, level and offset as ints in slots 1 and 2, and enabled as a boolean in slot 3.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class EffectTable extends Table {

  /**
   * strength must be an offset to data already finished in builder, since FlatBuffers does not
   * allow building nested objects between startTable and endTable. Fields equal to their default,
   * 0 or false, are omitted unless the builder forces defaults.
   */
  public static int createEffect(FlatBufferBuilder builder,
      int strength,
      int level,
      int offsetOffset,
      boolean enabled) {
    builder.startTable(4);
    addOffset(builder, offsetOffset);
    addLevel(builder, level);
    addStrength(builder, strength);
    addEnabled(builder, enabled);
    return endEffect(builder);
  }

  public static void addStrength(FlatBufferBuilder builder, int strength) { builder.addOffset(0, strength, 0); }
  public static void addLevel(FlatBufferBuilder builder, int level) { builder.addInt(1, level, 0); }
  public static void addOffset(FlatBufferBuilder builder, int offsetOffset) { builder.addInt(2, offsetOffset, 0); }
  public static void addEnabled(FlatBufferBuilder builder, boolean enabled) { builder.addBoolean(3, enabled, false); }
  public static int endEffect(FlatBufferBuilder builder) {
    // Returns the table's offset, which can be stored as a field of an enclosing object or used to
    // finish the buffer.
    int o = builder.endTable();
    return o;
  }
}
