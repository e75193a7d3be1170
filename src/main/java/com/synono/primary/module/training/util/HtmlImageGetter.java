/*
 * Resolves each HTML image source to a file of the same name under the app data directory on the
 * SD card. A found file is decoded and sized at twice its dipToPx size, shrunk proportionally when
 * it exceeds the display; a failed decode or out-of-memory falls back to the qs_questionload
 * placeholder. A missing file starts an ImageDownloadTask and yields null.
 */
package com.synono.primary.module.training.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Display;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.ruking.library.core.util.CommonUtil;

import java.io.File;

public class HtmlImageGetter implements Html.ImageGetter {
	Context context;
	Display display;
	TextView textView;
	String source;
	String filePath;
	
	public HtmlImageGetter(Context context,Display display,
			TextView textView, String source) {
		this.context = context;
		this.display = display;
		this.textView = textView;
		this.source = source;
	}

	@Override
	public Drawable getDrawable(String src) {
		// With no SD card path there is nowhere to look, so no drawable is given.
		if(new CommonUtil().getSdCardPath() == null){
			return null;
		}
		
		String fileName = src.substring(src.lastIndexOf("/")+1,src.length());
		String path = new CommonUtil().getSdCardPath()+AppStats.getInstance().dataDir+File.separator+fileName;
		
		filePath = path;
		
		Drawable d = null;
		File imageFile = new File(path);
		if (imageFile.exists()) {
			try {
				d = Drawable.createFromPath(path);
				if (d == null) {
					d = this.context.getResources().getDrawable(R.drawable.qs_questionload);
					d.setBounds(0, 0, d.getIntrinsicWidth(),
							d.getIntrinsicHeight());
				} else {
					int originWidth = new CommonUtil().dipToPx(this.context,d.getIntrinsicWidth())*2;
					int originHeight = new CommonUtil().dipToPx(this.context, d.getIntrinsicHeight())*2;
					
					
					if(originWidth<display.getWidth()&&originHeight<display.getHeight()){
						d.setBounds(0, 0, originWidth, originHeight);
					}else if(originWidth>display.getWidth()||originHeight>display.getHeight()){
						// scale the other side proportionally, then clamp the oversized side
						if (originWidth > display.getWidth()) {
							// Example: display width 1080 and a 1600x800 image give height
							// 800*1080/1600 = 540 and width 1080.
							originHeight = originHeight * display.getWidth()
									/ originWidth;

							if (originWidth > display.getWidth())
								originWidth = display.getWidth();

						} else if (originHeight > display.getHeight()) {
							// Here the width fits but the height does not, so width shrinks by the
							// height ratio before height is clamped.
							originWidth = originWidth * display.getHeight()
									/ originHeight;

							if (originHeight > display.getHeight())
								originHeight = display.getHeight();
								
						}
						d.setBounds(0, 0, originWidth, originHeight);
					}
				    
				}
			} catch (OutOfMemoryError e) {
				d = this.context.getResources().getDrawable(R.drawable.qs_questionload);
				d.setBounds(0, 0, d.getIntrinsicWidth(),
						d.getIntrinsicHeight());
			}
		} else {
			// Returns null for now; the task gets this getter along with the source URL.
			ImageDownloadTask task = new ImageDownloadTask(this);
			task.execute(src);
		}
		return d;
	}
}
