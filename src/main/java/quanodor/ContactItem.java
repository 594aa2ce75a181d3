/*
 * Plain mutable record for one contact-list row: display fields, id, view type and selection flag.
 */
package quanodor;

public class ContactItem {

    public String name;

    public String number;

    public String sortKey;

    public long id;

    public int viewType;

    public boolean selected;

}
