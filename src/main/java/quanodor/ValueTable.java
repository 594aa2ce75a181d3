/*
 * FlatBuffers table accessor over a little-endian buffer: getRootAs reads the root offset stored
 * at the buffer's current position and points the table at it. Each field accessor looks up its
 * slot in the vtable and returns 0 or null when the buffer omits that field.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ValueTable extends Table {
  public static ValueTable getRootAs(ByteBuffer _bb) { return getRootAs(_bb, new ValueTable()); }
  public static ValueTable getRootAs(ByteBuffer _bb, ValueTable obj) {
      _bb.order(ByteOrder.LITTLE_ENDIAN);
      // The stored root offset is relative to the position it was read from, so adding position
      // gives the table's absolute start.
      return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public ValueTable init(int _i, ByteBuffer _bb) {
      __reset(_i, _bb);
      this.bb = _bb;
      return this;
  }

  public int length() {
      // __offset returns 0 when this field is absent, so length then reads as 0 rather than
      // touching the buffer.
      int o = __offset(6);
      return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }
  public byte type() {
      int o = __offset(10);
      return o != 0 ? bb.get(o + bb_pos) : 0;
  }
  public Table value(Table obj) {
      int o = __offset(12);
      // Union field: the caller supplies the table object to fill, and type() tells which kind of
      // table that should be.
      return o != 0 ? __union(obj, o) : null;
  }
};
