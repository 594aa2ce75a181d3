/*
 * Writes a FlatBuffers table with two offset fields: slot 0 holds the code and slot 1 holds the
 * value. createObject opens the table, adds both fields and returns the finished table's offset.
 * The referenced strings or objects must be built beforehand, since no other table may be open
 * while this one is.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PairTable extends Table {
  public static int createObject(FlatBufferBuilder builder, int codeOffset, int valueOffset) {
    builder.startTable(2);
    addValue(builder, valueOffset);
    addCode(builder, codeOffset);
    return endObject(builder);
  }

  public static void addCode(FlatBufferBuilder builder, int codeOffset) {
    // The default is 0, so an offset of 0 is left out of the table instead of written.
    builder.addOffset(0, codeOffset, 0);
  }

  public static void addValue(FlatBufferBuilder builder, int valueOffset) {
    builder.addOffset(1, valueOffset, 0);
  }

  public static int endObject(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
