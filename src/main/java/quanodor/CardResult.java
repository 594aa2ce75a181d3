package quanodor;

import java.util.List;

/** Results of the promotion card requests. */
public final class CardResult {
    private CardResult() {
    }

    /** The answer code and the cards of one page. */
    public static final class FilterResultHolder implements BaseRequest.RequestResult {
        private Integer code;
        private List<PromoItem> items;

        public void setCode(Integer code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }

        public void setItems(List<PromoItem> items) {
            this.items = items;
        }

        public List<PromoItem> getItems() {
            return items;
        }
    }
}
