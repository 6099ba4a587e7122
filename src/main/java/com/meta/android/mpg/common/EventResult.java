/*
 * Outcome reported to MetaApi.InitCallback and logged with login results.
 */
package com.meta.android.mpg.common;

/**
 * MetaSDK 事件结果
 */
public enum EventResult {
    SUCCESS,
    ERROR_LOGIN_FAIL_METAAPP
}
