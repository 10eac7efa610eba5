package com.rennetra.library.config;

/**
 * 跳转协议
 */
public class JumpProtocol {

}
