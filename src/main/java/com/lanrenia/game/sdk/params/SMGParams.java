/*
 * Holds the parsed sdkinit.json; only the shared init block is exposed, through a getter.
 */
package com.lanrenia.game.sdk.params;

/**
 * <p>
 * 描述：assets/sdkinit.json 的内容
 * </p>
 */
public class SMGParams {
    private CommonAppInitParams commonAppInitParams;

    public CommonAppInitParams getCommonAppInitParams() {
        return commonAppInitParams;
    }
}
