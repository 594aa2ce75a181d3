/*
 * Writes one FlatBuffers table with eleven slots. createRecord opens the table, adds every field,
 * then closes it and returns the table's offset for use in a parent object or when finishing the
 * buffer. The offset-typed fields must point at strings, vectors or tables already built in the
 * same builder, because FlatBuffers does not allow building another object while a table is open.
 * Each add call passes a default of zero, and the builder leaves out a field equal to its default
 * unless forceDefaults is set, so a zero offset means the field is absent.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable3 extends Table {
  public static int createRecord(FlatBufferBuilder builder,
      int fieldZero,
      int fieldOne,
      long fieldTwo,
      byte fieldThree,
      int fieldFour,
      int fieldFive,
      int fieldSix,
      int fieldSeven,
      int fieldEight,
      int fieldNine,
      int fieldTen) {
    // Eleven is the slot count; every add call must use a slot id below it.
    builder.startTable(11);
    // Fields are added from widest to narrowest, the 8-byte long first and the single byte last,
    // which keeps alignment padding small. Slot ids, not this order, decide where readers find
    // each field.
    RecordTable3.addFieldTwo(builder, fieldTwo);
    RecordTable3.addFieldTen(builder, fieldTen);
    RecordTable3.addFieldNine(builder, fieldNine);
    RecordTable3.addFieldEight(builder, fieldEight);
    RecordTable3.addFieldSeven(builder, fieldSeven);
    RecordTable3.addFieldSix(builder, fieldSix);
    RecordTable3.addFieldFive(builder, fieldFive);
    RecordTable3.addFieldFour(builder, fieldFour);
    RecordTable3.addFieldOne(builder, fieldOne);
    RecordTable3.addFieldZero(builder, fieldZero);
    RecordTable3.addFieldThree(builder, fieldThree);
    return RecordTable3.endRecord(builder);
  }
  /**
   * Slots 0, 1, 5, 7, 8, 9 and 10 hold offsets; slots 4 and 6 hold plain ints.
   */
  public static void addFieldZero(FlatBufferBuilder builder, int fieldZero) { builder.addOffset(0, fieldZero, 0); }
  public static void addFieldOne(FlatBufferBuilder builder, int fieldOne) { builder.addOffset(1, fieldOne, 0); }
  public static void addFieldTwo(FlatBufferBuilder builder, long fieldTwo) { builder.addLong(2, fieldTwo, 0L); }
  public static void addFieldThree(FlatBufferBuilder builder, byte fieldThree) { builder.addByte(3, fieldThree, 0); }
  public static void addFieldFour(FlatBufferBuilder builder, int fieldFour) { builder.addInt(4, fieldFour, 0); }
  public static void addFieldFive(FlatBufferBuilder builder, int fieldFive) { builder.addOffset(5, fieldFive, 0); }
  public static void addFieldSix(FlatBufferBuilder builder, int fieldSix) { builder.addInt(6, fieldSix, 0); }
  public static void addFieldSeven(FlatBufferBuilder builder, int fieldSeven) { builder.addOffset(7, fieldSeven, 0); }
  public static void addFieldEight(FlatBufferBuilder builder, int fieldEight) { builder.addOffset(8, fieldEight, 0); }
  public static void addFieldNine(FlatBufferBuilder builder, int fieldNine) { builder.addOffset(9, fieldNine, 0); }
  public static void addFieldTen(FlatBufferBuilder builder, int fieldTen) { builder.addOffset(10, fieldTen, 0); }
  /**
   * endTable writes the vtable for the fields added since startTable and returns the finished
   * table's offset.
   */
  public static int endRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
