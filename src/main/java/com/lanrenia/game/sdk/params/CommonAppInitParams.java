package com.lanrenia.game.sdk.params;

/**
 * <p>
 * 描述：sdkinit.json 中各渠道通用的初始化参数
 * </p>
 */
public class CommonAppInitParams {
    public String umengAppKey;
}
