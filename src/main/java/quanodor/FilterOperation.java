package quanodor;

/** What the filter menu of the editor works on: told which filter tool was chosen. */
public interface FilterOperation extends Session {
    void onSelected(Holder holder);
}
