// Replacement for HiPermission (me.weyye.hipermission): a small working version of the members this app calls.
package me.weyye.hipermission;

/** A permission with the name and icon shown for it in the explanation dialog. */
public class PermissionItem {

    public final String permission;
    public final String permissionName;
    public final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
