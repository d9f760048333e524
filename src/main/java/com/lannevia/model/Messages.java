package com.lannevia.model;

/**
 * 消息
 */
public class Messages {
}
