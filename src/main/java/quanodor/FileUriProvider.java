/*
 * Provider subclass with no members of its own; FileChooserHandler uses it to expose temp capture
 * files as content Uris.
 */
package quanodor;

public class FileUriProvider extends FileContentProvider {
}
