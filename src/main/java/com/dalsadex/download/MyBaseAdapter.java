package com.dalsadex.download;

import android.widget.BaseAdapter;

/**
 * 下载列表适配器的基类
 */
public abstract class MyBaseAdapter extends BaseAdapter {
}
