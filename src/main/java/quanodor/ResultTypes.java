/*
 * Holds ResultHolder, a request result with a nullable Integer code and a PageResult2 item; both
 * start null and are filled through the setters.
 */
package quanodor;

public final class ResultTypes {

    public static final class ResultHolder implements BaseRequest.RequestResult {
        private Integer code;
        private PageResult2 item;

        public ResultHolder() {
        }

        public final void setCode(Integer code) {
            this.code = code;
        }


        public final PageResult2 getItem() {
            return this.item;
        }

        public final void setItem(PageResult2 item) {
            this.item = item;
        }

    }
}
