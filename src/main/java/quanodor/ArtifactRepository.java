/*
 * Contract for a store of Artifact records, supporting bulk saving, paged reads, refreshing,
 * removal by id and like-state updates with a count.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;

import java.util.List;

public interface ArtifactRepository {
    void save(List<Artifact> data);

    List<Artifact> getArtifacts(long page, int pageSize);

    void refresh();

    void delete(long id);

    void updateLike(long id, boolean isLike, long disLikeCount);
}
