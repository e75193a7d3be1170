/*
 * Logs in, opens the message screen and reads the first private message's title. It then follows
 * the system message button into SystemMessageAct and reads that list's first title. Both lists
 * load asynchronously, so each read waits for an adapter. The second activity is built by hand
 * from the intent the first one started.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTest;

public class MessageActTest extends AppTest {

	@Before
	public void loggedIn() {
		HttpUtil.cookieMap = new HashMap<String, String>();
		UserAction.login("xiaoming", "123456", "1");
	}

	/**
	 * Builds row 0 through the adapter and reads only its title.
	 */
	private static String title(ListView list) {
		View item = list.getAdapter().getView(0, null, list);
		return ((TextView) item.findViewById(R.id.message_list_item_title)).getText().toString();
	}

	@Test
	public void privateAndSystemMessagesAreShown() {
		MessageAct act = Robolectric.setupActivity(MessageAct.class);
		ListView list = (ListView) act.findViewById(R.id.message_list);
		waitFor("messages", () -> list.getAdapter() != null);
		assertEquals("作业做得很好", title(list));

		act.findViewById(R.id.message_system).performClick();
		// Robolectric records the started intent without launching it, so the next screen is
		// created from it below.
		Intent next = shadowOf(act).getNextStartedActivity();
		SystemMessageAct sys = Robolectric.buildActivity(SystemMessageAct.class, next).setup().get();
		ListView sysList = (ListView) sys.findViewById(R.id.system_message_list);
		waitFor("system messages", () -> sysList.getAdapter() != null);
		assertEquals("欢迎使用233小学同步课堂", title(sysList));
	}
}
