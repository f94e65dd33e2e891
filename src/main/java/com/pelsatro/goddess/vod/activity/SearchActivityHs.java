package com.pelsatro.goddess.vod.activity;

import com.pelsatro.goddess.publics.activity.BaseActivity;

/**
 * 搜索页：由 "searchKey" 打开。
 */
public class SearchActivityHs extends BaseActivity {
}
