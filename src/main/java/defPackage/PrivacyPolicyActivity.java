/*
 * Shows a file named by an intent extra as selectable text in a scroll view: first the file name,
 * then the file's lines. readReport builds the text from the path alone. It returns an empty
 * string when the extra is missing and only the name when the path is not a regular file, and if
 * reading fails partway it appends the exception message.
 */
package defPackage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import quanodor.StringDecryptor;

/** Shows what a crash report about to be uploaded holds: the report file's name and text. */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        TextView textView = new TextView(this);
        // 16 dp converted to pixels; at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setText(readReport(fileName));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    private static String readReport(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Every file line is prefixed with a newline, so a blank line separates name and content;
        // a file holding "a" and "b" gives "name\n\na\nb".
        StringBuilder text = new StringBuilder(fileName).append('\n');
        File file = new File(fileName);
        if (!file.isFile()) {
            return text.toString();
        }
        // try-with-resources closes the reader on both normal end and failure, and lines read
        // before an error stay in the text.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append('\n').append(line);
            }
        } catch (IOException e) {
            text.append('\n').append(e.getMessage());
        }
        return text.toString();
    }
}
