/*
 * Plain holder for a file's name, path and type strings.
 */
package renterix.me.vms.model;

public final class FileInfo {

    public String name;
    public String path;
    public String type;

}
