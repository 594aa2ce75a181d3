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
    builder.f(11);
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
  public static void addFieldZero(FlatBufferBuilder builder, int fieldZero) { builder.c(0, fieldZero, 0); }
  public static void addFieldOne(FlatBufferBuilder builder, int fieldOne) { builder.c(1, fieldOne, 0); }
  public static void addFieldTwo(FlatBufferBuilder builder, long fieldTwo) { builder.a(2, fieldTwo, 0L); }
  public static void addFieldThree(FlatBufferBuilder builder, byte fieldThree) { builder.a(3, fieldThree, 0); }
  public static void addFieldFour(FlatBufferBuilder builder, int fieldFour) { builder.b(4, fieldFour, 0); }
  public static void addFieldFive(FlatBufferBuilder builder, int fieldFive) { builder.c(5, fieldFive, 0); }
  public static void addFieldSix(FlatBufferBuilder builder, int fieldSix) { builder.b(6, fieldSix, 0); }
  public static void addFieldSeven(FlatBufferBuilder builder, int fieldSeven) { builder.c(7, fieldSeven, 0); }
  public static void addFieldEight(FlatBufferBuilder builder, int fieldEight) { builder.c(8, fieldEight, 0); }
  public static void addFieldNine(FlatBufferBuilder builder, int fieldNine) { builder.c(9, fieldNine, 0); }
  public static void addFieldTen(FlatBufferBuilder builder, int fieldTen) { builder.c(10, fieldTen, 0); }
  public static int endRecord(FlatBufferBuilder builder) {
    int o = builder.e();
    return o;
  }
}
