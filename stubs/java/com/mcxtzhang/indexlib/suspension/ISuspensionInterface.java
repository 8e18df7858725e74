// Replacement for indexlib (com.mcxtzhang.indexlib): a small working version of the members this app calls.
package com.mcxtzhang.indexlib.suspension;

/**
 * An item that belongs to a titled group in a list drawn with {@link SuspensionDecoration}.
 */
public interface ISuspensionInterface {

    /** Whether the item takes part in the group headers. */
    boolean isShowSuspension();

    /** The group title, e.g. "A". */
    String getSuspensionTag();
}
