/*
 * TextView that turns on inter-character justification when it is constructed;
 * setJustificationMode requires API level 26.
 */
package com.synono.primary.view.ownview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 中文排版的文字：按字两端对齐
 */
public class TypesetTextView extends TextView {

	public TypesetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_CHARACTER);
	}
}
