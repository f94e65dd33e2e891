package com.pelsatro.goddess.NetworkResponse.glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 配置模块，使用 Glide 的默认设置
 */
public class HttpGlideModule extends AppGlideModule {
}
