/*
 * BaseOperation extension that reports a Mission with two string ids and signals when it is
 * finished.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Mission;

public interface MissionCallback extends BaseOperation {
    void onMissionResult(String fromId, String tagName, Mission mission);

    void onFinished();
}
