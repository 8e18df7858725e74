// Stand-in for RongCloud IM (io.rong.*), written for this app: the IM service is not available here, so this works offline with no messages.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /** The "+" panel entries for that kind of conversation. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
