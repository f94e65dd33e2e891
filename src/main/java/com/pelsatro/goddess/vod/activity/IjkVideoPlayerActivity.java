package com.pelsatro.goddess.vod.activity;

import com.pelsatro.goddess.publics.activity.BaseActivity;

/**
 * 播放页：由 "voice"（频道号或地址）和 "video_type" 打开。播放器本身不在本项目中。
 */
public class IjkVideoPlayerActivity extends BaseActivity {
}
