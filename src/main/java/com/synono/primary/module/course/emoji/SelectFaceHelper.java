/*
 * Builds the emoji panel: inflates a grid into the given panel, fills it with one cell per CODES
 * entry plus a final delete cell, and passes taps to the EmojiInputListener. A cell's position
 * equals its index in CODES, so position CODES.size() is the delete cell. Taps before
 * setFaceListener is called are ignored.
 */
package com.synono.primary.module.course.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.synono.primary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情面板：表情格子（最后一格为删除），点选后交给 EmojiInputListener
 */
public class SelectFaceHelper implements AdapterView.OnItemClickListener {

	private final Context context;
	private EmojiInputListener faceListener;

	public SelectFaceHelper(Context context, View panel) {
		this.context = context;
		// Inflated with attachToRoot false so the panel's layout params apply, then added
		// explicitly. panel must be a ViewGroup.
		GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.msg_face_gridview, (ViewGroup) panel, false);
		((ViewGroup) panel).addView(grid);
		List<Map<String, Object>> faces = new ArrayList<Map<String, Object>>();
		for (String code : EmojiUtil.CODES) {
			Map<String, Object> face = new HashMap<String, Object>();
			// May be 0 for a code with no drawable resource.
			face.put("image", EmojiProcessor.getInstance(context).getDrawableId(code));
			faces.add(face);
		}
		Map<String, Object> delete = new HashMap<String, Object>();
		delete.put("image", R.drawable.face_delete_select);
		faces.add(delete);
		grid.setAdapter(new SimpleAdapter(context, faces, R.layout.face_item, new String[] { "image" },
				new int[] { R.id.face_image }));
		grid.setOnItemClickListener(this);
	}

	public void setFaceListener(EmojiInputListener faceListener) {
		this.faceListener = faceListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (faceListener == null) return;
		// The delete cell sits one past the last code. With 47 codes it is position 47.
		if (position == EmojiUtil.CODES.size()) {
			faceListener.onDelete();
		} else {
			// The listener gets the text "[code]" with the image drawn over it, so inserting it
			// keeps the code in the text.
			faceListener.onEmojiSelected(EmojiSpanBuilder.build(context, "[" + EmojiUtil.CODES.get(position) + "]",
					context.getResources().getDimensionPixelSize(R.dimen.emoji_size)));
		}
	}
}
