/*
 * Immutable pairing of an IdType tag with the identifier chosen by IdStrategy.resolve;
 * ReportBuilder switches on the tag to decide which IdentityRecord field receives the value.
 */
package quanodor;

public class IdentifierResult {
    // 结果类型标识
    private IdType type;

    // 获取到的标识符值
    private String value;

    public IdentifierResult(IdType type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * 获取结果类型
     */
    public IdType getType() {
        return type;
    }

    /**
     * 获取标识符值
     */
    public String getValue() {
        return value;
    }
}
