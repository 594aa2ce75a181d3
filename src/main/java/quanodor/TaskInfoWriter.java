/*
 * Appends one callback result to a caller's StringBuilder as a delimited record of caller data, a
 * flag, the numeric status, the result data and the error.
 */
package quanodor;

public class TaskInfoWriter {
    private CallbackResult event;
    private String data;

    public TaskInfoWriter(CallbackResult event, String data) {
        this.event = event;
        this.data = data;
    }

    public void appendTo(StringBuilder builder) {
        // A null event appends nothing, so the builder is left unchanged.
        if (event == null) {
            return;
        }
        int status = event.getStatus();
        // True when the status equals the ordinal of either SUCCESS or ERROR, and false for any
        // other status.
        boolean success = (status == CallbackResult.Status.SUCCESS.ordinal())
                || (status == CallbackResult.Status.ERROR.ordinal());
        builder.append(StringDecryptor.decrypt(""));
        // StringBuilder writes a null value as the text null.
        builder.append(data);
        builder.append(StringDecryptor.decrypt(""));

        builder.append(success);
        builder.append(StringDecryptor.decrypt(""));

        builder.append(status);
        builder.append(StringDecryptor.decrypt(""));

        builder.append(event.getData());
        builder.append(StringDecryptor.decrypt(""));
        builder.append(event.getError());
        builder.append(StringDecryptor.decrypt(""));
    }
}
