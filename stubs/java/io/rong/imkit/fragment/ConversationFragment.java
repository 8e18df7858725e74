// Stand-in for RongCloud IM (io.rong.*), written for this app: the IM service is not available here, so this works offline with no messages.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The chat area (declared in the app's conversation layout). Without the IM service it can neither
 * load nor send messages, so it says so.
 */
public class ConversationFragment extends Fragment {
    public ConversationFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setText("暂无消息\n即时通讯服务暂不可用，无法收发消息");
        return textView;
    }

    /** The conversation to show (rong://<package>/conversation/<type>?targetId=…); it has no messages to load here. */
    public void setUri(Uri uri) {
    }
}
