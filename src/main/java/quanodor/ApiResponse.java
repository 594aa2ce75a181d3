/*
 * Generic envelope for a server reply. It carries a numeric status code, a message, a URL and a
 * typed payload; ResponseParser5 fills it in, and RetryCallback and callers read it through the
 * accessors.
 */
package quanodor;

public class ApiResponse<DATA> {
    private DATA data;
    private int code;
    private String message;
    private String url;

    public DATA getData() {
        return data;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Builds a brace-delimited summary of the code, the quoted message, the quoted URL and the
        // payload, with each field label taken from StringDecryptor.decrypt.
        final StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(""));
        sb.append(code);
        sb.append(StringDecryptor.decrypt("")).append(message).append('\'');
        sb.append(StringDecryptor.decrypt("")).append(url).append('\'');
        sb.append(StringDecryptor.decrypt("")).append(data);
        sb.append('}');
        return sb.toString();
    }
}
