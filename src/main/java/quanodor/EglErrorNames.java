package quanodor;

final class EglErrorNames {

    public static String errorName(int error) {
        switch (error) {
            case 12288:
                return StringCodec.decode("");
            case 12289:
                return StringCodec.decode("");
            case 12290:
                return StringCodec.decode("");
            case 12291:
                return StringCodec.decode("");
            case 12292:
                return StringCodec.decode("");
            case 12293:
                return StringCodec.decode("");
            case 12294:
                return StringCodec.decode("");
            case 12295:
                return StringCodec.decode("");
            case 12296:
                return StringCodec.decode("");
            case 12297:
                return StringCodec.decode("");
            case 12298:
                return StringCodec.decode("");
            case 12299:
                return StringCodec.decode("");
            case 12300:
                return StringCodec.decode("");
            case 12301:
                return StringCodec.decode("");
            case 12302:
                return StringCodec.decode("");
        }
        return unknownErrorName(error);
    }

    private static String unknownErrorName(int error) {
        return StringCodec.decode("") + Integer.toHexString(error);
    }
}
