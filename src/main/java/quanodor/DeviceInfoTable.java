/*
 * Writes a four-slot FlatBuffers table whose slots all hold offsets. createDeviceInfo opens the
 * table, fills slots 3 down to 0 and closes it, returning the table offset for the caller to
 * finish.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DeviceInfoTable extends Table {
  public static int createDeviceInfo(FlatBufferBuilder builder,
      int pos,
      int entropy,
      int height,
      int angle) {
    builder.startTable(4);
    DeviceInfoTable.addField3(builder, angle);
    DeviceInfoTable.addField2(builder, height);
    DeviceInfoTable.addField1(builder, entropy);
    DeviceInfoTable.addField0(builder, pos);
    return DeviceInfoTable.endDeviceInfo(builder);
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
    // An offset equal to the default 0 is skipped by FlatBufferBuilder unless forced, so a zero
    // argument leaves the slot absent rather than stored.
    builder.addOffset(0, field0, 0);
  }

  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }

  public static void addField2(FlatBufferBuilder builder, int field2) {
    builder.addOffset(2, field2, 0);
  }

  public static void addField3(FlatBufferBuilder builder, int field3) {
    builder.addOffset(3, field3, 0);
  }

  public static int endDeviceInfo(FlatBufferBuilder builder) {
    // Must follow startTable on the same builder; the returned offset is what builder.finish
    // takes.
    return builder.endTable();
  }
}
