package quanodor;

import defPackage.ImageSet;

/** What the cut-out page reports to its host: the result (0 done, -1 none), the chosen tool, close and save. */
public interface SelectionConfig extends Session {
    void notifyResult(int type, ImageSet image, int plugin);

    void notifyState(int state);
}
