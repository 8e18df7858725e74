// Replacement for HiPermission (me.weyye.hipermission): a small working version of the members this app calls.
package me.weyye.hipermission;

/**
 * Result of HiPermission.checkSinglePermission / checkMutiPermission, always on the main thread.
 * onGuarantee/onDeny report each asked permission (position = index among the asked ones),
 * onFinish follows when all are granted (or nothing needed asking), onClose when the user closed
 * the explanation dialog or left before answering.
 */
public interface PermissionCallback {

    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
