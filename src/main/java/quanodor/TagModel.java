/*
 * Holds a tag list and a nullable selected position as a BaseRequest.RequestResult.
 */
package quanodor;

import com.l.camera.lite.business.tag.TagBean;

import java.util.List;

public final class TagModel {

    public static final class TagSelection implements BaseRequest.RequestResult {
        /**
         * Accepts null; this class gives it only a setter.
         */
        private Integer selectedIndex;
        private List<TagBean> tags;

        public final void setSelectedIndex(Integer num) {
            this.selectedIndex = num;
        }

        public final List<TagBean> getTags() {
            return this.tags;
        }

        public final void setTags(List<TagBean> list) {
            this.tags = list;
        }
    }
}
