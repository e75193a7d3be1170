/*
 * Callback ElasticScrollView calls once a pull is released past its threshold.
 */
package com.synono.primary.module.homePage.view;

public interface OnRefreshListener {
    /**
     * 当触发刷新动作时，该接口会被执行
     */
    abstract void onRefresh();
}
