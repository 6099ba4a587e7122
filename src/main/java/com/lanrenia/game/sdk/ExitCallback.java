package com.lanrenia.game.sdk;

/**
 * <p>
 * 描述：退出游戏确认回调
 * </p>
 */
public interface ExitCallback {

    /**
     * 退出游戏确认
     */
    void onExitConfirm();

    /**
     * 退出游戏取消
     */
    void onExitCancel();
}
