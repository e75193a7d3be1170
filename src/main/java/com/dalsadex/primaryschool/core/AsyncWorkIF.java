package com.dalsadex.primaryschool.core;

import java.util.Map;

/**
 * 异步操作回调类
 */
public interface AsyncWorkIF {
	/**
	 * 该方法在子线程进行执行
	 * 
	 * @return Object
	 */
	public Object excute(Map<String,String> param);
}
