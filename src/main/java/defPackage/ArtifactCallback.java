/*
 * Callbacks for artifact loading: load start and end, a changed artifact at an index, and like and
 * report validity for an id.
 */
package defPackage;

import com.belsaren.quanodor.free.square.bean.Artifact;

public interface ArtifactCallback {

    void onLoadEnd();

    void onLoadStart();

    void onArtifactChanged(int index, Artifact artifact);

    void onStateChanged(long id, boolean likeValid, boolean reportValid);


}
