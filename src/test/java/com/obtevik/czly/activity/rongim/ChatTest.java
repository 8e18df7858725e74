/*
 * Tests the chat button on an ad detail screen and the conversation screen it leads to. An ad with
 * a service member opens a conversation titled with the member's name, and an ad without one gives
 * a toast. A conversation URI must still open under a Turkish default locale. openAd loads the ad
 * and clears earlier started intents, so each check sees only the chat tap's intent.
 */
package com.obtevik.czly.activity.rongim;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ad.CarADDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends BackendTestSupport {

    /**
     * Builds the ad detail screen and waits for its title. The loop then drains every intent
     * started while opening, so the next getNextStartedActivity returns only what the chat tap
     * starts.
     */
    private CarADDetailActivity openAd(String aid) {
        CarADDetailActivity detail = Robolectric.buildActivity(CarADDetailActivity.class, new Intent().putExtra("action_id", aid)).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.adTitleTv)).length() > 0);
        while (shadowOf(detail).getNextStartedActivity() != null) ;
        return detail;
    }

    @Test
    public void chatOpensTheConversationTitledWithTheServiceMember() {
        CarADDetailActivity detail = openAd("601");
        click(detail.findViewById(R.id.chatBtn));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                detail.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        TextView title = chat.findViewById(R.id.titleTv);
        // The title is loaded after the screen starts, hence the wait rather than a direct check.
        waitUntil(() -> "乐园客服小乐".equals(title.getText().toString()));
    }

    @Test
    public void chatWithoutAServiceMemberSaysSo() {
        CarADDetailActivity detail = openAd("612");
        click(detail.findViewById(R.id.chatBtn));
        // Ad 612 has no service member, so the tap shows a toast and starts nothing.
        assertEquals("未设置客服人员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void chatOpensUnderATurkishLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.obtevik.czly/conversation/private?targetId=1"));
            ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
            TextView title = chat.findViewById(R.id.titleTv);
            waitUntil(() -> "乐园客服小乐".equals(title.getText().toString()));
        } finally {
            Locale.setDefault(before);
        }
    }
}
