/*
 * Four-option group whose first label comes from a string resource and the others from
 * StringDecryptor. It saves a value tied to the selection to AppSettings whenever the index is
 * read, and it ignores state changes.
 */
package quanodor;

import defPackage.CameraCallback;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

public class TimerOptionGroup extends OptionGroup {

    public TimerOptionGroup(CameraCallback callback) {
        super(null);


        host = callback;
        options = new ArrayList<>();

        // Types run from 0 to 3 in list order, matching the indices that getSelectedIndex maps.
        OptionItem single = new OptionItem();
        single.setTag(StringDecryptor.decrypt(""));
        single.setLabel(CameraApp.getAppContext().getResources().getString(R.string.d3));
        single.setType(0);
        single.setSelectedIconRes(R.drawable.q_);
        single.setIconRes(R.drawable.qa);
        options.add(single);

        OptionItem multi = new OptionItem();
        multi.setTag(StringDecryptor.decrypt(""));
        multi.setLabel(StringDecryptor.decrypt(""));
        multi.setType(1);
        multi.setSelectedIconRes(R.drawable.qb);
        multi.setIconRes(R.drawable.qc);
        options.add(multi);

        OptionItem auto = new OptionItem();
        auto.setTag(StringDecryptor.decrypt(""));
        auto.setLabel(StringDecryptor.decrypt(""));
        auto.setType(2);
        auto.setSelectedIconRes(R.drawable.qd);
        auto.setIconRes(R.drawable.qe);
        options.add(auto);

        OptionItem chat = new OptionItem();
        chat.setTag(StringDecryptor.decrypt(""));
        chat.setLabel(StringDecryptor.decrypt(""));
        chat.setType(3);
        chat.setSelectedIconRes(R.drawable.qf);
        chat.setIconRes(R.drawable.qg);
        options.add(chat);
    }

    // Saves the value that belongs to the selected option
    @Override
    public int getSelectedIndex() {
        // Every read writes to AppSettings, so just querying the selection has a side effect.
        // Indices 0, 1, 2 and 3 save 0, 3, 5 and 10; e.g. index 2 saves 5. Any other index saves
        // nothing and is still returned.
        int index = super.getSelectedIndex();
        switch (index) {
            case 0:
                AppSettings.getInstance().saveIndex(0);
                break;
            case 1:
                AppSettings.getInstance().saveIndex(3);
                break;
            case 2:
                AppSettings.getInstance().saveIndex(5);
                break;
            case 3:
                AppSettings.getInstance().saveIndex(10);
                break;
            default:
                break;
        }
        return index;
    }

    @Override
    public void onStateChanged(ConnectionState state) {
    }
}
