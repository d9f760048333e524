package com.lannevia.base;

/** Values the screens size their views by; set once at start by SysApplication. */
public class Constants {

	/** The screen width in pixels. */
	public static int screenWidth;
}
