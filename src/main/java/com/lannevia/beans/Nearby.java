package com.lannevia.beans;

/**
 * 附近的商家
 */
public class Nearby {
}
