package quanodor;

import app.OptionBar;

import java.util.List;

public interface OptionGroupContract {

    void setListener(OptionBar.ClickListener listener);

    boolean isEnabled();

    List<OptionItem> getOptions();

    int getSelectedIndex();

    boolean isFlagged();

    void next();

    void setSelectedIndex(int index);

    void setFlagged(boolean flagged);

}
