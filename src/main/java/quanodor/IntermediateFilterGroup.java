/*
 * A FilterGroup subclass that adds nothing; TwoFilterPass extends it.
 */
package quanodor;

public class IntermediateFilterGroup extends FilterGroup {

}
