package com.synono.primary.activity;

/**
 * 带 Fragment 页面的基础页面（BaseActivity 本身是 FragmentActivity）
 */
public class BaseFragmentActivity extends BaseActivity {
}
