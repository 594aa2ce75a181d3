package quanodor;

/** One pass whose shader is built from one whole-number setting. */
public class FloatParamPass extends GlProgram {
    public int value;

    public FloatParamPass(int value) {
        this.value = value;
    }

    @Override
    public String getShaderSource() {
        return StringDecryptor.decrypt("") + value + StringDecryptor.decrypt("");
    }
}
