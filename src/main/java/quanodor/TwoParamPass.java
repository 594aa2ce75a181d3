package quanodor;

/** One pass whose shader is built from two whole-number settings (kind and size). */
public class TwoParamPass extends GlProgram {
    public int first;
    public int second;

    public TwoParamPass(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getShaderSource() {
        return StringDecryptor.decrypt("") + first + StringDecryptor.decrypt("") + second + StringDecryptor.decrypt("");
    }
}
