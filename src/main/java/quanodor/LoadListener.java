/*
 * Callback contract with two notifications: a page selection and a finished result carrying a
 * MaterialKey.
 */
package quanodor;

public interface LoadListener {

    void onPageSelected();

    void onResult(MaterialKey result);

}
