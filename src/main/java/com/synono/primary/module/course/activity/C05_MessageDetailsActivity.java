/*
 * Private-message conversation page. onCreate wires the input bar and its buttons to helper
 * listeners and starts loader task 1 with DetailsTaskCallback. The panel views, flags and popup
 * are package-level fields shared with those helpers. The small wrapper methods give the helpers
 * access to BaseActivity's loading, content, error and title states. The more menu can save the
 * loaded messages to external storage as a text file.
 */
package com.synono.primary.module.course.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.emoji.EmojiInputListener;
import com.synono.primary.module.course.emoji.SelectFaceHelper;
import com.synono.primary.module.course.model.ChatMessage;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信详情：与某人的私信，回复（表情、语音、更多）
 */
public class C05_MessageDetailsActivity extends BaseActivity {

	Context context = this;
	DataListener retryListener = new DetailsTaskCallback(this);
	/**
	 * Raw list; saveToSdCard casts each element to ChatMessage.
	 */
	List messages = new ArrayList();
	MessageDetailsAdapter adapter;
	ListView listView;
	EditText inputEdit;
	View sendButton;
	ImageView moreButton, voiceButton, faceButton;
	View emojiPanel, morePanel, voicePanel;
	SelectFaceHelper faceHelper;
	EmojiInputListener emojiGrid = new EmojiInputCallback(this);
	/**
	 * Visibility flags for the emoji and voice panels.
	 */
	boolean emojiShown, voiceShown;
	Handler inputHandler = new InputModeHandler(this);
	PopupWindow morePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_details_activity);
		setLeftButton(new DetailsBackClickListener(this), R.drawable.topbar_back_btn);
		listView = (ListView) findViewById(R.id.mainbody);
		adapter = new MessageDetailsAdapter(this);
		listView.setAdapter(adapter);
		inputEdit = (EditText) findViewById(R.id.msg_input);
		sendButton = findViewById(R.id.msg_send);
		moreButton = (ImageView) findViewById(R.id.msg_more);
		voiceButton = (ImageView) findViewById(R.id.msg_voice);
		faceButton = (ImageView) findViewById(R.id.msg_face);
		emojiPanel = findViewById(R.id.msg_face_panel);
		morePanel = findViewById(R.id.msg_more_panel);
		voicePanel = findViewById(R.id.msg_voice_panel);
		inputEdit.addTextChangedListener(new MessageInputWatcher(this));
		sendButton.setOnClickListener(new SendMessageClickListener(this));
		faceButton.setOnClickListener(new EmojiPanelToggleListener(this));
		voiceButton.setOnClickListener(new VoiceToggleClickListener(this));
		moreButton.setOnClickListener(new MoreMenuClickListener(this));
		loader.execute(1, retryListener);
	}

	/**
	 * Reads the emoji_size dimension as whole pixels for the current screen density.
	 */
	int getEmojiSize() {
		return getResources().getDimensionPixelSize(R.dimen.emoji_size);
	}

	void refresh() {
		showLoading();
	}

	void hideProgress() {
		showContent();
	}

	void showEmpty(int imgId, String text) {
		showError(imgId, text);
	}

	void showHeader(String title, int textColorId, int backgroundColorId) {
		showTitle(title, textColorId, backgroundColorId);
	}

	/** 更多：保存聊天记录到 SD 卡 */
	View getMorePopup() {
		// The popup is built once and reused; later calls only show it again.
		if (morePopup == null) {
			View view = getLayoutInflater().inflate(R.layout.send_picture_tool, null);
			view.findViewById(R.id.more_save).setOnClickListener(new SdCardSaveClickListener(this));
			view.findViewById(R.id.more_cancel).setOnClickListener(new DismissDialogClickListener(this));
			morePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		// Shows the popup only when it is not already visible.
		if (!morePopup.isShowing()) morePopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		// Returns the popup's root view rather than the popup itself.
		return morePopup.getContentView();
	}

	void saveToSdCard() {
		// The file name comes from the starting intent's "id" extra and sits under a 233primary
		// folder on external storage; a missing extra gives "message_null.txt".
		File file = new File(Environment.getExternalStorageDirectory(), "233primary/message_" + getIntent().getStringExtra("id") + ".txt");
		try {
			// Creates missing parent folders before the file is opened for writing.
			file.getParentFile().mkdirs();
			FileWriter out = new FileWriter(file);
			for (Object o : messages) {
				ChatMessage m = (ChatMessage) o;
				// Writes one line per message: the add time, a space, then the content.
				out.write(m.getAddTime() + " " + m.getContent() + "\n");
			}
			out.close();
			ToastUtil.show(context, getString(R.string.msg_saved) + file.getPath());
		} catch (Exception e) {
			// Any exception during writing, including a failed cast, ends in the failure toast.
			ToastUtil.show(context, getString(R.string.msg_save_fail));
		}
	}
}
